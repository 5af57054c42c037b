/*
 * Screen where a logged-in user builds and submits a custom house request. On creation it loads
 * the district list and the equipment list from two controllers. The user picks a district from a
 * dialog, types rooms, rent and address, picks a check-in date, and toggles equipment items in a
 * grid. mRequest is the shared request object: the district dialog writes districtid into it, and
 * isValid copies the remaining fields in. Commit requires login and a passing isValid before
 * CustomHouseController sends the request; a result code of "1" closes the screen.
 */
package com.home.renthouse.homepage.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.CustomHouseController;
import com.home.renthouse.controller.HouseController;
import com.home.renthouse.controller.RepairController;
import com.home.renthouse.homepage.adapter.RepairEquipmentAdapter;
import com.home.renthouse.model.AddCustomHouseRequest;
import com.home.renthouse.model.Condition;
import com.home.renthouse.model.CustomHouseListResponse;
import com.home.renthouse.model.HouseConfig;
import com.home.renthouse.model.HouseListResponse;
import com.home.renthouse.model.RepairResponse;
import com.home.renthouse.utils.LoginUtil;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.TimeUtils;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;
import com.home.renthouse.widget.DateTimePickerDialog;
import com.home.renthouse.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.Calendar;

public class AddCustomHouseActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private HouseController mHouseController;
	private TextView mDistractEdtTxt, mTimeTxt, mEquipmentTxt;
	private EditText mRoomsEdtTxt, mRentPriceEdtTxt, mAddressEdtTxt;
	private RelativeLayout mDistractLayout, mTimeLayout;
	private Button mCommitBtn;
	private RepairController mRepairController;
	/**
	 * Replaced by the server's equipment list. Grid taps flip each item's isSelected flag, and
	 * isValid attaches the whole list, selected or not, to the request as emquipList.
	 */
	private ArrayList<HouseConfig> mEquipmentList;
	private ArrayList<String> mCityList;
	/**
	 * Null until the condition list loads. Its indices line up with mConditionList, so the
	 * dialog's chosen index selects the matching Condition.
	 */
	private String[] mCityArry;
	private NoScrollGridView mGridView;
	private RepairEquipmentAdapter mAdapter;
	private ArrayList<Condition> mConditionList;
	private AddCustomHouseRequest mRequest;
	private CustomHouseController customHouseController;
	/**
	 * Captured once in initData, so the date limits below are measured from when the screen
	 * opened, not from the tap.
	 */
	private Calendar calendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first, since initView attaches mAdapter and showView uses the
		// controllers; initEvents then needs the views found by initView.
		initData();
		initView();
		initEvents();
		showView();
	}

	private void initData() {
		calendar=Calendar.getInstance();
		mHouseController = new HouseController();
		mRepairController = new RepairController();
		customHouseController = new CustomHouseController();
		mEquipmentList = new ArrayList<HouseConfig>();
		mCityList = new ArrayList<String>();
		mConditionList = new ArrayList<Condition>();
		mAdapter = new RepairEquipmentAdapter(this);
		mRequest = new AddCustomHouseRequest();
	}

	private void initView() {
		setTitle(R.layout.add_custom_house);
		setTitleContent(getString(R.string.add_custom_house_txt));
		mDistractEdtTxt = (TextView) findViewById(R.id.custom_house_edttxt1);
		mDistractLayout = (RelativeLayout) findViewById(R.id.custom_house_layout1);
		mRoomsEdtTxt = (EditText) findViewById(R.id.custom_house_edttxt2);
		mRentPriceEdtTxt = (EditText) findViewById(R.id.custom_house_edttxt3);
		mAddressEdtTxt = (EditText) findViewById(R.id.custom_house_edttxt4);
		mTimeTxt = (TextView) findViewById(R.id.custom_house_edttxt5);
		mEquipmentTxt = (TextView) findViewById(R.id.equipment_txt);
		mEquipmentTxt.setText(R.string.house_detail_equipment_txt);
		mTimeLayout = (RelativeLayout) findViewById(R.id.custom_house_layout5);
		mGridView = (NoScrollGridView) findViewById(R.id.house_equipment_gridview);
		mGridView.setAdapter(mAdapter);
		mCommitBtn = (Button) findViewById(R.id.commit_btn);
	}

	private void initEvents() {
		mDistractLayout.setOnClickListener(this);
		mCommitBtn.setOnClickListener(this);
		mTimeLayout.setOnClickListener(this);
		mGridView.setOnItemClickListener(this);
	}

	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("");
		builder.setItems(mCityArry, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// which indexes mConditionList directly, which is valid because mCityArry was
				// filled in the same order. Only this dialog sets districtid.
				mRequest.districtid = mConditionList.get(which).distractid;
				mDistractEdtTxt.setText(mConditionList.get(which).keyword);
			}
		});
		builder.show();
	}

	private void showView() {
		getCondition();
		// Uses the current user token. If the response lacks data, mEquipmentList keeps its
		// previous contents.
		mRepairController.getCustomHouseEquipmentList(new CommonUpdateViewCallback<RepairResponse>() {
			public void onPostExecute(RepairResponse result) {
				super.onPostExecute(result);
				if (result != null && result.data != null) {
					mEquipmentList = result.data.keywords;
				}
				// The adapter is only refreshed when the list is non-empty, so a null keywords
				// list from the server never reaches it.
				if (!ToolBox.isCollectionEmpty(mEquipmentList)) {
					mAdapter.setList(mEquipmentList);
					mAdapter.notifyDataSetChanged();
				}
			};

			public void onException(Exception ie) {
				super.onException(ie);
				ToastUtil.getDataExceptionToast(AddCustomHouseActivity.this);
			};
		}, UserUtil.getUserToken());
	}

	private void getCondition() {
		mHouseController.getCondition(new CommonUpdateViewCallback<HouseListResponse>() {
			public void onPostExecute(HouseListResponse result) {
				super.onPostExecute(result);
				if ((result != null) && (result.data != null)
						&& !ToolBox.isCollectionEmpty(result.data.d)) {
					// Cleared before refilling so a repeated load does not append duplicate names.
					mCityList.clear();
					mConditionList = result.data.d;
					mCityArry = new String[mConditionList.size()];
					for (Condition condition : mConditionList) {
						mCityList.add(condition.keyword);
						// indexOf places each keyword at its Condition's position; for example,
						// the third condition's keyword lands in mCityArry[2].
						mCityArry[mConditionList.indexOf(condition)] = condition.keyword;
					}
				}
			};

			// No toast here, so after a failed load the district dialog simply has no entries.
			public void onException(Exception ie) {
				super.onException(ie);
			};
		});
	}

	private void updateList(int position, boolean isSelected) {
		// Grid positions equal list indices because the adapter was given this same list, so only
		// the tapped item's flag changes.
		for (int i = 0; i < mEquipmentList.size(); i++) {
			HouseConfig houseConfig = mEquipmentList.get(i);
			if (i == position) {
				houseConfig.isSelected = isSelected;
			}
		}
	}

	private void updateView() {
		mAdapter.setList(mEquipmentList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HouseConfig houseConfig = (HouseConfig) parent.getAdapter().getItem(position);
		ImageButton imageButton = (ImageButton) view.findViewById(R.id.repair_item_checkbox);
		// The new button state becomes the item's isSelected. updateView then rebinds the adapter
		// so the recycled cells show the stored flags.
		imageButton.setSelected(!imageButton.isSelected());
		updateList(position, imageButton.isSelected());
		updateView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_house_layout1:
			showDialog();
			break;
		case R.id.custom_house_layout5:
			// endTime is the opening time plus 100 years in the year field. startTime adds 3 to
			// the day of month; for example, day 10 becomes 13.
			String endTime=TimeUtils.initTime(calendar.get(Calendar.YEAR) + 100, calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
			String startTime=TimeUtils.initTime(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)+3,calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
			// The picker gets startTime as its initial value and endTime as its limit. It is
			// handed mTimeTxt, the view isValid later reads as checkintime.
			DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(this, startTime);
			dateTimePicKDialog.dateTimePicKDialog(mTimeTxt, endTime, AppConstants.DATE_TYPE_DATE,
					R.string.add_custom_house_time_limit_txt);
			break;
		case R.id.commit_btn:
			// A logged-out user is sent to login and nothing is validated or sent.
			if (UserUtil.isLogin()) {
				if (isValid()) {
					commit();
				}
			} else {
				LoginUtil.login(this);
			}
			break;
		default:
			break;
		}
	}

	private void commit() {
		customHouseController.addCustomHouse(new CommonUpdateViewCallback<CustomHouseListResponse>() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				// The progress dialog shown here is hidden on both the result path and the
				// exception path.
				showProgressDialog(R.string.comm_commiting);
			}

			@Override
			public void onPostExecute(CustomHouseListResponse result) {
				super.onPostExecute(result);
				hideProgressDialog();
				if (result != null) {
					// Only code "1" counts as success. Otherwise the server's msg is shown, or the
					// default failure text if msg is empty.
					if (TextUtils.equals(result.code, "1")) {
						ToastUtil.showToast(R.string.comm_commit_success);
						finish();
					} else {
						ToastUtil.showToast(TextUtils.isEmpty(result.msg) ? ResourceReader
								.getString(R.string.comm_commit_faild) : result.msg);
					}
				} else {
					ToastUtil.showToast(R.string.comm_commit_faild);
				}
			}

			@Override
			public void onException(Exception ie) {
				super.onException(ie);
				ToastUtil.getDataExceptionToast(AddCustomHouseActivity.this);
				hideProgressDialog();
			}
		}, mRequest);
	}

	private boolean isValid() {
		boolean value = false;
		// The fields are copied into mRequest before any check, so a failed validation still
		// leaves the trimmed values there; each tap copies them again.
		mRequest.token = UserUtil.getUserToken();
		mRequest.layouttype = mRoomsEdtTxt.getText().toString().trim();
		mRequest.presetrent = mRentPriceEdtTxt.getText().toString().trim();
		mRequest.position = mAddressEdtTxt.getText().toString().trim();
		mRequest.checkintime = mTimeTxt.getText().toString().trim();
		mRequest.emquipList = mEquipmentList;
		// Checks run in order: district, rooms, rent, address, time. The first empty field shows
		// its toast and the rest are skipped; for example, rooms "  " trims to empty and gives the
		// rooms tip. The district check reads the text view, not districtid.
		if (TextUtils.isEmpty(mDistractEdtTxt.getText().toString().trim())) {
			ToastUtil
					.showToast(getString(R.string.custom_house_distract_null_tip_txt));
		} else if (TextUtils.isEmpty(mRequest.layouttype)) {
			ToastUtil.showToast(getString(R.string.custom_house_rooms_null_tip_txt));
		} else if (TextUtils.isEmpty(mRequest.presetrent)) {
			ToastUtil
					.showToast(getString(R.string.custom_house_rentprice_null_tip_txt));
		} else if (TextUtils.isEmpty(mRequest.position)) {
			ToastUtil.showToast(getString(R.string.custom_house_address_null_tip_txt));
		} else if (TextUtils.isEmpty(mRequest.checkintime)) {
			ToastUtil.showToast(getString(R.string.custom_house_time_null_tip_txt));
		} else {
			value = true;
		}
		return value;
	}
}

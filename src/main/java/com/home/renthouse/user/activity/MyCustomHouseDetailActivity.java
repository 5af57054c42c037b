/*
 * Shows one custom housing application, chosen by the customApplyId extra, as text fields, an
 * equipment grid and a three-step status header. onCreate draws the header once before any status
 * is known, then showView requests the detail with the user token. In the reply, null or empty
 * strings become "", and the audit status is stored in customStatus. initHeaderView then runs
 * again to redraw the header, and the fields and equipment adapter are filled.
 */
package com.home.renthouse.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.CustomHouseController;
import com.home.renthouse.homepage.adapter.HouseDetailEquipmentAdapter;
import com.home.renthouse.model.AddCustomHouseRequest;
import com.home.renthouse.model.CustomHouseDetail;
import com.home.renthouse.model.CustomHouseListResponse;
import com.home.renthouse.model.HouseConfig;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;
import com.home.renthouse.widget.NoScrollGridView;

import java.util.ArrayList;

/**
 * 我的房源--->定制房源列表--->详情页Activity
 * 
 */
public class MyCustomHouseDetailActivity extends BaseActivity {
	/**
	 * Read from the "customApplyId" extra and null if that extra is absent; sent with the user
	 * token to fetch the detail.
	 */
	private String customApplyId;

	private TextView mDistractEdtTxt;
	private TextView mRoomsEdtTxt;
	private TextView mRentPriceEdtTxt;
	private TextView mAddressEdtTxt;
	private TextView mTimeTxt;
	private TextView mEquipmentTxt;
	private NoScrollGridView mGridView;
	private HouseDetailEquipmentAdapter mAdapter;
	private ArrayList<HouseConfig> mEquipmentList;
	private AddCustomHouseRequest mRequest;
	private CustomHouseController customHouseController;
	/**
	 * Audit status as text. It starts empty and is replaced by the server value before the header
	 * is redrawn; initHeaderView turns it into an int through NumberFormatUtils.
	 */
	private String customStatus = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		// This first call runs with the empty initial status; showView's callback calls it again
		// once auditstatus arrives.
		initHeaderView();
		showView();
	}

	private void initData() {
		customApplyId = getIntent().getStringExtra("customApplyId");
		customHouseController = new CustomHouseController();
		mEquipmentList = new ArrayList<HouseConfig>();
		mAdapter = new HouseDetailEquipmentAdapter(this);
		mRequest = new AddCustomHouseRequest();
	}

	private void initView() {
		setTitle(R.layout.my_custom_house_detail);

		setTitleContent(getString(R.string.add_custom_house_txt));

		mDistractEdtTxt = (TextView) findViewById(R.id.custom_house_edttxt1);

		mRoomsEdtTxt = (TextView) findViewById(R.id.custom_house_edttxt2);

		mRentPriceEdtTxt = (TextView) findViewById(R.id.custom_house_edttxt3);

		mAddressEdtTxt = (TextView) findViewById(R.id.custom_house_edttxt4);

		mTimeTxt = (TextView) findViewById(R.id.custom_house_edttxt5);

		mEquipmentTxt = (TextView) findViewById(R.id.equipment_txt);
		mEquipmentTxt
				.setText(R.string.house_detail_equipment_txt);
		mGridView = (NoScrollGridView) findViewById(R.id.house_equipment_gridview);
		// The adapter starts empty; showView's callback fills it through setList.
		mGridView.setAdapter(mAdapter);
	}

	/**
	 * Sets the selected state of the left, middle and right steps by customStatus. Each case sets
	 * only some views, and setSelected persists, so untouched views keep their state from an
	 * earlier call. For example, the to-verify case never changes the right circle or label.
	 */
	private void initHeaderView() {
		TextView leftCircleTxt = (TextView) findViewById(R.id.left_circle);
		TextView leftTxt = (TextView) findViewById(R.id.left_txt);
		TextView leftLineView = (TextView) findViewById(R.id.left_line);
		TextView middleCircleTxt = (TextView) findViewById(R.id.middle_circle);
		TextView middleTxt = (TextView) findViewById(R.id.middle_txt);
		TextView rightCircleTxt = (TextView) findViewById(R.id.right_circle);
		TextView rightTxt = (TextView) findViewById(R.id.right_txt);
		TextView rightLineView = (TextView) findViewById(R.id.right_line);
		switch (NumberFormatUtils.getInt(customStatus)) {
		// Awaiting review: left and middle steps selected, right line cleared, right circle and
		// label left as they were.
		case AppConstants.MY_HOUSE_CUSTOMED_STATE_TO_VERIRY:
			leftCircleTxt.setSelected(true);
			leftTxt.setSelected(true);
			leftLineView.setSelected(true);
			middleCircleTxt.setSelected(true);
			middleTxt.setSelected(true);
			rightLineView.setSelected(false);
			break;

		// Both review outcomes select all three steps. They differ only in the right label:
		// status_2 here and status_3 in the failed case.
		case AppConstants.MY_HOUSE_CUSTOMED_STATE_VERIRY_SUCCESS:// 判定
			rightTxt.setText(R.string.my_house_customed_status_2);
			leftCircleTxt.setSelected(true);
			leftTxt.setSelected(true);
			leftLineView.setSelected(true);
			middleCircleTxt.setSelected(true);
			middleTxt.setSelected(true);
			rightLineView.setSelected(true);
			rightCircleTxt.setSelected(true);
			rightTxt.setSelected(true);
			break;

		case AppConstants.MY_HOUSE_CUSTOMED_STATE_VERIFY_FAILED:
			leftCircleTxt.setSelected(true);
			leftTxt.setSelected(true);
			leftLineView.setSelected(true);
			middleCircleTxt.setSelected(true);
			middleTxt.setSelected(true);
			rightLineView.setSelected(true);
			rightCircleTxt.setSelected(true);
			rightTxt.setSelected(true);
			rightTxt.setText(R.string.my_house_customed_status_3);
			break;
		// Any status that matches none of the three constants selects only the left step and
		// clears the left line.
		default:
			leftCircleTxt.setSelected(true);
			leftTxt.setSelected(true);
			leftLineView.setSelected(false);
			break;
		}
	}

	private void showView() {
		customHouseController.getCustomApplyDetails(
				new CommonUpdateViewCallback<CustomHouseListResponse>() {
					@Override
					public void onPreExecute() {
						super.onPreExecute();
						showLoading();
					}

					@Override
					public void onPostExecute(CustomHouseListResponse response) {
						super.onPostExecute(response);
						dismissLoading();
						// If the response or its data is null, nothing is updated; the loading
						// indicator has already been dismissed.
						if (null != response && null != response.data) {
							CustomHouseDetail detail = response.data.commont;
							if (detail != null) {
								// Null becomes "" so setText and the status parse get a non-null
								// value; for example, a null auditstatus makes customStatus "".
								detail.layout = TextUtils
										.isEmpty(detail.layout) ? "" : detail.layout;
								detail.district = TextUtils
										.isEmpty(detail.district) ? "" : detail.district;
								detail.position = TextUtils
										.isEmpty(detail.position) ? "" : detail.position;
								detail.presetrent = TextUtils
										.isEmpty(detail.presetrent) ? "" : detail.presetrent;
								detail.auditopinion = TextUtils
										.isEmpty(detail.auditopinion) ? "" : detail.auditopinion;
								detail.auditstatus = TextUtils
										.isEmpty(detail.auditstatus) ? "" : detail.auditstatus;
								detail.checkintime = TextUtils
										.isEmpty(detail.checkintime) ? "" : detail.checkintime;
								customStatus = detail.auditstatus;
								// Redraws the header now that customStatus holds the server's
								// audit status.
								initHeaderView();
								mDistractEdtTxt.setText(detail.district);
								mRoomsEdtTxt.setText(detail.layout);
								mAddressEdtTxt.setText(detail.position);
								mRentPriceEdtTxt.setText(detail.presetrent);
								mTimeTxt.setText(detail.checkintime);
							}
							ArrayList<HouseConfig> emquipmentList = response.data.equipment;
							// When the equipment list is empty, the adapter is not updated.
							if (!ToolBox.isCollectionEmpty(emquipmentList)) {
								mAdapter.setList(emquipmentList);
							}
						}
					}

					@Override
					public void onException(Exception ie) {
						super.onException(ie);
						// On failure only the loading indicator is dismissed, and the fields stay
						// blank.
						dismissLoading();
					}
				}, UserUtil.getUserToken(), customApplyId);
	}

}

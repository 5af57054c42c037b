/*
 * Collects a booker name, a viewing time, a move-in date and an optional remark for the whole-rent
 * and shared houses passed in through the Intent, and submits them as one order. onCreate reads
 * the two house lists and routes all clicks to onClick, which either opens a date/time picker for
 * one of the two time fields or, on submit, runs isValid and then commit. commit builds an
 * AddOrderHouseRequest from the field text and house ids; its callback opens
 * ReservationDoneActivity when the response code is "1" and otherwise shows the server message.
 * Every picker window is computed from the calendar captured once in onCreate.
 */
package com.home.renthouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.ChooseHouseListController;
import com.home.renthouse.model.AddOrderHouseRequest;
import com.home.renthouse.model.AddOrderHouseRespones;
import com.home.renthouse.model.House;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.TimeUtils;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;
import com.home.renthouse.widget.DateTimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Titile : 预约
 * 
 */
public class ReservationActivity extends BaseActivity implements View.OnClickListener {

	private EditText mNameTxt;//预约人
	private RelativeLayout mReservataionLayout;//预约时间选择布局
	private RelativeLayout mRentTimeLayout;//出租时间选择布局
	private TextView mReservataionTxt;//预约时间
	private TextView mRentTimeTxt;//出租时间
	private EditText mRemarkTxt;//备注
	private Button mCommitBtn;//提交
	private ArrayList<House> mWholeHouseList;//传过来的整租家列表
	private ArrayList<House> mSharedHouseList;//合租房列表
	private ChooseHouseListController mController;
	/**
	 * Captured once in onCreate, so the picker limits are measured from when the screen opened,
	 * not from when a field is tapped.
	 */
	private Calendar calendar;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Goes through BaseActivity.setTitle, which sets the content view and wires the back
		// button, so it must run before any findViewById below.
		setTitle(R.layout.reservation);
		setTitleContent(ResourceReader.getString(R.string.choose_houselist_reserve));
		
		initHeaderView();
		
		calendar = Calendar.getInstance();

		mWholeHouseList = new ArrayList<House>();
		mSharedHouseList = new ArrayList<House>();
		mController = new ChooseHouseListController();
		// These replace the empty lists created just above, so each field holds whatever was put
		// in the Intent under these keys.
		mWholeHouseList = (ArrayList<House>) getIntent().getSerializableExtra("whole_list");
		mSharedHouseList = (ArrayList<House>) getIntent().getSerializableExtra("shared_list");
						
		mNameTxt = (EditText) findViewById(R.id.reservation_name_txt);
		mReservataionLayout = (RelativeLayout) findViewById(R.id.reservation_reservation_time_layout);
		mRentTimeLayout = (RelativeLayout) findViewById(R.id.reservation_renttime_layout);
		mReservataionTxt = (TextView) findViewById(R.id.reservation_reservation_time_txt);
		mRentTimeTxt = (TextView) findViewById(R.id.reservation_renttime_txt);
		mRemarkTxt = (EditText) findViewById(R.id.reservation_remark_edttxt);
		mCommitBtn = (Button) findViewById(R.id.reservation_submit_btn);
		
		//预约时间
		mReservataionLayout.setOnClickListener(this);
		mRentTimeLayout.setOnClickListener(this);
		mCommitBtn.setOnClickListener(this);
	}

	/**
	 * 初始化顶部预约步骤视图
	 * 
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
		
		// Selects the first step and the middle step, and leaves the line to the last step
		// unselected, marking this screen as the second of the three steps.
		leftCircleTxt.setSelected(true);
		leftTxt.setSelected(true);
		leftLineView.setSelected(true);
		middleCircleTxt.setSelected(true);
		middleTxt.setSelected(true);
		rightLineView.setSelected(false);

	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.reservation_reservation_time_layout://预约时间
			
			// The viewing time may range from two hours after the screen opened up to seven days
			// after it. For example, opened on day 3 at 10:30, the start is day 3 at 12:30 and the
			// end is day 10 at 10:30.
			String endDateTime1 = TimeUtils.initTime(calendar.get(Calendar.YEAR),  calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)+7,
					calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
			String startDateTime1 = TimeUtils.initTime(calendar.get(Calendar.YEAR),  calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),
					calendar.get(Calendar.HOUR_OF_DAY)+2,calendar.get(Calendar.MINUTE));
			
			// The dialog starts at the lower bound and is given the target TextView, the upper
			// bound, time mode and a limit message; the chosen value ends up as the text that
			// isValid and commit read.
			DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(this, startDateTime1);
			dateTimePicKDialog.dateTimePicKDialog(mReservataionTxt, endDateTime1, AppConstants.DATE_TYPE_TIME, R.string.reservation_appoittime_limit_txt);

			break;
			
		case R.id.reservation_renttime_layout://出租时间
			
			// The move-in date may range from two days after the screen opened up to one month
			// after it. For example, opened on day 3 of a month, the window runs from day 5 to day
			// 3 of the next month. This picker uses date-only mode.
			String endDateTime2 = TimeUtils.initTime(calendar.get(Calendar.YEAR),   calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),
					calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
			String startDateTime2 = TimeUtils.initTime(calendar.get(Calendar.YEAR),  calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)+2,
					calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
			
			DebugLog.v("endDateTime2 = " +endDateTime2+ "  startDateTime2 = "+startDateTime2);
			
			DateTimePickerDialog timePicKDialog = new DateTimePickerDialog(this, startDateTime2);
			timePicKDialog.dateTimePicKDialog(mRentTimeTxt, endDateTime2, AppConstants.DATE_TYPE_DATE,R.string.reservation_ruzhu_time_txt);

			break;

		case R.id.reservation_submit_btn://提交
			
			// The request is sent only when all three required fields hold text; the remark is
			// optional.
			if(isValid()){
				commit();
			}
			
			break;

		default:
			break;
		}

	}

	/**
	 *  判断提交数据是否有效
	 */
	private boolean isValid() {

		// The checks run in the order name, viewing time, move-in time, and only the first empty
		// field gets a toast.
		boolean isValid = false;
		
		if(TextUtils.isEmpty(mNameTxt.getText().toString())){
			ToastUtil.makeText(mActivity, R.string.reservation_name_null_txt, Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(mReservataionTxt.getText().toString())) {
			ToastUtil.makeText(mActivity, R.string.reservation_reservation_time_null_txt, Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(mRentTimeTxt.getText().toString())) {
			ToastUtil.makeText(mActivity, R.string.reservation_rent_time_null_txt, Toast.LENGTH_SHORT).show();
		}else {
			isValid = true;	
		}
		
		return isValid;
	}

	/**
	 *  提交选房预约
	 */
	private void commit() {
		
		AddOrderHouseRequest request = new AddOrderHouseRequest();
		
		// Each field is sent as its displayed text, so the two times go out in whatever string
		// format the pickers wrote into the TextViews.
		request.token = UserUtil.getUserToken();
		request.remarks = mRemarkTxt.getText().toString();
		request.appointmenttime = mReservataionTxt.getText().toString();
		request.reservationtime = mRentTimeTxt.getText().toString();
		DebugLog.v("request.appointmenttime = "+request.appointmenttime);
		DebugLog.v("request.reservationtime = "+request.reservationtime);
		
		request.userName = mNameTxt.getText().toString();
		
		// houses is assigned only when whole-rent houses were passed, and rooms only when shared
		// houses were; otherwise that field keeps its default. Both carry House.houseId values.
		if(!ToolBox.isCollectionEmpty(mWholeHouseList)){
			request.houses = new ArrayList<String>();
			for(House house : mWholeHouseList){
				request.houses.add(house.houseId);
			}
		}
		
		if(!ToolBox.isCollectionEmpty(mSharedHouseList)){
			request.rooms = new ArrayList<String>();
			for(House house : mSharedHouseList){
				request.rooms.add(house.houseId);
			}
		}
		
		mController.addOrderHouseAPI(new CommonUpdateViewCallback<AddOrderHouseRespones>() {
			
			@Override
			public void onPreExecute() {
				super.onPreExecute();
				
				// The progress dialog opened here is hidden in both onPostExecute and onException,
				// so each outcome removes it.
				showProgressDialog(R.string.comm_commiting);
			}
			
			@Override
			public void onPostExecute(AddOrderHouseRespones addOrderHouseRespones) {
				super.onPostExecute(addOrderHouseRespones);
				
				hideProgressDialog();
				
				// Success requires a non-null response whose code is "1". A null response, or a
				// failure with an empty msg, gives no feedback and leaves the form open.
				if(addOrderHouseRespones != null && TextUtils.equals(addOrderHouseRespones.code, "1")){
					
					Intent intent = new Intent(ReservationActivity.this,ReservationDoneActivity.class);
					// The count is the sum of both list sizes; for example, 2 whole-rent houses
					// and 1 shared room give 3.
					intent.putExtra("total",mSharedHouseList.size()+mWholeHouseList.size());
					intent.putExtra("tip", addOrderHouseRespones.data.content);
					startActivity(intent);
					
					// Closing this screen means pressing back on the done screen does not return
					// to the filled-in form.
					finish();

				}else if(addOrderHouseRespones != null && !TextUtils.isEmpty(addOrderHouseRespones.msg)){
					ToastUtil.makeText(ReservationActivity.this, addOrderHouseRespones.msg, Toast.LENGTH_SHORT).show();;
				}
				
			}
			
			@Override
			public void onException(Exception ie) {
				super.onException(ie);
				
				hideProgressDialog();
				
				ToastUtil.getDataExceptionToast(ReservationActivity.this);
				
			}
			
		}, request);
		
	}

}

/*
 * Shows the confirmation screen after an order is placed, filling its texts from the count and tip
 * that ReservationActivity put in the Intent and marking all three header steps as selected. One
 * button closes this screen to continue choosing houses; the other opens RootFragmentActivity on
 * the schedule list while this screen stays open.
 */
package com.home.renthouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.RootFragmentActivity;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.widget.DrawableCenterTextView;

/**
 * Titile : 预约完成
 * 
 */
public class ReservationDoneActivity extends BaseActivity implements View.OnClickListener {

	private String total;//总房源数
	private String tip;//提示
	private TextView mTotalTxt1;//显示总房源数TXT "预约选房 X 套 "
	private TextView mTipTxt;//提示
	private DrawableCenterTextView mChooseHouseListTxt;
	private DrawableCenterTextView mScheduleTxt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.layout.reservation_done);
		setTitleContent(ResourceReader.getString(R.string.reservation_done_title_txt));
		
		// A missing extra gives 0, so the text reads as zero houses rather than failing.
		total = ""+getIntent().getIntExtra("total", 0);
		tip = getIntent().getStringExtra("tip");
		mTotalTxt1 = (TextView) findViewById(R.id.reservation_done_total_txt);
		mTipTxt = (TextView) findViewById(R.id.reservation_done_tip_txt);
		mChooseHouseListTxt = (DrawableCenterTextView) findViewById(R.id.reservation_done_choosehoueslist_txt);
		mScheduleTxt = (DrawableCenterTextView) findViewById(R.id.reservation_done_schedule_txt);
	
		mChooseHouseListTxt.setOnClickListener(this);
		mScheduleTxt.setOnClickListener(this);
		
		// total is passed as a String, so the placeholder in the resource must accept a string
		// argument.
		mTotalTxt1.setText(String.format(ResourceReader.getString(R.string.reserve_done_total_txt), total));
		mTipTxt.setText(tip);
		
		initHeaderView();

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
		
		// Every part of the indicator is selected, showing this as the last of the three steps.
		leftCircleTxt.setSelected(true);
		leftTxt.setSelected(true);
		leftLineView.setSelected(true);
		middleCircleTxt.setSelected(true);
		middleTxt.setSelected(true);
		rightLineView.setSelected(true);
		rightCircleTxt.setSelected(true);
		rightTxt.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.reservation_done_choosehoueslist_txt: //继续选房 
			// ReservationActivity finished itself before starting this screen, so closing here
			// does not return to the order form.
			finish();
			break;
			
		case R.id.reservation_done_schedule_txt://约看 
			Intent intent = new Intent(this,RootFragmentActivity.class);
			// The enum extra tells RootFragmentActivity to show the schedule list.
			intent.putExtra("fragment_enum", RootFragmentActivity.FragmentEnum.ScheduleList);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
	
}

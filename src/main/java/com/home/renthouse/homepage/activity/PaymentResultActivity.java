/*
 * Shows the outcome of a payment described by the serialized PieceTools extra "tool": an image, a
 * title, the amount, a result message and a time. payResultType 0 is treated as success and shows
 * a finish button that closes the screen. A value of 1 is treated as failure and shows a repay
 * button wired to the inherited mClickListener. doStartUnionPayPlugin overrides the base method so
 * the UnionPay plugin is started from this activity.
 */
package com.home.renthouse.homepage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.model.PieceTools;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.TimeUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class PaymentResultActivity extends UnionPayBaseActivity {
	private ImageView mImageView;
	private TextView mPayTypeTitleTxt;
	private TextView mPayMoneyTxt;
	private TextView mPayResultTxt;
	private Button mCommitBtn;
	private TextView mPayTimeTxt;
	private Button mRepayBtn;
	
	/**
	 * Read once from the intent in initData; the later steps read its payResultType, titleId and
	 * money.
	 */
	private PieceTools tool;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		initEvents();
		showView();
	}
	
	private void initData(){
		tool = (PieceTools) getIntent().getSerializableExtra("tool");
	}
	
	private void initView(){
		setTitle(R.layout.pay_result);
		setTitleContent(ResourceReader.getString(R.string.pay_result_txt));
		
		mImageView = (ImageView)findViewById(R.id.pay_result_type_image);
		mPayTypeTitleTxt = (TextView)findViewById(R.id.pay_result_type_txt);
		mPayMoneyTxt = (TextView)findViewById(R.id.pay_result_money_txt);
		mPayResultTxt = (TextView)findViewById(R.id.pay_result_tip_txt);
		mPayTimeTxt = (TextView)findViewById(R.id.pay_result_time_txt);
		mCommitBtn = (Button)findViewById(R.id.pay_result_finish_btn);
		mRepayBtn = (Button)findViewById(R.id.pay_result_repay_btn);
	}
	
	private void initEvents(){
		// Values other than 0 and 1 change neither button, leaving the visibility the layout gives
		// them.
		switch (tool.payResultType) {
		case 0:		//支付成功，显示完成按钮
			mCommitBtn.setVisibility(View.VISIBLE);
			mRepayBtn.setVisibility(View.GONE);
			break;

		case 1:		//支付失败，显示重新支付按钮
			mCommitBtn.setVisibility(View.GONE);
			mRepayBtn.setVisibility(View.VISIBLE);
			break;
		}
		
		mCommitBtn.setOnClickListener(finishClickListener);
		// Tag 0 is set before sharing the base class's mClickListener, the same tag
		// UnionPayActivity puts on its pay text.
		mRepayBtn.setTag(0);
		mRepayBtn.setOnClickListener(mClickListener);
	}
	
	private void showView(){
		if(tool != null){
			// payResultType 0 (success) picks the done image, any other result the failed one.
			if(tool.payResultType == 0){
				mImageView.setImageResource(R.drawable.reservation_done);
			}else{
				mImageView.setImageResource(R.drawable.pay_failed);
			}
			
			// A titleId of 0 means none was given, so the layout's own title text stays.
			if(tool.titleId != 0){
				mPayTypeTitleTxt.setText(ResourceReader.getString(tool.titleId)+":");
			}
			DebugLog.v("tool.payResultType : "+tool.payResultType);
			switch(tool.payResultType){
			case 0:
				mPayResultTxt.setText("支付成功!");
				mCommitBtn.setText("完成");
				break;
				
			case 1:
				mCommitBtn.setText("重新支付");
				mPayResultTxt.setText("支付失败!");
				break;
			}
		}
		// The amount and the time are filled in through format strings from resources; the time
		// string comes from TimeUtils with its default date format.
		mPayMoneyTxt.setText(String.format(ResourceReader.getString(R.string.pay_result_money_txt),tool.money));
		mPayTimeTxt.setText(String.format(ResourceReader.getString(R.string.pay_result_time_txt),TimeUtils.getDateTime("",TimeUtils.DEFAULT_DATE_FORMAT)));
	}
	
	private View.OnClickListener finishClickListener = new View.OnClickListener(){
		
		@Override
		public void onClick(View v) {
			PaymentResultActivity.this.finish();
		}
		
	};
	
	@Override
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		// Launches the UnionPay plugin with the transaction number tn and the mode, using
		// PayActivity as the plugin's activity class.
		UPPayAssistEx.startPayByJAR(PaymentResultActivity.this, PayActivity.class, "", null, tn, mode);
	}
}

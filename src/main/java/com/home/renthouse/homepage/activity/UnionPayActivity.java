/*
 * Shows what is about to be paid, read from the PieceTools extra "tool": its image, its title and
 * the amount. Taps on the pay text go to the inherited mClickListener with tag 0.
 * doStartUnionPayPlugin is overridden to start the UnionPay plugin from this activity.
 */
package com.home.renthouse.homepage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.model.PieceTools;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.ResourceReader;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UnionPayActivity extends UnionPayBaseActivity {
	private PieceTools pieceTools;
	private ImageView mImageView;
	private TextView mPayTypeTxt;
	private TextView mPayMoneyTxt;
	private TextView mPayTxt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		initEvents();
		showView();
	}
	
	private void initData(){
		DebugLog.v("TN_URL_01 = "+TN_URL_01);
		pieceTools = (PieceTools) getIntent().getSerializableExtra("tool");
	}
	
	private void initView(){
		setTitle(R.layout.union_pay);
		setTitleContent(ResourceReader.getString(R.string.union_pay_title_txt));
		
		mImageView = (ImageView)findViewById(R.id.union_pay_type_image);
		mPayTypeTxt = (TextView)findViewById(R.id.union_pay_type_txt);
		mPayMoneyTxt = (TextView)findViewById(R.id.union_pay_money_txt);
		mPayTxt = (TextView)findViewById(R.id.union_pay_txt);
		mPayTxt.setTag(0);
	}
	
	private void initEvents(){
		mPayTxt.setOnClickListener(mClickListener);
	}
	
	private void showView(){
		if(pieceTools != null){
			// A drawableId or titleId of 0 means none was given, so the layout's defaults stay.
			// The image is set as a background, and the title goes through the resource-id form of
			// setText.
			if(pieceTools.drawableId != 0){
				mImageView.setBackgroundResource(pieceTools.drawableId);
			}
			if(pieceTools != null && pieceTools.titleId != 0){
				mPayTypeTxt.setText(pieceTools.titleId);
			}
		}
		mPayMoneyTxt.setText(String.format(ResourceReader.getString(R.string.pay_result_money_txt),pieceTools.money));
	}
	
	@Override
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		// Same launch as in PaymentResultActivity: tn and mode go to the plugin, with PayActivity
		// as its activity class.
		UPPayAssistEx.startPayByJAR(UnionPayActivity.this, PayActivity.class, "", null, tn, mode);
	}
}

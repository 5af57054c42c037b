/*
 * Shows the wallet menu and routes taps to payment screens. The pay entry opens PaymentActivity
 * directly. The rent-payment and payment-record entries first check for a logged-in user and
 * otherwise start the login flow through LoginUtil. onCreate finds the views before setting this
 * activity as their listener. Points, bank card and raffle entries also get the listener but have
 * no case in onClick, so their taps reach the default branch.
 */
package com.home.renthouse.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.homepage.activity.AddPaymentAccountActivity;
import com.home.renthouse.homepage.activity.PaymentActivity;
import com.home.renthouse.homepage.activity.PaymentRecordListActivity;
import com.home.renthouse.model.PieceTools;
import com.home.renthouse.utils.LoginUtil;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.UserUtil;

/***
 * Activity我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mJifenLayout;
	private TextView mJifenTxt;
	private TextView mBandCardTxt;
	private TextView mPayTxt;
	private TextView mPayListTxt;
	private TextView mPayRentPriceTxt;
	private TextView mRaffleTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		initEvents();
		showView();
	}

	private void initData() {
	}

	private void initView() {
		setTitle(R.layout.my_wallet);

		setTitleContent(ResourceReader.getString(R.string.mine_wallet_txt));

		mJifenLayout = (RelativeLayout) findViewById(R.id.my_wallet_jifen_layout);
		mJifenTxt = (TextView) findViewById(R.id.my_wallet_jifen_txt);
		mBandCardTxt = (TextView) findViewById(R.id.my_wallet_bankcard_txt);
		mPayTxt = (TextView) findViewById(R.id.my_wallet_pay_txt);
		mPayListTxt = (TextView) findViewById(R.id.my_wallet_pay_list_txt);
		mPayRentPriceTxt = (TextView) findViewById(R.id.my_wallet_pay_rentprice_txt);
		mRaffleTxt = (TextView) findViewById(R.id.my_wallet_raffle_txt);
	}

	private void initEvents() {
		mJifenLayout.setOnClickListener(this);
		mBandCardTxt.setOnClickListener(this);
		mPayTxt.setOnClickListener(this);
		mPayRentPriceTxt.setOnClickListener(this);
		mRaffleTxt.setOnClickListener(this);
		mPayListTxt.setOnClickListener(this);
	}

	private void showView() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_wallet_pay_txt:
			goToPaymentActvity();
			break;

		case R.id.my_wallet_pay_rentprice_txt:
			// When not logged in, LoginUtil.login runs instead. This class has no
			// onActivityResult, so the user must tap again after logging in.
			if (UserUtil.isLogin()) {
				goPaymentAccountActvity();
			} else {
				LoginUtil.login(this);
			}

			break;

		case R.id.my_wallet_pay_list_txt:
			if (UserUtil.isLogin()) {
				goToPayRecordListActivity();
			} else {
				LoginUtil.login(this);
			}
			break;

		default:
			break;
		}
	}

	private void goToPaymentActvity() {
		// Opened without any login check, unlike the other two handled entries.
		Intent intent = new Intent(this, PaymentActivity.class);
		startActivity(intent);
	}

	/**
	 * Reached only from the rent-price entry, after the login check.
	 */
	private void goPaymentAccountActvity(){
		Intent intent = new Intent(this, AddPaymentAccountActivity.class);
		// Bundles the title string, icon and payment type into one extra for the account screen.
		PieceTools pieceTool = new PieceTools(R.string.payment_fangzu_txt,
				R.drawable.rentprice,
				AppConstants.PAYMENT_TYPE_FANGZU);
		// Passing a custom object through putExtra needs PieceTools to be Serializable or
		// Parcelable.
		intent.putExtra("tool", pieceTool);
		startActivity(intent);
	}
	/**
	 * Reached only after the login check in onClick.
	 */
	private void goToPayRecordListActivity() {
		Intent intent = new Intent(this, PaymentRecordListActivity.class);
		startActivity(intent);
	}
}

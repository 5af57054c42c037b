/*
 * Shows a pay screen for the payment described by the "tool" extra, builds a UnionPayRequest from
 * it, and on a tap of the pay button fetches a transaction number (tn) on a background thread. The
 * tn reuses the one the tool already carries, or else comes from UnionPayAPI. It returns to the UI
 * thread through mHandler, whose callback hides the loading dialog and then either shows a network
 * error or passes the tn to the subclass's doStartUnionPayPlugin. The plugin's answer comes back
 * in onActivityResult, which records the outcome on the tool, opens PaymentResultActivity for
 * success or failure, and finishes this screen.
 */
package com.home.renthouse.homepage.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.model.PieceTools;
import com.home.renthouse.model.UnionPayRequest;
import com.home.renthouse.model.UnionPayResponse;
import com.home.renthouse.netapi.UnionPayAPI;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.LoginUtil;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.UserUtil;

public abstract class UnionPayBaseActivity extends BaseActivity implements Handler.Callback {
	public static final String LOG_TAG = "UnionPayBaseActivity";

	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;

	private ImageView mImageView;
	private TextView mPayTypeTxt, mPayMoneyTxt, mPayTxt;

	private Context mContext = null;

	/**
	 * Index read back from the pay button's tag on each click; initView stores 0 there.
	 */
	private int mGoodsIdx = 0;

	private Handler mHandler = null;

	private ProgressDialog mLoadingDialog = null;
	// 支付控件模式
	private final String mMode = "01";
	private PieceTools pieceTools;
	/**
	 * Filled once by initRequest from pieceTools and sent unchanged on every tn request.
	 */
	public UnionPayRequest mRequest = new UnionPayRequest();
	/**
	 * Written by getTn on the worker thread after a successful API call; goToPayResultActivity
	 * copies its txnTime into the tool and forwards it.
	 */
	public UnionPayResponse.Result result ;
	/**
	 * Last tn the worker thread produced; a failed payment stores it back on the tool so getTn can
	 * reuse it instead of asking the server again.
	 */
	private String mTn;
	protected String TN_URL_01 = URLConstants.getUrl("http://203.0.113.10/api/") + "sendPay.json?";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData must run first, because initView, initEvents and showView read pieceTools and
		// rely on the handler it creates.
		initData();
		initView();
		initEvents();
		showView();
	}

	private void initData() {
		// initRequest dereferences pieceTools right away, so the launching Intent has to carry a
		// "tool" extra.
		pieceTools = (PieceTools) getIntent().getSerializableExtra("tool");
		mContext = this;
		// Created on the UI thread, so handleMessage runs there even though the message is sent
		// from the worker thread.
		mHandler = new Handler(this);
		initRequest();
	}

	private void initRequest() {
		mRequest.token = UserUtil.getUserToken();
		// Appending "" turns the type into the string form the request field holds.
		mRequest.payTypeid = pieceTools.type +"";
		mRequest.payUnit = pieceTools.company;
		mRequest.customerNo = pieceTools.customerNumber;
		mRequest.txnAmt = pieceTools.money;
		mRequest.payType = ResourceReader.getString(pieceTools.titleId);
		// When the tool has no description, the payment title text is used as the order
		// description.
		if (!TextUtils.isEmpty(pieceTools.orderDesc)){
			mRequest.orderDesc = pieceTools.orderDesc;
		}else {
			mRequest.orderDesc = ResourceReader.getString(pieceTools.titleId);
		}
		mRequest.payPeriod = pieceTools.endTime;
		mRequest.houseId = pieceTools.houseId;
		mRequest.roomId = pieceTools.roomId;
		mRequest.renttype = pieceTools.renttype;
	}

	private void initView() {
		setTitle(R.layout.union_pay);
		setTitleContent(ResourceReader.getString(R.string.union_pay_title_txt));

		mImageView = (ImageView) findViewById(R.id.union_pay_type_image);
		mPayTypeTxt = (TextView) findViewById(R.id.union_pay_type_txt);
		mPayMoneyTxt = (TextView) findViewById(R.id.union_pay_money_txt);
		mPayTxt = (TextView) findViewById(R.id.union_pay_txt);

		mPayTxt.setTag(mGoodsIdx);
	}

	private void initEvents() {
		mPayTxt.setOnClickListener(mClickListener);
	}

	private void showView() {
		if (pieceTools != null && pieceTools.drawableId != 0){
			mImageView.setBackgroundResource(pieceTools.drawableId);
		}
		if (pieceTools != null && pieceTools.titleId != 0 ){
			mPayTypeTxt.setText(pieceTools.titleId);
		}
		// Puts the tool's money into the localized amount template.
		mPayMoneyTxt.setText(String.format(ResourceReader.getString(R.string.pay_result_money_txt),pieceTools.money));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no result Intent there is nothing to report, so the screen stays as it is.
		if (data == null) {
			return;
		}

		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		// The outcome is coded on the tool as 0 for success, 1 for fail and 2 for cancel. Success
		// clears the tool's tn so a later payment asks for a new one, failure keeps mTn, and
		// cancel opens no result page.
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
			pieceTools.payResultType = 0;
			pieceTools.payResultMsg = "支付成功！";
			pieceTools.tn = "";
			goToPayResultActivity(0);
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
			pieceTools.payResultType = 1;
			pieceTools.payResultMsg = "支付失败！";
			pieceTools.tn = mTn;
			goToPayResultActivity(1);
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
			pieceTools.payResultType = 2;
			pieceTools.payResultMsg = "用户取消了支付";
		}
		UnionPayBaseActivity.this.finish();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!isFinishing()){
					dialog.dismiss();
				}
			}
		});
		if (!isFinishing()){
			builder.create().show();
		}

	}

	/*
	 * 将给服务填入tn字符串（Transaction Number）用于调用银联手机支付控件，进行支付。
	 */
	public abstract void doStartUnionPayPlugin(Activity activity, String tn, String mode);


	@Override
	public boolean handleMessage(Message msg) {
		Log.e(LOG_TAG,  " " + msg.obj);
		// Hides the dialog the click handler opened before the tn lookup began.
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		
		// A null or empty tn means the lookup failed or was skipped, so the user gets the retry
		// message instead of the plugin.
		if (msg.obj == null || ((String) msg.obj).length() == 0) {
			showExceptionDialog();
		} else {
			String tn = (String) msg.obj;
			doStartUnionPayPlugin(this, tn, mMode);
		}
		return false;
	}

	/*
	 * 跳转完成响应页面
	 */
	private void goToPayResultActivity(int type) {

		Intent intent = new Intent(this, PaymentResultActivity.class);
		// When the server returned a result, its txnTime replaces the message set in
		// onActivityResult before the tool is sent on.
		if (result != null) {
			pieceTools.payResultMsg = result.txnTime;
		}
		intent.putExtra("type", type);
		intent.putExtra("tool", pieceTools);
		intent.putExtra("result", result);

		startActivity(intent);
	}

	/*
	 * 从服务端获取流水号(Transaction Number)。
	 */
	public final View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.e(LOG_TAG, " " + v.getTag());
			// The tag is stored as an int in initView, so this unboxing cast matches it.
			mGoodsIdx = (Integer) v.getTag();
			mLoadingDialog = ProgressDialog
					.show(mContext, "", "正在努力的获取tn中,请稍候...", true);
			// Without a login the dialog is closed at once and the login flow starts; no tn is
			// fetched.
			if (UserUtil.isLogin()){
				startThread();
			}else {
				mLoadingDialog.dismiss();
				LoginUtil.login(UnionPayBaseActivity.this);
			}
		}
	};

	private void startThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread because getTn may make a network call.
				String tn = getTn();
				Message msg = mHandler.obtainMessage();
				msg.obj = tn;
                mTn = tn;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 获取交易流水号
	 */
	private String getTn() {
		String tn = null;
		// A tn already on the tool, such as one kept after a failed payment, is reused without a
		// network call.
		if (pieceTools != null && !TextUtils.isEmpty(pieceTools.tn)){
			tn = pieceTools.tn;
		}else {
			try {
				UnionPayAPI api = new UnionPayAPI();
				UnionPayResponse response = api.getTn(mRequest);
				// A null response or result leaves tn null, which handleMessage turns into the
				// error dialog.
				if (response != null && response.result != null){
					tn = response.result.tn;
					result = response.result;
					DebugLog.v("tn = " + tn);
				}
			} catch (Exception e) {
				// Any failure is only printed, so the caller sees a null tn.
				e.printStackTrace();
			}
		}
		return tn;
	}

	private void showExceptionDialog() {
		// 弹出提示框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("错误提示");
		builder.setMessage("网络连接失败,请重试!");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}

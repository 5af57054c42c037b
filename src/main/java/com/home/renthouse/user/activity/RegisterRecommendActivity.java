/*
 * Optional referrer step reached after registration succeeds. It reads the caller's "from" value,
 * the phone and the code from the intent. The submit button sends the phone and the entered
 * referrer through UserController. Either a successful reply or the "ignore" title button ends the
 * screen with RESULT_OK. SetPasswordActivity and then RegisterActivity finish in turn on that
 * result.
 */
package com.home.renthouse.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.controller.UserController;
import com.home.renthouse.model.UserResponse;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.widget.ClearEditText;

public class RegisterRecommendActivity extends BaseActivity implements View.OnClickListener {

	private UserController mController;

	private Button mTitleRightBtn;
	private ClearEditText mRecommendEdtTxt;
	private Button mSubmitBtn;

	private String phoneno;
	private String vcode;
	private String referer;
	private int from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
		initView();
		initEvents();
	}

	private void initData() {
		from = getIntent().getIntExtra("from", 0);
		phoneno = getIntent().getStringExtra("user_phone");
		vcode = getIntent().getStringExtra("user_vcode");
		DebugLog.v("vcode present = " + !TextUtils.isEmpty(vcode));

		mController = new UserController();
	}

	private void initView() {
		setTitle(R.layout.register_recommend);
		setTitleContent(ResourceReader.getString(R.string.user_register_recommend_txt));

		// The base class's title-right button is shown here and relabelled as the skip action.
		mTitleRightBtn = getTitleRightButton();
		mTitleRightBtn.setVisibility(View.VISIBLE);
		mTitleRightBtn.setText(R.string.user_register_recommend_ignore_txt);

		mRecommendEdtTxt = (ClearEditText) findViewById(R.id.user_register_recommend_edttxt);
		mSubmitBtn = (Button) findViewById(R.id.user_submit_btn);
	}

	private void initEvents() {
		mTitleRightBtn.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Skipping the referrer is treated the same as a successful submit.
		case R.id.title_right_btn:
			nextStep();
			break;
		case R.id.user_submit_btn:
			if(isValid()) {
				registerReferee();
			}
			break;
		}
	}

	private boolean isValid() {
		boolean isValid = true;

		referer = mRecommendEdtTxt.getText().toString();
		// Only emptiness is checked; any non-empty text is sent as the referrer.
		if(TextUtils.isEmpty(referer)) {
			ToastUtil.makeText(this, R.string.user_referer_null_tip, Toast.LENGTH_LONG).show();
			isValid = false;
		} 

		return isValid;
	}

	private void registerReferee() {
		mController.registerReferee(new CommonUpdateViewCallback<UserResponse>() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();

				// The dialog is shown before the request; both onPostExecute and onException hide
				// it.
				showProgressDialog(R.string.user_register_recommendint_txt);
			}

			@Override
			public void onPostExecute(UserResponse result) {
				super.onPostExecute(result);
				
				hideProgressDialog();
				// A code of "1" counts as success; any other code shows the server message and
				// keeps the user on this screen to retry or skip.
				if(TextUtils.equals(result.code, "1")) {
					nextStep();
				} else {
					ToastUtil.makeText(RegisterRecommendActivity.this, result.msg, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onException(Exception ie) {
				super.onException(ie);
				
				// On failure no message is shown; the dialog closes and the screen stays open.
				hideProgressDialog();
			}
		}, phoneno, referer);
	}

	private void nextStep() {
		// RESULT_OK is what the calling screen checks before it finishes too.
		setResult(RESULT_OK);
		finish();
	}

}

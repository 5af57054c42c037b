/*
 * Password screen shared by two flows, chosen by the "user_setpassword_from" extra: resetting a
 * forgotten password, which is the default, and registering. Both require two matching, non-empty
 * password entries. A reset sends phone, code and password, then finishes with RESULT_OK when the
 * reply message is "success". Registration sends phone and password. On a reply carrying a
 * non-empty token it opens RegisterRecommendActivity, saves the user info and binds the user.
 * RESULT_OK from the recommend screen is passed back and this screen finishes.
 */
package com.home.renthouse.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.UserController;
import com.home.renthouse.model.UserResponse;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.UserUtil;
import com.home.renthouse.widget.ClearEditText;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private UserController mController;

	private ClearEditText mPasswordEdtTxt;
	private ClearEditText mPasswordAgainEdtTxt;
	private Button        mSubmitBtn;

	private String phoneno;
	private String vcode;
	private String referer;
	private String password;
	private String againPassword;
	// 1 = reset password, 2 = register
	private int settingPassFrom;
	private int from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
		initView();
		initEvents();
	}

	private void initData() {
		phoneno = getIntent().getStringExtra("user_phone");
		vcode = getIntent().getStringExtra("user_vcode");
		DebugLog.v("vcode present = " + !TextUtils.isEmpty(vcode));
		referer = getIntent().getStringExtra("user_referer");
		// With no extra the screen acts as password reset.
		settingPassFrom = getIntent().getIntExtra("user_setpassword_from", AppConstants.USER_SETPASSWORD_FROM_FORGET_PASSWORD);
		// The fallback is the field itself, still 0 here, so a missing "from" yields 0.
		from = getIntent().getIntExtra("from", from);

		mController = new UserController();
	}

	private void initView() {
		setTitle(R.layout.set_password);
		setTitleContent(ResourceReader.getString(R.string.user_setpassword_txt));

		mPasswordEdtTxt = (ClearEditText) findViewById(R.id.user_password_first_edttxt);
		mPasswordAgainEdtTxt = (ClearEditText) findViewById(R.id.user_password_second_edttxt);
		mSubmitBtn = (Button) findViewById(R.id.user_submit_btn);

		// Must run after initData has read settingPassFrom; any value other than the two constants
		// keeps the layout's own button text.
		setSubmitBtnTxt();
	}

	private void initEvents() {
		mSubmitBtn.setOnClickListener(this);
	}

	private void setSubmitBtnTxt() {
		switch (settingPassFrom) {
		case AppConstants.USER_SETPASSWORD_FROM_FORGET_PASSWORD:
			mSubmitBtn.setText(R.string.user_password_reset_txt);
			break;
		case AppConstants.USER_SETPASSWORD_FROM_REGISTER:
			mSubmitBtn.setText(R.string.user_register_txt);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_submit_btn:
			// A settingPassFrom outside the two constants makes the tap do nothing.
			switch (settingPassFrom) {
			case AppConstants.USER_SETPASSWORD_FROM_FORGET_PASSWORD: {
				if(isValid()) {
					resetPassword();
				}
			}
			break;
			case AppConstants.USER_SETPASSWORD_FROM_REGISTER: {
				if(isValid()) {
					register();
				}
			}
			break;
			}
			break;
		}
	}

	private boolean isValid() {
		boolean isValid = false;

		password = mPasswordEdtTxt.getText().toString();
		againPassword = mPasswordAgainEdtTxt.getText().toString();

		if(TextUtils.isEmpty(password)) {
			ToastUtil.makeText(this, R.string.user_password_null_tip, Toast.LENGTH_LONG).show();
		} else if(TextUtils.isEmpty(againPassword)) {
			// An empty second entry and a mismatch show the same re-enter tip; for example "abc"
			// against "abd" fails here.
			ToastUtil.makeText(this, R.string.user_password_reinput_txt, Toast.LENGTH_LONG).show();
		} else if(!TextUtils.equals(password, againPassword)) {
			ToastUtil.makeText(this, R.string.user_password_reinput_txt, Toast.LENGTH_LONG).show();
		} else {
			isValid = true;
		}

		return isValid;
	}

	private void register() {
		mController.register(new CommonUpdateViewCallback<UserResponse>() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();

				showProgressDialog(R.string.user_registering_txt);
			}

			@Override
			public void onPostExecute(UserResponse result) {
				super.onPostExecute(result);
				hideProgressDialog();

				if(result != null) {
					// A non-empty token marks the registration as done; any other reply shows the
					// server message and the user stays to retry.
					if(result.data != null && !TextUtils.isEmpty(result.data.token)) {
						// The next screen is started first; the user info is saved and bound
						// within the same callback.
						goToRegisterRecommendActivity();

						UserUtil.saveUserInfo(result);
						UserUtil.bindUser(SetPasswordActivity.this);
					} else {
						ToastUtil.makeText(SetPasswordActivity.this, result.msg, Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onException(Exception ie) {
				super.onException(ie);

				hideProgressDialog();
				// Unlike the reset path, a failed registration request also shows a data-error
				// toast.
				ToastUtil.getDataExceptionToast(SetPasswordActivity.this);
			}
		}, phoneno, password);
	}


	private void resetPassword() {
		mController.resetPassword(new CommonUpdateViewCallback<UserResponse>() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();

				showProgressDialog(R.string.user_password_reseting_txt);
			}

			@Override
			public void onPostExecute(UserResponse result) {
				super.onPostExecute(result);

				hideProgressDialog();

				if(result != null) {
					// Success is judged by the message text, not by a code field; any other
					// message is shown to the user.
					if(TextUtils.equals(result.msg, "success")) {
						setResult(RESULT_OK);
						finish();
					} else {
						ToastUtil.makeText(SetPasswordActivity.this, result.msg, Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onException(Exception ie) {
				super.onException(ie);

				// A failed reset only closes the dialog and shows no message.
				hideProgressDialog();
			}
		}, phoneno, vcode, password);
	}

	private void goToRegisterRecommendActivity() {
		Intent intent = new Intent(this, RegisterRecommendActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("user_phone", phoneno);
		// Only "from" and the phone are passed on; request code 0, checked only by its result code
		// below.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Completes the chain: success from the recommend screen closes this screen with RESULT_OK
		// for RegisterActivity.
		if(resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

}

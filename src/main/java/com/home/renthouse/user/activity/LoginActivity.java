/*
 * Shows a phone-number and password login form, checks the input on the device, and sends it
 * through UserController. A reply with code "1" stores and binds the user, then finishes with
 * RESULT_OK. onCreate runs initData, then initView, then initEvents; initEvents needs the views
 * that initView looks up. isValid fills phoneno and userpassword, and login sends them, so login
 * must follow a successful isValid. A successful registration started from here also closes this
 * screen with RESULT_OK.
 */
package com.home.renthouse.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.UserController;
import com.home.renthouse.model.UserResponse;
import com.home.renthouse.utils.PatternUtil;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.UserUtil;
import com.home.renthouse.widget.ClearEditText;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private TextView mForgetPasswordTxt;
	private TextView mRegisterTxt;
	private ClearEditText mPhoneEdtTxt;
	private ClearEditText mPasswordEdtTxt;
	private Button mSubmitBtn;
	/**
	 * Set by isValid from the input fields and read by login; they keep the last submitted values
	 * until the next submit click.
	 */
	private String phoneno;
	private String userpassword;
	/**
	 * Caller's "from" extra, 0 when absent; only forwarded to RegisterActivity.
	 */
	private int from;

	private UserController mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		// Must run after initView, since the listeners are set on the views that initView found.
		initEvents();
	}

	private void initData() {
		mController = new UserController();
		from = getIntent().getIntExtra("from", 0);
	}

	private void initView() {
		setTitle(R.layout.login);

		setTitleContent(ResourceReader.getString(R.string.user_login_txt));
		mPhoneEdtTxt = (ClearEditText) findViewById(R.id.user_login_account_edttxt);
		mPasswordEdtTxt = (ClearEditText) findViewById(R.id.user_login_password_edttxt);
		mForgetPasswordTxt = (TextView) findViewById(R.id.user_login_forget_password_txt);
		mRegisterTxt = (TextView) findViewById(R.id.user_login_register_txt);
		mSubmitBtn = (Button) findViewById(R.id.user_submit_btn);

	}

	private void initEvents() {
		mForgetPasswordTxt.setOnClickListener(this);
		mRegisterTxt.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_submit_btn:
			// login sends the fields isValid just stored, so an invalid form never reaches the
			// controller.
			if (isValid()) {
				login();
			}
			break;

		case R.id.user_login_forget_password_txt:
			Intent forgetPasswordIntent = new Intent(this,
					ForgetPasswordActivity.class);
			forgetPasswordIntent.putExtra(
					"user_setpassword_from",
					AppConstants.USER_SETPASSWORD_FROM_FORGET_PASSWORD);
			this.startActivity(forgetPasswordIntent);
			break;
		case R.id.user_login_register_txt:
			Intent registerIntent = new Intent(this, RegisterActivity.class);
			registerIntent.putExtra("from", from);
			registerIntent.putExtra(
					"user_setpassword_from",
					AppConstants.USER_SETPASSWORD_FROM_REGISTER);
			// Started for a result so onActivityResult can close this screen too when registration
			// reports success.
			this.startActivityForResult(registerIntent, 0);
			break;
		default:
			break;
		}
	}

	private boolean isValid() {
		boolean valid = false;
		phoneno = mPhoneEdtTxt.getText().toString();
		userpassword = mPasswordEdtTxt.getText().toString();

		// Checks stop at the first failure, so only one tip shows; an empty phone gives the phone
		// tip even when the password is empty too.
		if (TextUtils.isEmpty(phoneno)) {
			ToastUtil.makeText(this, R.string.user_phoneno_null_tip,
					Toast.LENGTH_LONG).show();
		} else if (!PatternUtil.isMobileNO(phoneno)) {
			ToastUtil.makeText(this, R.string.user_phoneno_invalid_tip,
					Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(userpassword)) {
			ToastUtil.makeText(this, R.string.user_password_null_tip,
					Toast.LENGTH_LONG).show();
		}else {
			valid = true;
		}
		return valid;
	}

	public void login() {
		mController.login(new CommonUpdateViewCallback<UserResponse>() {
			@Override
			public void onPreExecute() {
				super.onPreExecute();
				showProgressDialog(R.string.user_logining_txt);
			}

			@Override
			public void onPostExecute(UserResponse result) {
				super.onPostExecute(result);
				hideProgressDialog();
				// A null result only hides the dialog. Code "1" means success, and any other code
				// shows the server's msg.
				if (result != null) {
					if (TextUtils.equals(result.code, "1")) {
						UserUtil.saveUserInfo(result);
						UserUtil.bindUser(LoginActivity.this);
						LoginActivity.this.setResult(Activity.RESULT_OK);
						LoginActivity.this.finish();
					} else {
						ToastUtil.makeText(LoginActivity.this, result.msg, Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onException(Exception ie) {
				super.onException(ie);
				// No message is shown on failure here; only the dialog is hidden.
				hideProgressDialog();
			}
		}, phoneno, userpassword);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the register screen is started for a result in this class, so its RESULT_OK is
		// passed up and the login screen closes as well.
		if (resultCode == Activity.RESULT_OK) {
			this.setResult(Activity.RESULT_OK);
			this.finish();
		}
	}

}

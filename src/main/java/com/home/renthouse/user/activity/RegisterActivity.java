/*
 * Registration screen where the user enters a phone number and a verification code. Tapping the
 * get-code button starts a countdown on that button and asks UserController for a code for the
 * entered phone. The code returned in the response is kept in memory. Submitting passes only when
 * the typed code equals that kept value. It then opens SetPasswordActivity in registration mode
 * for a result. When that screen reports RESULT_OK, this one reports RESULT_OK as well and
 * finishes, so success travels back through each screen in turn.
 */
package com.home.renthouse.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.UserController;
import com.home.renthouse.model.UserResponse;
import com.home.renthouse.utils.PatternUtil;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.TimeCount;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.widget.ClearEditText;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private UserController mController;

	private TextView mRegisterTxt;

	private ClearEditText mPhoneEdtTxt;
	private ClearEditText mVcodeEdtTxt;
	private Button       mGetVcodeBtn;

	private ToggleButton mToggleBtn;
	private Button       mSubmitBtn;

	private String phoneno;
	private String vcode;

	/**
	 * Replaced by a new countdown on every accepted get-code tap; onDestroy cancels only the one
	 * held here.
	 */
	private TimeCount mTimeCount;
	/**
	 * Filled only by getVcode's response and null until one arrives with data, so before that
	 * isValid rejects any non-empty code, because TextUtils.equals with null is false.
	 */
	private String backVcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
		initView();
		initEvents();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when the user never requested a code; cancelling stops the countdown from updating
		// the button after the screen is gone.
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
	}

	private void initData() {
		mController = new UserController();
	}

	private void initView() {
		setTitle(R.layout.register);
		setTitleContent(ResourceReader.getString(R.string.user_register_txt));

		mPhoneEdtTxt = (ClearEditText) findViewById(R.id.user_register_phone_edttxt);
		mVcodeEdtTxt = (ClearEditText) findViewById(R.id.user_register_vcode_edttxt);
		mGetVcodeBtn = (Button) findViewById(R.id.user_register_get_vcode_btn);
		mToggleBtn = (ToggleButton) findViewById(R.id.user_register_togglebtn);
		mSubmitBtn = (Button) findViewById(R.id.user_submit_btn);

		// The checked-change listener fires only on later changes, so the initial toggle state is
		// applied here by hand.
		setSubmitBtnState(mToggleBtn.isChecked());
	}

	private void initEvents() {
		mGetVcodeBtn.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);

		mToggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setSubmitBtnState(isChecked);
			}
		});
	}

	private void setSubmitBtnState(boolean isChecked) {
		if(isChecked) {
			mSubmitBtn.setEnabled(true);
		} else {
			mSubmitBtn.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_submit_btn:
			// The && short-circuits: isPhoneValid refreshes phoneno first, and isValid runs and
			// refreshes vcode only if the phone passed, so at most one error toast shows.
			if(isPhoneValid() && isValid()) {
				Intent intent = new Intent(this, SetPasswordActivity.class);
				// Passes the caller's "from" value on, defaulting to 0 when it is absent.
				intent.putExtra("from", getIntent().getIntExtra("from", 0));
				// 2 = set password as part of registration
				intent.putExtra("user_setpassword_from", AppConstants.USER_SETPASSWORD_FROM_REGISTER);
				intent.putExtra("user_phone", phoneno);
				intent.putExtra("user_vcode", vcode);

				// Request code 0; onActivityResult looks only at the result code.
				startActivityForResult(intent, 0);
			}
			break;
		case R.id.user_register_get_vcode_btn: {
			if(isPhoneValid()) {
				// The countdown starts before the request and runs whether or not the request
				// later succeeds.
				mTimeCount = new TimeCount(this, mGetVcodeBtn, AppConstants.GET_VCODE_MILLISINFUTURE, AppConstants.GET_VCODE_COUNTDOWNINTERVAL);
				mTimeCount.start();

				// getVcode sends the phoneno field that isPhoneValid has just set, so the check
				// must come first.
				getVcode();
			}
		}
		break;
		}
	}

	private boolean isPhoneValid() {
		boolean isValid = false;

		// Stores the text in the phoneno field as a side effect that getVcode and the submit
		// intent rely on.
		phoneno = mPhoneEdtTxt.getText().toString();
		if(TextUtils.isEmpty(phoneno)) {
			ToastUtil.makeText(this, R.string.user_phoneno_null_tip, Toast.LENGTH_LONG).show();
		} else if(!PatternUtil.isMobileNO(phoneno)) {
			ToastUtil.makeText(this, R.string.user_phoneno_invalid_tip, Toast.LENGTH_LONG).show();
		} else {
			isValid = true;
		} 

		return isValid;
	}

	private boolean isValid() {
		boolean isValid = true;

		vcode = mVcodeEdtTxt.getText().toString();
		if(TextUtils.isEmpty(vcode)) {
			ToastUtil.makeText(this, R.string.user_vcode_null_tip, Toast.LENGTH_LONG).show();
			isValid = false;
		} else if(!TextUtils.equals(vcode, backVcode)) {
			ToastUtil.makeText(this, R.string.user_vcode_error_tip, Toast.LENGTH_LONG).show();
			isValid = false;
		}

		return isValid;
	}

	private void getVcode() {
		mController.getRegisterVcode(new CommonUpdateViewCallback<UserResponse>() {

			@Override
			public void onPostExecute(UserResponse result) {
				super.onPostExecute(result);

				if(result != null) {
					// The server message is toasted for any non-null response, success or not.
					ToastUtil.makeText(RegisterActivity.this, result.msg, Toast.LENGTH_LONG).show();

					// A response without data leaves any earlier code in place, so a code from a
					// previous request still matches.
					if(result.data != null) {
						backVcode = result.data.captcha;
					}
				}
			}

			@Override
			public void onException(Exception ie) {
				super.onException(ie);
				
				ToastUtil.getDataExceptionToast(RegisterActivity.this);
			}
		}, phoneno);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK closes this screen; a cancelled password screen leaves the user here to
		// try again.
		if(resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

}

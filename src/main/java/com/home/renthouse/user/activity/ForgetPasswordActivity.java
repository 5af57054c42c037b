/*
 * Starts a phone-based password reset. The code button checks the phone number, starts a countdown
 * on that button and asks the server to send a verification code. The submit button checks the
 * phone and the typed code and hands both to SetPasswordActivity. The validators also store the
 * input in phoneno and vcode, which getVcode and the submit step read afterwards, so validation
 * must run before either. When the set-password page returns RESULT_OK this page closes too.
 */
package com.home.renthouse.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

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

/**
 * 忘记密码页面
 */
public class ForgetPasswordActivity extends BaseActivity implements OnClickListener {

    private ClearEditText mPhoneEdtTxt,mVcodeEdtTxt;
    private Button mGetVcodeBtn,mSubmitBtn;
    private TimeCount mTimeCount;

    /**
     * Filled by isPhoneValid and isValid as a side effect; they hold the last values read, even
     * when validation failed.
     */
    private String phoneno,vcode;
    private UserController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown when the page is destroyed; mTimeCount stays null when no code was
        // ever requested.
        super.onDestroy();
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    private void initData() {
        mController = new UserController();
    }

    private void initView() {
        setTitle(R.layout.forget_password);
        setTitleContent(ResourceReader.getString(R.string.user_forgetpassword_txt));
        mPhoneEdtTxt = (ClearEditText) findViewById(R.id.user_fogetpassword_phone_edttxt);
        mVcodeEdtTxt = (ClearEditText) findViewById(R.id.user_fogetpassword_vcode_edttxt);
        mGetVcodeBtn = (Button) findViewById(R.id.user_fogetpassword_get_vcode_btn);
        mSubmitBtn = (Button) findViewById(R.id.user_submit_btn);
    }

    private void initEvents() {
        mGetVcodeBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
    }

    private void getVcode() {
        mController.getPasswordVcode(new CommonUpdateViewCallback<UserResponse>() {
            @Override
            public void onPostExecute(UserResponse result) {
                super.onPostExecute(result);
                if (result != null) {
                    // Whatever message the server returns is shown, whether it reports a sent code
                    // or an error.
                    ToastUtil.makeText(ForgetPasswordActivity.this, result.msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onException(Exception ie) {
                super.onException(ie);
                ToastUtil.getDataExceptionToast(ForgetPasswordActivity.this);
            }
        }, phoneno);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_fogetpassword_get_vcode_btn:
                if (isPhoneValid()) {
                    // The countdown starts before the request, so it runs even when the request
                    // later fails.
                    mTimeCount = new TimeCount(ForgetPasswordActivity.this, mGetVcodeBtn, AppConstants.GET_VCODE_MILLISINFUTURE, AppConstants.GET_VCODE_COUNTDOWNINTERVAL);
                    mTimeCount.start();//开始计时
                    getVcode();
                }
                break;
            case R.id.user_submit_btn:
                // && short-circuits, so the code is checked only after the phone passes and at
                // most one tip toast appears.
                if (isPhoneValid() && isValid()) {
                    Intent intent = new Intent(ForgetPasswordActivity.this, SetPasswordActivity.class);
                    intent.putExtra("user_setpassword_from", AppConstants.USER_SETPASSWORD_FROM_FORGET_PASSWORD);
                    intent.putExtra("user_phone", phoneno);
                    intent.putExtra("user_vcode", vcode);
                    // Request code 0 is not checked in onActivityResult; any RESULT_OK return
                    // closes this page.
                    startActivityForResult(intent, 0);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 验证手机号是否合法
     */
    private boolean isPhoneValid() {
        boolean isAvailable = false;
        // Empty input gives the empty-number tip; non-empty input failing PatternUtil.isMobileNO
        // gives the invalid tip; only input passing both returns true.
        phoneno = mPhoneEdtTxt.getText().toString();
        if (TextUtils.isEmpty(phoneno)) {
            ToastUtil.makeText(this, R.string.user_phoneno_null_tip, Toast.LENGTH_LONG).show();
        } else if (!PatternUtil.isMobileNO(phoneno)) {
            ToastUtil.makeText(this, R.string.user_phoneno_invalid_tip, Toast.LENGTH_LONG).show();
        } else {
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * 验证输入框
     */
    private boolean isValid() {
        boolean isAvailable = true;


        vcode = mVcodeEdtTxt.getText().toString();
        if (TextUtils.isEmpty(vcode)) {
            ToastUtil.makeText(this, R.string.user_vcode_null_tip, Toast.LENGTH_LONG).show();
            isAvailable = false;
        }
        return isAvailable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}

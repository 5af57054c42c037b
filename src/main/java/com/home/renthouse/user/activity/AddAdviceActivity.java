/*
 * Collects a feedback text and a mobile number, validates them, and submits them through
 * AdviceController with the user token. The title-right button opens AdviceListActivity. Both
 * actions require login and otherwise start the login flow through LoginUtil. A single
 * AddAdviceRequest lives for the whole activity; isValid fills it from the inputs and addAdvice
 * adds the token just before sending.
 */
package com.home.renthouse.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.controller.AdviceController;
import com.home.renthouse.model.AddAdviceRequest;
import com.home.renthouse.model.AdviceResponse;
import com.home.renthouse.utils.LoginUtil;
import com.home.renthouse.utils.PatternUtil;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.UserUtil;

/*
 * 意见反馈
 */
public class AddAdviceActivity extends BaseActivity implements View.OnClickListener {

    private EditText mAdviceTxt;
    private EditText mPhonenoTxt;
    private Button mCommitBtn;
    private Button mAdviceListBtn;

    /**
     * Reused for every submit; isValid writes descript and advicemobile, so it must run before
     * each addAdvice call.
     */
    private AddAdviceRequest mRequest;
    private AdviceController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvents();
    }

    private void initData() {
        mRequest = new AddAdviceRequest();
        mController = new AdviceController();
    }

    private void initView() {
        setTitle(R.layout.add_advice);
        setTitleContent(ResourceReader.getString(R.string.mine_advice_txt));
        mAdviceTxt = (EditText) findViewById(R.id.add_advice_edttxt);
        mPhonenoTxt = (EditText) findViewById(R.id.add_advice_phone_edttxt1);
        mAdviceListBtn = getTitleRightButton();
        mAdviceListBtn.setVisibility(View.VISIBLE);
        mAdviceListBtn.setText(R.string.advice_list_txt);
        mCommitBtn = (Button) findViewById(R.id.add_advice_submit_btn);
    }

    private void initEvents() {
        mCommitBtn.setOnClickListener(this);
        mAdviceListBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_advice_submit_btn: {
            // Login is checked before validation, so a user who is not logged in goes straight to
            // login without any validation toasts.
            if (UserUtil.isLogin()) {
                if (isValid()) {
                    addAdvice();
                }
            } else {
                LoginUtil.login(this);
            }
        }
            break;

        case R.id.title_right_btn: {
            if (UserUtil.isLogin()) {
                Intent intent = new Intent(this, AdviceListActivity.class);
                startActivity(intent);
            } else {
                LoginUtil.login(this);
            }
        }
            break;

        default:
            break;
        }

    }

    /**
     * The inputs are written into mRequest even when a check fails. The first failing check
     * decides the toast: text that is empty after trim (for example "   ") fails first, then the
     * mobile pattern. Returns true only when both checks pass.
     */
    private boolean isValid() {
        boolean result = false;
        mRequest.descript = mAdviceTxt.getText().toString().trim();
        // The number is not trimmed, so it reaches PatternUtil.isMobileNO exactly as typed.
        mRequest.advicemobile = mPhonenoTxt.getText().toString();
        if (TextUtils.isEmpty(mRequest.descript)) {
            ToastUtil.makeText(this, getString(R.string.add_advice_null_tip_txt),
                    Toast.LENGTH_SHORT).show();
        } else if (!PatternUtil.isMobileNO(mRequest.advicemobile)) {
            ToastUtil.makeText(this, R.string.user_phoneno_invalid_tip,
                    Toast.LENGTH_LONG).show();
        } else {
            result = true;
        }
        return result;
    }

    private void addAdvice() {
        mRequest.token = UserUtil.getUserToken();
        // The progress dialog opened in onPreExecute is hidden in both onPostExecute and
        // onException, so it closes whichever way the request ends.
        mController.addAdvice(new CommonUpdateViewCallback<AdviceResponse>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showProgressDialog(R.string.comm_commiting);
            }

            @Override
            public void onPostExecute(AdviceResponse result) {
                super.onPostExecute(result);
                hideProgressDialog();
                // Only code "1" counts as success and any other code gets the failure toast; the
                // screen stays open in both cases.
                if (TextUtils.equals(result.code, "1")) {
                    ToastUtil.showToast(getString(R.string.comm_commit_success));
                } else {
                    ToastUtil.showToast(getString(R.string.comm_commit_faild));
                }
            }

            @Override
            public void onException(Exception exception) {
                super.onException(exception);
                hideProgressDialog();
                ToastUtil.getDataExceptionToast(AddAdviceActivity.this);
            }
        }, mRequest);
    }
}

/*
 * Loads the signed-in user's profile into an edit form, lets the user change it, and submits it.
 * onCreate sets up the shared mController and a placeholder mUserInfo before the views and
 * listeners. Then showView fetches the profile with the stored token, replaces mUserInfo, caches
 * it through UserUtil and fills the form in setView. Sex and the two places are written into
 * mUserInfo as the user picks them, through onCheckedChanged and onActivityResult, while the text
 * fields are copied into it only at submit time in updateUserInfo. A successful submit caches the
 * same object again and closes the page.
 */
package com.home.renthouse.user.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.controller.UserController;
import com.home.renthouse.model.UserInfo;
import com.home.renthouse.model.UserResponse;
import com.home.renthouse.utils.DialogCreateUtil;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 编辑用户资料页面
 */
public class EditUserInfoActivity extends BaseActivity implements OnClickListener,
        OnCheckedChangeListener {
    private final static int ITEM_SIZE = 11;
    /**
     * Request codes tell onActivityResult which row a place pick belongs to; each is also sent to
     * AddressActivity as the "requestCode" extra.
     */
    private final static int REQUEST_CODE_ADDREESS = 1;
    private final static int REQUEST_CODE_HOME = 2;

    private EditText mNickNameTxt, mJobTxt, mCompanyTxt, mSchollTxt, mMailTxt, mIntroTxt;
    private RadioButton mManRadioBtn, mWomanRadioBtn;
    private TextView mBirthTxt, mAdressTxt, mHomeTxt;
    private RelativeLayout mBirthLayout3, mAdressLayout7, mHomeLayout8, mInterestLayout11;
    private Button mSubmitBtn;

    private UserController mController;
    private String sex;
    /**
     * The one profile object shared by the load, the pickers and the submit. It starts empty so
     * listeners fired before the load finishes have an object to write into, and it is then
     * replaced by the loaded profile.
     */
    private UserInfo mUserInfo;
    private DisplayImageOptions options;
    private DatePickerDialog mDatePickerDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first so mController and mUserInfo exist before any listener is set, and
        // showView runs last because setView fills the views found in initView.
        initData();
        initView();
        initEvents();
        showView();

    }

    private void initData() {
        mController = new UserController();
        mUserInfo = new UserInfo();
    }

    private void initView() {
        setTitle(R.layout.edit_user_info);
        setTitleContent(getString(R.string.edit_user_info_txt));
        mNickNameTxt = (EditText) findViewById(R.id.edit_userinfo_edttxt1);
        mBirthTxt = (TextView) findViewById(R.id.edit_userinfo_edttxt3);
        mJobTxt = (EditText) findViewById(R.id.edit_userinfo_edttxt4);
        mCompanyTxt = (EditText) findViewById(R.id.edit_userinfo_edttxt5);
        mSchollTxt = (EditText) findViewById(R.id.edit_userinfo_edttxt6);
        mAdressTxt = (TextView) findViewById(R.id.edit_userinfo_edttxt7);
        mHomeTxt = (TextView) findViewById(R.id.edit_userinfo_edttxt8);
        mMailTxt = (EditText) findViewById(R.id.edit_userinfo_edttxt9);
        mIntroTxt = (EditText) findViewById(R.id.edit_userinfo_edttxt10);
        mManRadioBtn = (RadioButton) findViewById(R.id.edit_userinfo_sex_man);
        mWomanRadioBtn = (RadioButton) findViewById(R.id.edit_userinfo_sex_woman);
        mSubmitBtn = (Button) findViewById(R.id.userinfo_submit_btn);
        mBirthLayout3 = (RelativeLayout) findViewById(R.id.edit_user_info_layout3);
        mAdressLayout7 = (RelativeLayout) findViewById(R.id.edit_user_info_layout7);
        mHomeLayout8 = (RelativeLayout) findViewById(R.id.edit_user_info_layout8);
        mInterestLayout11 = (RelativeLayout) findViewById(R.id.edit_user_info_layout11);

    }

    private void initEvents() {
        mSubmitBtn.setOnClickListener(this);
        mManRadioBtn.setOnCheckedChangeListener(this);
        mWomanRadioBtn.setOnCheckedChangeListener(this);
        mBirthLayout3.setOnClickListener(this);
        mAdressLayout7.setOnClickListener(this);
        mHomeLayout8.setOnClickListener(this);
        mInterestLayout11.setOnClickListener(this);

    }

    private void showView() {
        mController.getUserInfo(new CommonUpdateViewCallback<UserInfo>() {
            @Override
            public void onPostExecute(UserInfo result) {
                super.onPostExecute(result);
                mUserInfo = result;
                // Name and phone are overwritten with the locally stored values rather than the
                // response's before the profile is cached again.
                mUserInfo.name = UserUtil.getUserName();
                mUserInfo.phone = UserUtil.getUserPhone();
                UserUtil.saveUserInfo(mUserInfo);
                setView();
            }

            @Override
            public void onException(Exception ie) {
                super.onException(ie);
                // Without the profile a submit would blank it on the server, so the page closes.
                ToastUtil.getDataExceptionToast(EditUserInfoActivity.this);
                finish();
            }
        }, UserUtil.getUserToken());
    }

    private void setView() {
        if (mUserInfo != null) {
            if (!TextUtils.isEmpty(mUserInfo.nick_name))
                mNickNameTxt.setText(mUserInfo.nick_name);
            // The stored sex is compared with a fixed literal; any other value, including null,
            // checks the woman button. Checking a button fires onCheckedChanged only when its
            // state changes, and that rewrites mUserInfo.sex from the string resources.
            if (TextUtils.equals("男", mUserInfo.sex)) {
                mManRadioBtn.setChecked(true);
            } else {
                mWomanRadioBtn.setChecked(true);
            }
            if (!TextUtils.isEmpty(mUserInfo.birthday)) {
                mBirthTxt.setText(mUserInfo.birthday);
            }
            if (!TextUtils.isEmpty(mUserInfo.occupation)) {
                mJobTxt.setText(mUserInfo.occupation);
            }
            if (!TextUtils.isEmpty(mUserInfo.company)) {
                mCompanyTxt.setText(mUserInfo.company);
            }
            if (!TextUtils.isEmpty(mUserInfo.school)) {
                mSchollTxt.setText(mUserInfo.school);
            }
            // Province and city are joined as after picking a place in onActivityResult, e.g. "A"
            // and "B" show "A-B".
            String address = "";
            // With only a province "A" the row shows "A-"; with only a city "B" it shows "B"; with
            // neither, the row is left as it was.
            if (!TextUtils.isEmpty(mUserInfo.location_province)) {
                address = mUserInfo.location_province + "-";
            }
            if (!TextUtils.isEmpty(mUserInfo.location_city)) {
                address += mUserInfo.location_city;
            }
            if (!TextUtils.isEmpty(address)) {
                mAdressTxt.setText(address);
            }
            // The home row is built the same way from home_province and home_city.
            String homeAddress = "";
            if (!TextUtils.isEmpty(mUserInfo.home_province)) {
                homeAddress = mUserInfo.home_province + "-";
            }
            if (!TextUtils.isEmpty(mUserInfo.home_city)) {
                homeAddress += mUserInfo.home_city;
            }
            if (!TextUtils.isEmpty(homeAddress)) {
                mHomeTxt.setText(homeAddress);
            }
            if (!TextUtils.isEmpty(mUserInfo.email)) {
                mMailTxt.setText(mUserInfo.email);
            }
            if (!TextUtils.isEmpty(mUserInfo.note)) {
                mIntroTxt.setText(mUserInfo.note);
            }
        }
    }

    private void updateUserInfo() {
        // The token is read fresh for each submit. Only the free-text fields and the birthday row
        // are copied from the form here; sex and both places were already stored in mUserInfo by
        // the listeners, so they are sent as last picked or as loaded.
        mUserInfo.token = UserUtil.getUserToken();
        mUserInfo.nick_name = mNickNameTxt.getText().toString();
        // The birthday is whatever text mBirthTxt holds; the date dialog opened in onClick is
        // handed this same view.
        mUserInfo.birthday = mBirthTxt.getText().toString();
        mUserInfo.occupation = mJobTxt.getText().toString();
        mUserInfo.company = mCompanyTxt.getText().toString();
        mUserInfo.school = mSchollTxt.getText().toString();
        mUserInfo.email = mMailTxt.getText().toString();
        mUserInfo.note = mIntroTxt.getText().toString();
        mController.updateUserInfo(new CommonUpdateViewCallback<UserResponse>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showProgressDialog(ResourceReader.getString(R.string.comm_commiting));
            }

            @Override
            public void onPostExecute(UserResponse userResponse) {
                super.onPostExecute(userResponse);
                hideProgressDialog();
                if (userResponse != null) {
                    // Only an exact "success" message counts; the updated object is then cached
                    // locally and the page closes. Any other non-empty message is shown to the
                    // user and the page stays open; a null response or empty message leaves the
                    // page open with no feedback.
                    if (TextUtils.equals(userResponse.msg, "success")) {
                        UserUtil.saveUserInfo(mUserInfo);
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(userResponse.msg)) {
                            ToastUtil.makeText(EditUserInfoActivity.this, userResponse.msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onException(Exception ie) {
                super.onException(ie);
                // The progress dialog shown in onPreExecute is hidden on both outcomes so a failed
                // submit does not leave it on screen; the form keeps the entered values for
                // another try.
                hideProgressDialog();
                ToastUtil.getDataExceptionToast(EditUserInfoActivity.this);
            }
        }, mUserInfo);
    }



    private void goToAddressActivity(int requestCode, int resId) {
        // The title and request code travel as extras so AddressActivity can label itself per row;
        // the result comes back to onActivityResult under the same code.
        Intent intent = new Intent(EditUserInfoActivity.this, AddressActivity.class);
        intent.putExtra("title", ResourceReader.getString(resId));
        intent.putExtra("requestCode", requestCode);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_user_info_layout3:
                // The picker is given mBirthTxt, the view that updateUserInfo reads the birthday
                // from.
                DialogCreateUtil.showDatePickerDialog(EditUserInfoActivity.this, mBirthTxt);
                break;
            case R.id.edit_user_info_layout7:
                goToAddressActivity(REQUEST_CODE_ADDREESS, R.string.user_info_address_txt);
                break;
            case R.id.edit_user_info_layout8:
                goToAddressActivity(REQUEST_CODE_HOME, R.string.user_info_home_txt);
                break;
            case R.id.edit_user_info_layout11:
                // The interests page is started without a request code, so nothing it returns
                // changes this form.
                Intent intent = new Intent(EditUserInfoActivity.this, InterestActivity.class);
                startActivity(intent);
                break;
            case R.id.userinfo_submit_btn:
                updateUserInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // When one button checks and the other unchecks, both callbacks set the same value,
            // e.g. checking man gives man from both, so the result does not depend on callback
            // order.
            case R.id.edit_userinfo_sex_man:
                if (isChecked) {
                    mUserInfo.sex = getString(R.string.user_info_sex_man);
                } else {
                    mUserInfo.sex = getString(R.string.user_info_sex_woman);
                }
                break;
            case R.id.edit_userinfo_sex_woman:
                if (isChecked) {
                    mUserInfo.sex = getString(R.string.user_info_sex_woman);
                } else {
                    mUserInfo.sex = getString(R.string.user_info_sex_man);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, leave the stored place and its
        // row untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADDREESS:
                    String address = "";
                    // Unlike setView, the row text is always replaced, so a result with neither
                    // extra clears the row to an empty string. The picked values go into mUserInfo
                    // and are sent on the next submit.
                    mUserInfo.location_province = data.getStringExtra("province");
                    mUserInfo.location_city = data.getStringExtra("city");
                    if (!TextUtils.isEmpty(mUserInfo.location_province)) {
                        address = mUserInfo.location_province + "-";
                    }
                    if (!TextUtils.isEmpty(mUserInfo.location_city)) {
                        address += mUserInfo.location_city;
                    }
                    mAdressTxt.setText(address);
                    break;
                case REQUEST_CODE_HOME:
                    String home = "";
                    // Same handling for the home place, stored in the home_ fields.
                    mUserInfo.home_province = data.getStringExtra("province");
                    mUserInfo.home_city = data.getStringExtra("city");
                    if (!TextUtils.isEmpty(mUserInfo.home_province)) {
                        home = mUserInfo.home_province + "-";
                    }
                    if (!TextUtils.isEmpty(mUserInfo.home_city)) {
                        home += mUserInfo.home_city;
                    }
                    mHomeTxt.setText(home);
                    break;
                default:
                    break;
            }

        }
    }
}

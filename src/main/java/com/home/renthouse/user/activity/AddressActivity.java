/*
 * Edit screen for province and city that returns both texts to the caller as a RESULT_OK result,
 * along with the caller's "requestCode" extra, which is 0 when absent. The submit button and the
 * back key both take this path, so leaving the screen this way always delivers the current texts.
 */
package com.home.renthouse.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;

/*
 * 地址编辑
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {
    
    private EditText mProvinceEdtTxt;
    private EditText mCityEdtTxt;
    private Button mSubmitBtn;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvents();
    }
    
    
    private void initData() {
    }
    
    private void initView(){
        setTitle(R.layout.edit_user_address);
        setTitleContent();
        mProvinceEdtTxt = (EditText) findViewById(R.id.user_address_province_edttxt);
        mCityEdtTxt = (EditText) findViewById(R.id.user_address_city_edttxt);
        mSubmitBtn = (Button) findViewById(R.id.user_address_submit_btn);
    }
    
    private void initEvents(){
        mSubmitBtn.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.user_address_submit_btn:
            goToEditUserInfoActivity();
            break;
            
        default:
            break;
        }
    }
    
    private void goToEditUserInfoActivity(){
        Intent intent = new Intent();
        // The caller's requestCode extra is copied back so the receiver can tell which request
        // this result answers.
        intent.putExtra("requestCode", getIntent().getIntExtra("requestCode", 0));
        intent.putExtra("province",mProvinceEdtTxt.getText().toString());
        intent.putExtra("city",mCityEdtTxt.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    
    /**
     * super is not called, so the back key finishes through goToEditUserInfoActivity with
     * RESULT_OK rather than through the default cancel.
     */
    public void onBackPressed(){
        goToEditUserInfoActivity();
    }
}

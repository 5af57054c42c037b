/*
 * Builds a form for one payment account. The PieceTools passed in under "tool" decides, through
 * its type, which of the company, customer-number and end-time rows are shown and which company
 * text is preset. Setup runs as initData, initView, initEvents, then initCompany. Tapping next
 * makes isValid copy the four field values into that same PieceTools and check them according to
 * its type. If the check passes, the filled object is handed on to UnionPayActivity under the same
 * "tool" key.
 */
package com.home.renthouse.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.model.PieceTools;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.DialogCreateUtil;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToastUtil;

/**
 * <p>
 * Description: 添加缴费账号
 * 
 * </p>
 */
public class AddPaymentAccountActivity extends BaseActivity implements
        View.OnClickListener {

    private LinearLayout mCompanyLayout;

    private LinearLayout mEndTimeLayout;

    private LinearLayout mNumberLayout;

    private TextView mCompanyTxt;

    private EditText mNumberTxt;

    private TextView mEndTimeTxt;

    private EditText mMoneyTxt;

    private Button mNextBtn;

    /**
     * Payment kind read from pieceTools; it stays 0 when no tool was passed, which falls to the
     * default branches below.
     */
    private int type;

    private PieceTools pieceTools;

    /**
     * Preset company text; it stays empty for types that set no company, so mCompanyTxt is cleared
     * in that case.
     */
    private String company = "";

    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initView reads pieceTools.titleId, and initCompany must
        // run last because it touches views that initView looks up.
        initData();
        initView();
        initEvents();
        initCompany();
    }

    private void initData() {
        pieceTools = (PieceTools) getIntent().getSerializableExtra(
                "tool");
        DebugLog.v("tool = " + pieceTools);
        // Without a tool, type keeps 0 and the next button does nothing, since onClick also
        // requires a non-null pieceTools.
        if (pieceTools != null) {
            type = pieceTools.type;
        }
        DebugLog.v("type = " + type);

    }

    private void initCompany() {
        // Type 1 shows all three rows, types 2 to 4 hide only the end-time row, and type 5 hides
        // all three. Any other type leaves the layout's own visibility as it is.
        switch (type) {
            case 1:
                mCompanyLayout.setVisibility(View.VISIBLE);
                mEndTimeLayout.setVisibility(View.VISIBLE);
                mNumberLayout.setVisibility(View.VISIBLE);
                title = "\u6c34\u8d39";
                company = "\u897f\u5b89\u5e02\u81ea\u6765\u6c34\u96c6\u56e2(\u6309\u6708\u7f34\u7eb3)";
                break;
            case 2:
                mCompanyLayout.setVisibility(View.VISIBLE);
                mEndTimeLayout.setVisibility(View.GONE);
                mNumberLayout.setVisibility(View.VISIBLE);
                company = "\u56fd\u7f51\u897f\u5b89\u5e02\u7535\u529b\u516c\u53f8(\u9884\u4ed8\u8d39)";
                break;
            case 3:
                mCompanyLayout.setVisibility(View.VISIBLE);
                mEndTimeLayout.setVisibility(View.GONE);
                mNumberLayout.setVisibility(View.VISIBLE);
                company = "\u897f\u5b89\u5e02\u71c3\u6c14\u516c\u53f8";
                break;
            case 4:
                mCompanyLayout.setVisibility(View.VISIBLE);
                mEndTimeLayout.setVisibility(View.GONE);
                mNumberLayout.setVisibility(View.VISIBLE);
                company = "\u897f\u5b89\u5e02\u4f9b\u70ed\u96c6\u56e2";
                break;
            case 5:
                mCompanyLayout.setVisibility(View.GONE);
                mEndTimeLayout.setVisibility(View.GONE);
                mNumberLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        mCompanyTxt.setText(company);
    }

    private void initView() {
        setTitle(R.layout.payment_account);
        // A titleId of 0 means no custom title, so the title set up by setTitle stays.
        if (pieceTools != null && pieceTools.titleId != 0) {
            setTitleContent(ResourceReader.getString((pieceTools.titleId)));
        }
        mCompanyLayout = (LinearLayout) findViewById(R.id.payment_company_layouyt);
        mEndTimeLayout = (LinearLayout) findViewById(R.id.payment_endtime_layout);
        mNumberLayout = (LinearLayout) findViewById(R.id.payment_number_layout);

        mCompanyTxt = (TextView) findViewById(R.id.payment_company_edttxt);
        mNumberTxt = (EditText) findViewById(R.id.payment_number_edttxt);
        mEndTimeTxt = (TextView) findViewById(R.id.payment_endtime_edttxt);
        mMoneyTxt = (EditText) findViewById(R.id.payment_money_edttxt);

        mNextBtn = (Button) findViewById(R.id.payment_next_btn);
    }

    private void initEvents() {
        mNextBtn.setOnClickListener(this);
        mEndTimeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment_next_btn:
                // isValid writes the field values into pieceTools, so the object sent on already
                // carries the company, number, end time and amount.
                if (pieceTools != null && isValid()) {
                    Intent intent = new Intent(AddPaymentAccountActivity.this,UnionPayActivity.class);
                    intent.putExtra("tool", pieceTools);
                    startActivity(intent);
                }
                break;
            case R.id.payment_endtime_layout:
                // mEndTimeTxt is handed to the date picker, and isValid later reads its text as
                // endTime.
                DialogCreateUtil.showDatePickerDialog(this, mEndTimeTxt, "","",false);
                break;
            default:
                break;
        }
    }

    private boolean isValid() {
        boolean isValid = false;
        
        // The fields are copied before any check, so they are stored even when validation fails.
        // Only the company text is trimmed; the others are kept exactly as typed.
        pieceTools.company = mCompanyTxt.getText().toString().trim();
        pieceTools.customerNumber =  mNumberTxt.getText().toString();
        pieceTools.endTime =  mEndTimeTxt.getText().toString();
        pieceTools.money = mMoneyTxt.getText().toString();
        
        // The default branch is listed first and falls through into case 5. Every type except 5
        // must have a company and a customer number; a missing one shows a toast and breaks out
        // with false. Type 5 skips those two checks, and both paths then reach the amount check.
        switch (type) {
            default:
                if(TextUtils.isEmpty(pieceTools.company)){
                    ToastUtil.showToast(R.string.payment_account_company_tip_txt);
                    break;
                }else if(TextUtils.isEmpty(pieceTools.customerNumber)){
                    ToastUtil.showToast(R.string.payment_account_custom_code_tip);
                    break;
                }
            case 5:
                // Only type 1 also needs an end time, and returning here stops before the amount
                // check.
                switch (type) {
                    case 1:
                        if(TextUtils.isEmpty(pieceTools.endTime)){
                            ToastUtil.showToast(R.string.payment_account_endtime_tip);
                            return isValid;
                        }
                        break;

                    default:
                        break;
                }
                // For example, type 3 with the company and number filled but no amount shows the
                // amount toast and returns false; with an amount it returns true.
                if(TextUtils.isEmpty(pieceTools.money)){
                    ToastUtil.showToast(R.string.payment_account_money_tip);
                }else{
                    isValid = true;
                }
                break;
        }
        return isValid;
    }

}

/*
 * Drives a repair request form. It loads the list of repairable equipment and lets the user pick
 * one item, a repair time and a fault description, then submits them as an AddRepairRequest.
 * mRequest is the shared state: onItemClick sets its equipmentid, isValid fills faultdesc and
 * repairtime, and addRepair adds the token before handing it to RepairController. Both submitting
 * and opening the repair list require a logged-in user; otherwise LoginUtil.login is called.
 * Network results come back through CommonUpdateViewCallback, whose onPostExecute and onException
 * update the grid, toasts or the progress dialog.
 */
package com.home.renthouse.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.RepairController;
import com.home.renthouse.homepage.adapter.RepairEquipmentAdapter;
import com.home.renthouse.model.AddRepairRequest;
import com.home.renthouse.model.HouseConfig;
import com.home.renthouse.model.RepairResponse;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.LoginUtil;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.TimeUtils;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;
import com.home.renthouse.widget.DateTimePickerDialog;
import com.home.renthouse.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * <p>
 * Description: 填写报修单
 * 
 * </p>
 */
public class AddRepairActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Captured once in initData, so the time picker's bounds are based on when the screen opened,
     * not on each click.
     */
    private Calendar calendar;

    private TextView mTimeTxt;

    private TextView mDescipeTxt;

    private NoScrollGridView mGridView;

    private RelativeLayout mTimeLayout;

    private Button mCommitBtn;

    private Button mRepairListBtn;

    /**
     * Equipment shown in the grid. Its positions match grid positions, and each entry's isSelected
     * flag marks the single chosen item.
     */
    private ArrayList<HouseConfig> mEquipmentList;

    private AddRepairRequest mRequest;

    private RepairEquipmentAdapter mAdapter;

    private String time;

    private String errorDesciption;

    private String equipment;

    private RepairController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come first because initView attaches mAdapter to the grid and showView
        // uses mController.
        initData();
        initView();
        initEvents();
        showView();
    }

    private void initData() {
        mAdapter = new RepairEquipmentAdapter(this);
        mController = new RepairController();
        mRequest = new AddRepairRequest();
        mEquipmentList = new ArrayList<HouseConfig>();
        calendar = Calendar.getInstance();
    }

    private void initView() {
        setTitle(R.layout.repair);
        setTitleContent(ResourceReader.getString(R.string.repair_txt));
        mRepairListBtn = getTitleRightButton();
        mRepairListBtn.setVisibility(View.VISIBLE);
        mRepairListBtn.setText(R.string.repair_list_txt);

        mTimeLayout = (RelativeLayout) findViewById(R.id.repair_time_layout);
        mGridView = (NoScrollGridView) findViewById(R.id.house_equipment_gridview);
        mGridView.setAdapter(mAdapter);

        mTimeTxt = (TextView) findViewById(R.id.repair_time_txt);
        mDescipeTxt = (EditText) findViewById(R.id.repair_equipment_error_descripe_tx);

        // Prefills the repair time field from TimeUtils.getDateTime in the default date format.
        // isValid later submits this text as repairtime.
        mTimeTxt.setText(TimeUtils.getDateTime("", TimeUtils.DEFAULT_DATE_FORMAT));
        DebugLog.v("TimeUtils.getCurrentDateInString() = " + TimeUtils.getCurrentDateInString());

        mCommitBtn = (Button) findViewById(R.id.add_repair_list_btn);
    }

    private void initEvents() {
        mTimeLayout.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        mGridView.setOnItemClickListener(this);
        mRepairListBtn.setOnClickListener(this);
    }

    private void showView() {
        mController.getRepairEquipmentList(new CommonUpdateViewCallback<RepairResponse>() {

            @Override
            public void onPostExecute(RepairResponse repairResponse) {
                super.onPostExecute(repairResponse);
                // The list is cleared first so that a repeated load does not duplicate items.
                // Entries with an empty icon are dropped.
                if (repairResponse != null && repairResponse.data != null) {
                    ArrayList<HouseConfig> list = repairResponse.data.keywords;
                    mEquipmentList.clear();
                    for (HouseConfig houseConfig : list) {
                        if (!TextUtils.isEmpty(houseConfig.icon)) {
                            mEquipmentList.add(houseConfig);
                        }
                    }
                }
                // When no entry survives the filter, the adapter is left as it was.
                if (!ToolBox.isCollectionEmpty(mEquipmentList)) {
                    mAdapter.setList(mEquipmentList);
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onException(Exception ie) {
                super.onException(ie);
                ToastUtil.getDataExceptionToast(AddRepairActivity.this);
            }

        }, UserUtil.getUserToken());
    }

    private void addRepair() {
        // The token is set on every submit, so it reflects the login that is current at that
        // moment.
        mRequest.token = UserUtil.getUserToken();
        mController.addRepair(new CommonUpdateViewCallback<RepairResponse>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showProgressDialog(ResourceReader.getString(R.string.comm_commiting));
            }

            @Override
            public void onPostExecute(RepairResponse repairResponse) {
                super.onPostExecute(repairResponse);
                hideProgressDialog();
                if (repairResponse != null) {
                    // Only a code of "1" counts as success. Any other code shows the server's msg,
                    // or an empty toast text when msg is empty. A null response shows the generic
                    // failure text.
                    if (TextUtils.equals(repairResponse.code,
                            "1")) {
                        ToastUtil.showToast(R.string.comm_commit_success);
                    } else {
                        ToastUtil.showToast(TextUtils.isEmpty(repairResponse.msg) ? ""
                                : repairResponse.msg);
                    }
                } else {
                    ToastUtil.showToast(R.string.comm_commit_faild);
                }
            }

            @Override
            public void onException(Exception ie) {
                super.onException(ie);
                // The progress dialog opened in onPreExecute is closed on both the success path
                // and the exception path.
                hideProgressDialog();
                ToastUtil.getDataExceptionToast(AddRepairActivity.this);
            }

        }, mRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the repair list needs a logged-in user; otherwise the login flow is started
            // instead.
            case R.id.title_right_btn:
                // 查看报修列表
                if (UserUtil.isLogin()) {
                    goToRepairListActivity();
                } else {
                    LoginUtil.login(AddRepairActivity.this);
                }
                break;
            case R.id.repair_time_layout:
                // The selectable range runs from the captured calendar moment to the same moment
                // 100 years later. For a screen opened at 10:30 on some day, the start is that day
                // at 10:30 and the end is the same day and time a century on.
                String endTime = TimeUtils.initTime(calendar.get(Calendar.YEAR) + 100,
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE));
                String startData = TimeUtils.initTime(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE));
                // mTimeTxt is handed to the dialog together with the upper bound, the time-type
                // constant and the message resource for a time that is too early.
                DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(this, startData);
                dateTimePicKDialog.dateTimePicKDialog(mTimeTxt,
                        endTime, AppConstants.DATE_TYPE_TIME, R.string.comm_time_limit_no_before);
                break;
            case R.id.add_repair_list_btn:
                // 提交报修单
                if (UserUtil.isLogin()) {
                    if (isValid()) {
                        addRepair();
                    }
                } else {
                    LoginUtil.login(AddRepairActivity.this);
                }
                break;
            default:
                break;
        }
    }

    private void goToRepairListActivity() {
        Intent intent = new Intent(AddRepairActivity.this,
                RepairListActivity.class);
        startActivity(intent);
    }

    private boolean isValid() {
        boolean isValid = false;
        // Checks run in the order equipment, description, time. The first missing value shows its
        // toast and the rest are skipped, so faultdesc and repairtime are only copied into
        // mRequest once the earlier checks pass.
        if (TextUtils.isEmpty(mRequest.equipmentid)) {
            ToastUtil.makeText(this,
                    getString(R.string.add_repair_emuipment_tip_txt),
                    Toast.LENGTH_SHORT).show();
        } else {
            mRequest.faultdesc = mDescipeTxt.getText().toString();
            if (TextUtils.isEmpty(mRequest.faultdesc)) {
                ToastUtil.makeText(this,
                        R.string.add_repair_error_description_tip_txt,
                        Toast.LENGTH_SHORT).show();
            } else {
                mRequest.repairtime = mTimeTxt.getText().toString();
                DebugLog.v("mRequest.repairtime  = " + mRequest.repairtime);
                if (TextUtils.isEmpty(mRequest.repairtime)) {
                    ToastUtil.makeText(this, R.string.add_repair_time_tip_txt,
                            Toast.LENGTH_SHORT).show();
                } else {
                    isValid = true;
                }
            }
        }
        return isValid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's adapter supplies the item, while the same position also indexes
        // mEquipmentList in updateList, so both lists must stay in the same order.
        HouseConfig item = ((HouseConfig) parent.getAdapter().getItem(position));
        ImageButton itemImg = (ImageButton) view.findViewById(R.id.repair_item_checkbox);
        // Tapping toggles the item's button. A second tap on the chosen item clears equipmentid to
        // null, which isValid then rejects.
        itemImg.setSelected(!itemImg.isSelected());
        if (itemImg.isSelected()) {
            mRequest.equipmentid = item.equipmentid;
        } else {
            mRequest.equipmentid = null;
        }
        updateList(position, itemImg.isSelected());
        updateView();
    }

    private void updateList(int position, boolean isSelected) {
        // Keeps at most one entry selected. For example, with entry 0 chosen and entry 2 tapped,
        // entry 0 becomes false and entry 2 becomes true. Tapping entry 2 again passes false, so
        // all entries become false.
        for (int i = 0; i < mEquipmentList.size(); i++) {
            HouseConfig item = mEquipmentList.get(i);
            if (i == position && isSelected) {
                item.isSelected = isSelected;
            } else {
                item.isSelected = false;
            }
        }
    }

    private void updateView() {
        // Hands the list back to the adapter and notifies it, so the grid redraws with the new
        // selection flags.
        mAdapter.setList(mEquipmentList);
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows the logged-in user's chosen houses, fetched through ChooseHouseListController and merged
 * into one list: whole-rent items first tagged renttype "1", then shared items tagged "2".
 * Selection lives on each House's isSelected flag. It can be changed by the adapter's checkbox, a
 * row click or the select-all button, and updateView then rebuilds the selected sub-lists, the
 * select-all state and the count label. The reserve label passes the selected whole and shared
 * lists to ReservationActivity. A long press offers deletion, which removes the item locally only
 * after the server reports success.
 */
package com.home.renthouse.choosehouselist.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.home.renthouse.R;
import com.home.renthouse.activity.ReservationActivity;
import com.home.renthouse.base.BaseFragment;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.choosehouselist.adapter.ChooseHouseListAdapter;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.ChooseHouseListController;
import com.home.renthouse.model.DeleteChooseHouseRequest;
import com.home.renthouse.model.DeleteChooseHouseResponse;
import com.home.renthouse.model.House;
import com.home.renthouse.model.HouseListResponse;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;

import java.util.ArrayList;

public class ChooseHouseListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ImageButton mBackBtn;
    private ListView mListView;
    private ChooseHouseListAdapter mAdapter;
    private ChooseHouseListController mController;
    private View mEmptyView;
    private TextView mEmptyTxt1, mEmptyTxt2;
    /**
     * Full merged list, handed to the adapter through setList; the adapter and this fragment share
     * the same House objects and their isSelected flags.
     */
    private ArrayList<House> mHouseList;
    /**
     * Derived lists, cleared and refilled by updateSelectedHouseList from mHouseList.
     */
    private ArrayList<House> mWholeHouseList, mSharedHouseList; // 整租和合租房源列表
    private ArrayList<House> mSelectedHouseList;   // 房源列表
    private Button mSelectAllCheckBox;
    private TextView mReserveTxt;
    /**
     * Hidden when the last house is deleted, and faded back in when a later load returns data.
     */
    private View container;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.choose_houselist, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initData must come first, since initView sets the adapter and reads mSelectedHouseList.
        // initEvents must follow initView because it attaches listeners to the views found there.
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
        initEvents();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is re-fetched on every resume while logged in; otherwise the no-data state is
        // shown.
        if (UserUtil.isLogin()) {
            showView();
        } else {
            loadFailed(REASON_NO_DATA);
        }


    }

    private void initData() {
        mAdapter = new ChooseHouseListAdapter(mActivity, this);
        mHouseList = new ArrayList<>();
        mWholeHouseList = new ArrayList<>();
        mSharedHouseList = new ArrayList<>();
        mSelectedHouseList = new ArrayList<>();
        mController = new ChooseHouseListController();

    }

    private void initView() {
        setTitleContent(ResourceReader.getString(R.string.main_tab_txt2));
        mBackBtn = getTitleLeftImageButton();
        Bundle bundle = getArguments();
        // The back button is shown only when the arguments carry "show" = true.
        if (bundle != null) {
            boolean show = bundle.getBoolean("show", false);
            if (show) {
                mBackBtn.setVisibility(View.VISIBLE);
            } else {
                mBackBtn.setVisibility(View.GONE);
            }
        } else {
            mBackBtn.setVisibility(View.GONE);
        }

        mListView = (ListView) findViewById(R.id.listview);
        initHeaderView();
        // The header is added before setAdapter, which older platform versions require. It also
        // shifts row positions by one, which the click handlers account for.
        mListView.setAdapter(mAdapter);
        mEmptyView = findViewById(R.id.comm_empty_ll);
        mEmptyTxt1 = (TextView) findViewById(R.id.comm_empty_txt1);
        mEmptyTxt2 = (TextView) findViewById(R.id.comm_empty_txt2);
        mSelectAllCheckBox = (Button) findViewById(R.id.choose_houselist_all_checkbox);
        mReserveTxt = (TextView) findViewById(R.id.choose_houselist_reserve_txt);
        mReserveTxt.setText(String.format(ResourceReader.getString(R.string.choose_houselist_reserve_txt), "" + mSelectedHouseList.size()));
        container = findViewById(R.id.container);
    }


    private void initHeaderView() {
        final View headerView = LayoutInflater.from(mActivity).inflate(R.layout.choose_house_list_header1, null);
        TextView leftCircleTxt = (TextView) headerView.findViewById(R.id.left_circle);
        TextView leftTxt = (TextView) headerView.findViewById(R.id.left_txt);
        TextView leftLineView = (TextView) headerView.findViewById(R.id.left_line);
        TextView middleCircleTxt = (TextView) headerView.findViewById(R.id.middle_circle);
        TextView middleTxt = (TextView) headerView.findViewById(R.id.middle_txt);
        TextView rightCircleTxt = (TextView) headerView.findViewById(R.id.right_circle);
        TextView rightTxt = (TextView) headerView.findViewById(R.id.right_txt);
        TextView rightLineView = (TextView) headerView.findViewById(R.id.right_line);
        // Marks the first step of the header's indicator as the current one.
        leftCircleTxt.setSelected(true);
        leftTxt.setSelected(true);
        leftLineView.setSelected(false);

        mListView.addHeaderView(headerView);
    }

    private void initEvents() {
        mBackBtn.setOnClickListener(this);
        mSelectAllCheckBox.setOnClickListener(this);
        mReserveTxt.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

    }

    @Override
    public void reLoad() {
        super.reLoad();
        showView();
    }

    private void showView() {
        // onPreExecute shows the loading state, onPostExecute rebuilds the list from the response,
        // and onException switches to the failed state.
        mController.getHouseList(new CommonUpdateViewCallback<HouseListResponse>() {

            @Override
            public void onPostExecute(HouseListResponse houseListResponse) {
                super.onPostExecute(houseListResponse);
                dismissLoading();
                // Cleared before refilling so that repeated resumes do not duplicate items.
                mHouseList.clear();
                if (houseListResponse != null && houseListResponse.data != null) {
                    if (!ToolBox.isCollectionEmpty(houseListResponse.data.wholelist)) {
                        // The server lists are re-tagged by origin, overwriting any renttype they
                        // carried. Appending whole first and shared second gives the grouping the
                        // adapter's section headers need.
                        for (House house : houseListResponse.data.wholelist) {
                            house.renttype = "1";
                        }
                        mHouseList.addAll(houseListResponse.data.wholelist);
                    }
                    if (!ToolBox.isCollectionEmpty(houseListResponse.data.sharedlist)) {
                        for (House house : houseListResponse.data.sharedlist) {
                            house.renttype = "2";
                        }
                        mHouseList.addAll(houseListResponse.data.sharedlist);
                    }
                }
                // Runs before the empty check, so counts and the select-all state reflect the new
                // data even when nothing came back.
                updateView();
                if (!ToolBox.isCollectionEmpty(mHouseList)) {
                    setListView();
                    // Fades in only when the container was hidden, for instance after the last
                    // item was deleted.
                    if (container.getVisibility() == View.GONE) {
                        container.setVisibility(View.VISIBLE);
                        container.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
                    }
                } else {
                    loadFailed(REASON_NO_DATA);
                }
            }


            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading();
            }

            @Override
            public void onException(Exception ie) {
                super.onException(ie);
                loadFailed();
            }
        }, UserUtil.getUserToken());
    }

    private void setListView() {
        mAdapter.setList(mHouseList);
        mAdapter.notifyDataSetChanged();
    }

    private void setNoLoginView() {
        mListView.setEmptyView(mEmptyView);
        mEmptyTxt1.setText("未登录");
        mEmptyTxt2.setText("登录后,方可查看房源列表");
    }

    /**
     * Rebuilt from scratch on each call. Every selected house goes into mSelectedHouseList and, by
     * parsed renttype, into at most one sub-list; a renttype matching neither constant counts
     * toward the total but is passed to neither.
     */
    private void updateSelectedHouseList() {
        mSelectedHouseList.clear();
        mWholeHouseList.clear();
        mSharedHouseList.clear();
        for (House house : mHouseList) {
            if (house.isSelected) {
                DebugLog.v("house.renttype = " + house.renttype);
                mSelectedHouseList.add(house);
                switch (NumberFormatUtils.getInt(house.renttype)) {
                    case AppConstants.HOUSE_RENTTYPE_WHOLE:
                        mWholeHouseList.add(house);
                        break;
                    case AppConstants.HOUSE_RENTTYPE_SHARE:
                        mSharedHouseList.add(house);
                        break;
                }
            }

        }
    }

    /**
     * Called by the adapter after a checkbox toggle, and here after loading, row clicks and
     * deletion.
     */
    public void updateView() {
        updateSelectedHouseList();
        refreshAllSelectBtn();
        mReserveTxt.setText(String.format(ResourceReader.getString(R.string.choose_houselist_reserve_txt), "" + mSelectedHouseList.size()));
    }

    public void refreshAllSelectBtn() {
        // Selected exactly when every house is selected. With an empty list both sizes are 0, so
        // the button also shows as selected.
        if (mHouseList.size() == mSelectedHouseList.size()) {
            mSelectAllCheckBox.setSelected(true);
        } else {
            mSelectAllCheckBox.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imgbtn:
                mActivity.finish();
                break;
            case R.id.choose_houselist_all_checkbox:
                // The button is flipped first, and every house is then forced to match its new
                // state. The selection is recomputed and the list is redrawn so each row's
                // checkbox follows.
                mSelectAllCheckBox.setSelected(!mSelectAllCheckBox.isSelected());
                if (mSelectAllCheckBox.isSelected()) {
                    for (House house : mHouseList) {
                        house.isSelected = true;
                    }
                } else {
                    for (House house : mHouseList) {
                        house.isSelected = false;
                    }
                }
                updateSelectedHouseList();
                mReserveTxt.setText(String.format(ResourceReader.getString(R.string.choose_houselist_reserve_txt), "" + mSelectedHouseList.size()));
                setListView();
                break;
            case R.id.choose_houselist_reserve_txt:
                // Navigation happens only with at least one selected house; otherwise a toast asks
                // for a choice.
                if (mSelectedHouseList.size() > 0) {
                    goToReservationList();
                } else {
                    ToastUtil.makeText(mActivity, "请选择要预约的房型", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position为 int 型变量：该项在列表中的位置，第一项位置为0；
        // id为 long 型变量：被点项在列表中的行 ID，一般情况下它等同于 position。
        if (id != -1) {
            // A header row has id -1 in the header-wrapping adapter, so it is skipped.
            // parent.getAdapter() is used instead of mAdapter because its positions include the
            // header.
            House house = (House) parent.getAdapter().getItem(position);
            house.isSelected = !house.isSelected;
            mAdapter.notifyDataSetChanged();
            updateView();
        }

    }

    private void goToReservationList() {
        Intent intent = new Intent(mActivity, ReservationActivity.class);
        // The selected sub-lists built by updateSelectedHouseList travel as extras under the keys
        // whole_list and shared_list.
        intent.putExtra("whole_list", mWholeHouseList);
        intent.putExtra("shared_list", mSharedHouseList);
        DebugLog.v("mWholeHouseList.size() = " + mWholeHouseList.size());
        DebugLog.v("mSharedHouseList.size() = " + mSharedHouseList.size());
        startActivity(intent);
    }

    /**
     * Item index 0 deletes and index 1 cancels; showDialog's switch relies on this order.
     */
    private String[] operateStr = {"删除", "取消"};

    private void showDialog(final House house) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // 在对话框中显示一个条目列表
        builder.setTitle("是否删除该房源");
        builder.setItems(operateStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        deleteChooseHouse(house);
                        break;
                    case 1:
                        break;
                    default:
                }
            }
        });
        builder.create().show();
    }

    private void deleteChooseHouse(final House house) {
        DeleteChooseHouseRequest request = new DeleteChooseHouseRequest();
        // renttype is the "1" or "2" assigned when the list was loaded, so the server learns which
        // list the house came from.
        request.token = UserUtil.getUserToken();
        request.renttype = house.renttype;
        request.houseId = house.houseId;
        mController.deleteChooseHouse(new CommonUpdateViewCallback<DeleteChooseHouseResponse>() {
            @Override
            public void onPostExecute(DeleteChooseHouseResponse deleteChooseHouseResponse) {
                super.onPostExecute(deleteChooseHouseResponse);
                DebugLog.v("deleteChooseHouseResponse.code = " + (deleteChooseHouseResponse != null ? deleteChooseHouseResponse.code : null));
                // Only a response whose code equals SUCCESS_CODE removes the house. A null or
                // failed response leaves the list untouched, with no message.
                if (deleteChooseHouseResponse != null && TextUtils.equals(deleteChooseHouseResponse.code, AppConstants.SUCCESS_CODE)) {
                    DebugLog.v("deleteChooseHouseResponse.code = " + deleteChooseHouseResponse.code);
                    mHouseList.remove(house);
                    mAdapter.setList(mHouseList);
                    DebugLog.v("mHouseList = " + mHouseList.size());
                    mAdapter.notifyDataSetChanged();
                    updateView();
                    // Deleting the last house switches to the no-data state and hides the
                    // container; the next non-empty load fades it back in.
                    if (ToolBox.isCollectionEmpty(mHouseList)) {
                        loadFailed(REASON_NO_DATA);
                        container.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onException(Exception ie) {
                super.onException(ie);
                // On an exception the list stays as it was and only a toast is shown.
                ToastUtil.getDataExceptionToast(mActivity);
            }
        }, request);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        House house = (House) parent.getAdapter().getItem(position);
        // 列表头部没有对应的房源
        if (house == null) {
            return false;
        }
        showDialog(house);
        return true;
    }
}

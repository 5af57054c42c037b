/*
 * Shows one of the user's house lists, picked by the fragment's "type" argument (rented if the
 * argument is absent), and opens a detail screen for a tapped row. onActivityCreated runs
 * initData, which reads the type and builds the adapter and controller, then initView, which sets
 * the title and wires the list, then showView, which asks the controller for the list with the
 * user token and type. The type field is shared by the title choice, the request, the choice of
 * response lists and the click routing. reLoad repeats the same fetch.
 */
package com.home.renthouse.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseFragment;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.CustomHouseController;
import com.home.renthouse.homepage.activity.HouseDetailActivity;
import com.home.renthouse.homepage.adapter.MyHouseListAdapter;
import com.home.renthouse.model.CustomHouseListResponse;
import com.home.renthouse.model.House;
import com.home.renthouse.user.activity.MyCustomHouseDetailActivity;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;

import java.util.ArrayList;

public class MyHouseListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Starts at 0 and is set once in initData; every later switch reads it, so it must be set
     * before initView and showView run.
     */
    private int type = 0;

    private CustomHouseController mController;

    private ListView mListView;
    private MyHouseListAdapter mAdapter;

    /**
     * For the rented type this list is cleared and refilled in place; for the registered and
     * customed types it is replaced by the list from the response.
     */
    private ArrayList<House> mHouseList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_choose_houselist, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
        showView();
    }

    private void initData() {
        // getArguments() must not be null, since getInt on a null Bundle throws a
        // NullPointerException; only the "type" key is optional.
        type = getArguments().getInt("type", AppConstants.HOUSE_TYPE_MY_HOUSE_RENTED);
        DebugLog.v("type = " + type);

        mHouseList = new ArrayList<House>();
        mAdapter = new MyHouseListAdapter(mActivity, type);

        mController = new CustomHouseController();
    }

    private void initView() {
        // 0 means no case matched, and then the title is left as it was.
        int titleId = 0;
        switch (type) {
            case AppConstants.HOUSE_TYPE_MY_HOUSE_RENTED:
                titleId = R.string.my_house_rented_txt;
                break;
            case AppConstants.HOUSE_TYPE_MY_HOUSE_REGISTERED:
                titleId = R.string.my_house_registered_txt;
                break;
            case AppConstants.HOUSE_TYPE_MY_HOUSE_CUSTOMED:
                titleId = R.string.my_house_customed_txt;
                break;
            case AppConstants.HOUSE_TYPE_MY_HOUSE_RESERVED:
                titleId = R.string.my_house_reserved_txt;
                break;
        }
        if (0 != titleId) {
            setTitleContent(ResourceReader.getString(titleId));
        }
        setOnClickLisener(getTitleLeftImageButton());

        mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    public void reLoad() {
        super.reLoad();
        showView();
    }

    private void showView() {
        // Loading is shown in onPreExecute and dismissed in both onPostExecute and onException, so
        // each path must keep its dismissLoading call.
        mController.getMyHouseList(new CommonUpdateViewCallback<CustomHouseListResponse>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading();
            }

            @Override
            public void onPostExecute(CustomHouseListResponse customHouseListResponse) {
                super.onPostExecute(customHouseListResponse);
                dismissLoading();

                // 处理结果
                DebugLog.v("customHouseListResponse.data = "
                        + (null != customHouseListResponse ? customHouseListResponse.data : null));
                // A null response or null data skips the switch, so mHouseList keeps what it held
                // before, and the empty check below decides the outcome.
                if (null != customHouseListResponse && null != customHouseListResponse.data) {
                    switch (type) {
                        case AppConstants.HOUSE_TYPE_MY_HOUSE_RENTED:
                            // Whole-house rows come first, then shared-room rows, in one list; for
                            // example 2 houses and 3 rooms give 5 rows. Both lists must be
                            // non-null, since addAll(null) throws a NullPointerException.
                            mHouseList.clear();
                            mHouseList.addAll(customHouseListResponse.data.houseList);// 整租房源
                            mHouseList.addAll(customHouseListResponse.data.roomList);// 合租房源
                            break;
                        case AppConstants.HOUSE_TYPE_MY_HOUSE_REGISTERED:
                            // The reserved type has no case here, so for it the list stays as
                            // before, empty on the first load, and ends in the no-data branch.
                            mHouseList = customHouseListResponse.data.myCustomRoomlist;
                            break;
                        case AppConstants.HOUSE_TYPE_MY_HOUSE_CUSTOMED:
                            mHouseList = customHouseListResponse.data.customApplyList;
                            break;
                    }
                }

                if (!ToolBox.isCollectionEmpty(mHouseList)) {
                    mAdapter.setList(mHouseList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The no-data reason keeps an empty result apart from the bare loadFailed()
                    // used for exceptions.
                    loadFailed(REASON_NO_DATA);
                }
            }

            @Override
            public void onException(Exception ie) {
                super.onException(ie);
                dismissLoading();
                loadFailed();
            }

        }, UserUtil.getUserToken(), type);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
        // The row comes from the adapter's data, so position indexes the list last given to
        // setList.
        final House house = (House) adapterView.getItemAtPosition(position);
        switch (type) {
            case AppConstants.HOUSE_TYPE_MY_HOUSE_RENTED:// 我的住所
                goToHouseDetailActivity(house, AppConstants.HOUSE_TYPE_MY_HOUSE_RENTED);
                break;
            case AppConstants.HOUSE_TYPE_MY_HOUSE_REGISTERED:// 我选择的房源
                goToHouseDetailActivity(house, AppConstants.HOUSE_TYPE_MY_HOUSE_REGISTERED);
                break;
            // Custom applications open their own detail screen keyed by house.id, while the other
            // types pass house.houseId to HouseDetailActivity.
            case AppConstants.HOUSE_TYPE_MY_HOUSE_CUSTOMED:// 发起租房
                Intent intent = new Intent(mActivity, MyCustomHouseDetailActivity.class);
                intent.putExtra("customApplyId", house.id);
                startActivity(intent);
                break;
            case AppConstants.HOUSE_TYPE_MY_HOUSE_RESERVED:// 预定房源
                goToHouseDetailActivity(house, AppConstants.HOUSE_TYPE_MY_HOUSE_RESERVED);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the house id, the list type, the rent type parsed to an int by NumberFormatUtils, and
     * the custom status to HouseDetailActivity.
     */
    private void goToHouseDetailActivity(House house, int type) {
        Intent intent = new Intent(mActivity, HouseDetailActivity.class);
        intent.putExtra("houseid", house.houseId);
        intent.putExtra("type", type);
        intent.putExtra("renttype", NumberFormatUtils.getInt(house.renttype));
        intent.putExtra("status", house.customstatus);
        startActivity(intent);
    }
}

/*
 * Lists the current user's custom rent applications, with no type switch and no row clicks. Setup
 * follows the same order as the other list fragment: initData builds the empty list, the adapter
 * and the controller, initView binds the adapter to the list view, and showView fetches with the
 * user token and fills the adapter from the response.
 */
package com.home.renthouse.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseFragment;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.controller.CustomHouseController;
import com.home.renthouse.homepage.adapter.CustomHouseListAdapter;
import com.home.renthouse.model.CustomHouseListResponse;
import com.home.renthouse.model.House;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;

import java.util.ArrayList;

public class MyRentHouseListFragment extends BaseFragment {

    private CustomHouseController mController;

    private ListView mListView;
    private CustomHouseListAdapter mAdapter;

    private ArrayList<House> mHouseList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_choose_houselist, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Neither method fetches data; showView then requests the list.
        initData();
        initView();
        showView();
    }

    private void initData() {
        mHouseList = new ArrayList<House>();
        mAdapter = new CustomHouseListAdapter(mActivity);

        mController = new CustomHouseController();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setAdapter(mAdapter);
    }

    private void showView() {
        mController.getMyChooseHouseList(new CommonUpdateViewCallback<CustomHouseListResponse>() {
            @Override
            public void onPreExecute() {
                // No loading indicator is shown here, yet onPostExecute and onException still call
                // dismissLoading.
                super.onPreExecute();
            }

            @Override
            public void onPostExecute(CustomHouseListResponse customHouseListResponse) {
                super.onPostExecute(customHouseListResponse);
                dismissLoading();

                // 处理结果
                if (null != customHouseListResponse && null != customHouseListResponse.data) {
                    // The reference is replaced, not copied, so the adapter ends up holding the
                    // response's own list.
                    mHouseList = customHouseListResponse.data.customApplyList;
                }

                if (!ToolBox.isCollectionEmpty(mHouseList)) {
                    mAdapter.setList(mHouseList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty result and an exception both call loadFailed() with no reason, so
                    // the user sees the same outcome for both.
                    loadFailed();
                }
            }

            @Override
            public void onException(Exception ie) {
                super.onException(ie);
                dismissLoading();
                loadFailed();
            }

        }, UserUtil.getUserToken());

    }
}

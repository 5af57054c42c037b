/*
 * Shows the user's interests in a pull-to-refresh list and submits the chosen ones. Loading runs
 * only through onRefresh, which calls showView. Its result replaces mInterestList and is handed to
 * the adapter, or an empty or error view is shown instead. The title bar's done button calls
 * updateInsterest, which sends with the token every item in mInterestList whose value is
 * non-empty. The page closes when the server replies "success".
 */
package com.home.renthouse.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.controller.UserController;
import com.home.renthouse.model.InterestResponse;
import com.home.renthouse.model.InterestResponse.Interest;
import com.home.renthouse.user.adapter.InterestAdapter;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * 用户兴趣爱好界面
 */
public class InterestActivity extends BaseActivity implements OnCheckedChangeListener, OnRefreshListener<ListView> {
    private final static int BUTTON_SIZE=3;
    private Button mDoneBtn;
    private ToggleButton[] mToggleBtns = new ToggleButton[BUTTON_SIZE];
    /**
     * Shared between the load and the submit; it starts as an empty list, so a submit before any
     * load sends no items.
     */
    private ArrayList<Interest> mInterestList;
    private PullToRefreshListView mListView;
    private InterestAdapter mAdapter;
    private LinearLayout mEmptyLayout;
    private TextView mEmptyTxt1;
    private UserController mController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvents();
        // Called once the refresh listener is registered in initListView, since showView is
        // reached only from onRefresh.
        mListView.setAutoRefresh();
    }

    private void initData() {
        mAdapter = new InterestAdapter(this);
        mController = new UserController();
        mInterestList = new ArrayList<Interest>();
    }

    private void initView() {
        setTitle(R.layout.interest);
        setTitleContent(getString(R.string.user_info_interest_txt));
        mDoneBtn=getTitleRightButton();
        mDoneBtn.setVisibility(View.VISIBLE);
        mDoneBtn.setText(R.string.comm_done);
        mEmptyLayout = (LinearLayout) findViewById(R.id.comm_empty_ll);
        mEmptyTxt1 = (TextView) findViewById(R.id.comm_empty_txt1);
        initListView();
    }
    private void initListView() {
        mListView = (PullToRefreshListView) findViewById(R.id.comm_listview);
        mListView.setAdapter(mAdapter);
        mListView.setVerticalScrollBarEnabled(true);
        // Image loading is paused while the list scrolls and while it flings, per the two true
        // flags.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        mListView.setOnRefreshListener(this);
    }
    private void initEvents() {
        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateInsterest();
            }
        });
    }
    private void showView(){

        mController.getInterest(new CommonUpdateViewCallback<InterestResponse>() {
            @Override
            public void onPostExecute(InterestResponse interestResponse) {
                super.onPostExecute(interestResponse);
                // The pull indicator is ended first in both callbacks, so a finished load, good or
                // failed, releases it.
                mListView.onRefreshComplete();
                // A fresh empty list replaces the previous one before the check. A null response,
                // missing data or an empty interests collection therefore clears the shown items
                // and then shows the no-data text.
                mInterestList = new ArrayList<InterestResponse.Interest>();
                if ((interestResponse == null)
                        || (interestResponse.data == null)
                        || (ToolBox.isCollectionEmpty(interestResponse.data.interests))) {
                    setListView();
                    setEmptyView();
                } else {
                    mInterestList = interestResponse.data.interests;
                    setListView();
                }

            }
            @Override
            public void onException(Exception ie) {
                super.onException(ie);
                mListView.onRefreshComplete();
                // On failure the previous items stay: with none loaded yet the empty view shows
                // the network error text, otherwise only a toast appears.
                if (ToolBox.isCollectionEmpty(mInterestList)) {
                    setExceptionView();
                } else {
                    ToastUtil.getDataExceptionToast(InterestActivity.this);
                }
            }
        },UserUtil.getUserToken());
    }
    public void updateInsterest(){
        ArrayList<Interest> hobby = new ArrayList<Interest>();
        // Items are kept by value, e.g. values "a", "" and null send only the first item; the
        // order of mInterestList is kept.
        for(Interest interest :mInterestList){
            DebugLog.v("interest.value = "+interest.value);
            if(!TextUtils.isEmpty(interest.value)) {
                hobby.add(interest);
            }
        }
        mController.updateInsterest(new CommonUpdateViewCallback<InterestResponse>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showProgressDialog(R.string.comm_commiting);
            }

            @Override
            public void onPostExecute(InterestResponse interestResponse) {
                super.onPostExecute(interestResponse);
                hideProgressDialog();
                // Only an exact "success" closes the page; any other reply or a failure just hides
                // the progress dialog and leaves the page open with no message.
                if (interestResponse != null&& TextUtils.equals(interestResponse.msg,"success")) {
                    finish();
                }
            }
            @Override
            public void onException(Exception ie) {
                super.onException(ie);
                hideProgressDialog();
            }

        },UserUtil.getUserToken(),hobby);
    }
    private void setListView() {
        mEmptyLayout.setVisibility(View.GONE);
        mAdapter.setList(mInterestList);
    }

    private void setEmptyView() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyTxt1.setText(R.string.interest_no_data);
        // setEmptyView and setExceptionView differ only in the text; both make the layout the
        // list's empty view, while setListView hides it again when items load.
        mListView.setEmptyView(mEmptyLayout);
    }

    private void setExceptionView() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyTxt1.setText(R.string.comm_nonetwork_exception);
        mListView.setEmptyView(mEmptyLayout);
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()){
            default:
                break;
        }
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        showView();
    }
}

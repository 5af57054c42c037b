/*
 * Shows the logged-in user's house-viewing schedule in a pull-to-refresh list, with rows fetched
 * through ScheduleController using the user token. onActivityCreated prepares data, views and
 * listeners in that order. onResume, pull-to-refresh and reLoad all lead to showView, whose
 * callback loads the reply into the adapter, sets the empty state and fades in the container.
 * isFristLoading separates the first load, which gets the full-page loader and failure page, from
 * later refreshes, which only toast on error. Tapping a row opens ScheduleDetailActivity with that
 * row's scheduleId.
 */
package com.home.renthouse.schedule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.home.renthouse.R;
import com.home.renthouse.base.BaseFragment;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.controller.ScheduleController;
import com.home.renthouse.model.Schedule;
import com.home.renthouse.model.ScheduleResponse;
import com.home.renthouse.schedule.activity.ScheduleDetailActivity;
import com.home.renthouse.schedule.adapter.ScheduleAdapter;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

/*
 * 看房日程
 */

public class ScheduleFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Title-bar left button; it is visible only when the fragment arguments carry "show" as true,
     * and tapping it finishes the host activity.
     */
    private ImageButton mBackBtn;

    private PullToRefreshListView mListView;

    private ScheduleAdapter mAdapter;

    /**
     * Rows currently shown; each reply that carries data replaces this reference, and setListView
     * passes it to the adapter.
     */
    private ArrayList<Schedule> mSchedeuleList;

    private ScheduleController mController;
    
    private LinearLayout mEmptyLayout;
    private TextView mEmptyTxt1;
    private TextView mEmptyTxt2;
    /**
     * Stays true until the first successful reply; while it is set, requests show the full-page
     * loader and failures show the load-failed page instead of a toast.
     */
    private boolean isFristLoading = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.schedule, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run first because initView hands mAdapter to the list, and initEvents
        // needs the mBackBtn that initView fetches.
        initData();
        initView();
        initEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.v("Schedule_onResume----------");
        // Runs each time the fragment resumes, so the schedule is fetched again on every return;
        // without a login, no request is made and only the no-login empty texts are set.
        if (UserUtil.isLogin()) {
            showView();
        }else{
            setNoLoginView();
        }
    }

    private void initData() {
        mSchedeuleList = new ArrayList<Schedule>();
        mController = new ScheduleController();
        mAdapter = new ScheduleAdapter(mActivity);
    }

    private void initView() {
        mBackBtn = getTitleLeftImageButton();
        Bundle data = getArguments();
        // A missing argument Bundle is treated the same as "show" being false, so the back button
        // stays hidden.
        if (data != null) {
            boolean show = data.getBoolean("show", false);
            if (show) {
                mBackBtn.setVisibility(View.VISIBLE);
            } else {
                mBackBtn.setVisibility(View.GONE);
            }
        } else {
            mBackBtn.setVisibility(View.GONE);
        }
        setTitleContent(ResourceReader.getString(R.string.main_tab_txt3));
        mListView = (PullToRefreshListView) findViewById(R.id.comm_listview);
        mListView.setAdapter(mAdapter);
        
        mEmptyLayout = (LinearLayout) findViewById(R.id.comm_empty_ll);
        mEmptyTxt1 = (TextView) findViewById(R.id.comm_empty_txt1);
        mEmptyTxt2 = (TextView) findViewById(R.id.comm_empty_txt2);
        
        mListView.setVerticalScrollBarEnabled(true);
        // The two true flags pause image loading both while scrolling and while flinging.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), true, true));
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            
            @Override
            public void onLastItemVisible() {
                mListView.setAutoLoadMore();
            }
        });

    }

    private void initEvents() {
        mBackBtn.setOnClickListener(this);
    }

    /**
     * Runs the base reload first, then requests the schedule again just as a pull-to-refresh does.
     */
    public void reLoad(){
        super.reLoad();
        showView();
    }
    
    private void showView() {
        // The token is the second argument; onPreExecute runs before the request, then either
        // onPostExecute or onException runs.
        mController.getSchedultList(new CommonUpdateViewCallback<ScheduleResponse>() {
            @Override
            public void onPostExecute(ScheduleResponse result) {
                super.onPostExecute(result);
                // The refresh header is closed on success and on failure alike; otherwise it would
                // stay in its refreshing state.
                mListView.onRefreshComplete();
                // Any reply with data replaces the stored list, so an empty one clears the rows; a
                // null result keeps the items already shown.
                if (result != null && result.data != null) {
                    mSchedeuleList = result.data.schedule;
                }
                setListView();
                // The empty layout is registered only when no rows remain, and the list shows it
                // while the adapter is empty.
                if (ToolBox.isCollectionEmpty(mSchedeuleList)) {
                    setEmptyView();
                }
                dismissLoading();
                // The flag is cleared here and not in onException, so after a failed first load
                // the next attempt still counts as a first load.
                isFristLoading = false;
                View contentView = findViewById(R.id.container);
                // The container is revealed with a fade-in only while it is GONE, so later
                // refreshes do not replay the animation.
                if (contentView != null && contentView.getVisibility() == View.GONE) {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.startAnimation(AnimationUtils.loadAnimation(
                            mContext, android.R.anim.fade_in));
                }
            }

            public void onPreExecute() {
                super.onPreExecute();
                if(isFristLoading){
                    showLoading();
                }
            }

            @Override
            public void onException(Exception exception) {
                super.onException(exception);
                mListView.onRefreshComplete();
                // A failure before any successful load shows the base failure page; after that,
                // errors only toast and the current rows stay.
                if(isFristLoading){
                    loadFailed();
                }else{
                    ToastUtil.getDataExceptionToast(mActivity);
                }
            }
        }, UserUtil.getUserToken());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left_imgbtn: {
            mActivity.finish();
        }
            break;
        default:
            break;
        }
    }

    private void setListView() {
        mAdapter.setList(mSchedeuleList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The three empty-state setters share one layout and differ only in their texts; the second
     * line is blanked so the login hint from the no-login state does not linger.
     */
    private void setEmptyView() {
        mListView.setEmptyView(mEmptyLayout);
        mEmptyTxt1.setText("暂无看房日程");
        mEmptyTxt2.setText("");
    }

    private void setExceptionView() {
        mListView.setEmptyView(mEmptyLayout);
        mEmptyTxt1.setText("数据异常");
        mEmptyTxt2.setText("");
    }
    
    private void setNoLoginView() {
        mListView.setEmptyView(mEmptyLayout);
        mEmptyTxt1.setText("未登录");
        mEmptyTxt2.setText("登录后,方可查看房源列表");
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        showView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        // Rows whose id is -1, such as header views that the list adds, are skipped; getItem is
        // read through the parent's adapter because position counts those extra rows.
        if (l != -1) {
            Schedule schedule = (Schedule) parent.getAdapter().getItem(position);
            Intent intent = new Intent(mActivity, ScheduleDetailActivity.class);
            intent.putExtra("scheduleId", schedule.scheduleId);
            startActivity(intent);
        }
    }
}

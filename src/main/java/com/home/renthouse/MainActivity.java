/*
 * Hosts four bottom tabs (home, house list, schedule, mine) in a fragment tab host driven by four
 * TextView buttons, and keeps a location client running for the activity's lifetime. Clicking a
 * button records the index, highlights that button and switches the tab; onTabChanged then checks
 * whether the house-list or schedule tab needs a login. A blocked switch opens LoginActivity
 * without updating mLastIndex. onRestart uses that to fall back to the last permitted tab if the
 * user returns still logged out. Received coordinates are saved as strings.
 */
package com.home.renthouse;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.home.renthouse.base.BaseFragmentActivity;
import com.home.renthouse.choosehouselist.fragment.ChooseHouseListFragment;
import com.home.renthouse.homepage.fragment.HomeFragment;
import com.home.renthouse.schedule.fragment.ScheduleFragment;
import com.home.renthouse.user.activity.LoginActivity;
import com.home.renthouse.user.fragment.MineFragment;
import com.home.renthouse.utils.AnimCommon;
import com.home.renthouse.utils.DialogCreateUtil;
import com.home.renthouse.utils.UserUtil;
import com.home.renthouse.widget.FragmentActivityTabHost;

public class MainActivity extends BaseFragmentActivity implements TabHost.OnTabChangeListener {
    private static final String TAG = "HXJMainActivity";

    // tab总数
    private static int TAB_SIZE = 4;
    private static final String TAG_HOMEPAGE = "homepage";
    private static final String TAG_HOUSELIST = "houselist";
    private static final String TAG_SCHEDULE = "schedule";
    private static final String TAG_MINE = "mine";
    private FragmentActivityTabHost mTabHost;
    /**
     * 下标底部按钮
     */
    private TextView mBtn[] = new TextView[TAB_SIZE];
    /**
     * Index of the tab most recently requested by a button click; it starts at 0, so the home tab
     * shows first. mLastIndex below holds the last tab that was allowed, and is used to undo a
     * blocked switch.
     */
    private int mCurrentIndex;
    /* 上一个index值 */
    private int mLastIndex;
    /**
     * 百度定位
     */
    private LocationClient mLocClient;

    /**
     * 初始化界面
     *
     * @param savedInstanceState 界面恢复保留数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册定位监听服务~
        initLocationListener();
        // initView must run before initEvents, because initEvents attaches listeners to the
        // buttons that initButtons looks up.
        initView();
        initEvents();
    }

    private void initLocationListener() {
        // Started here and stopped in onDestroy; results arrive in MyLocationListenner.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new MyLocationListenner());
        mLocClient.start();
    }

    private void initView() {
        // The layout must be set before initButtons and initTabs look up their views.
        setContentView(R.layout.main);
        initButtons();
        initTabs();
    }

    private void initEvents() {
        for (int i = 0; i < TAB_SIZE; i++) {
            // Copied into a final local so each listener keeps its own index rather than the
            // shared loop variable.
            final int index = i;
            mBtn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurrentIndex = index;
                    setSelected(mCurrentIndex);
                    // When the tab actually changes, TabHost calls onTabChanged, which may
                    // redirect to login.
                    mTabHost.setCurrentTab(mCurrentIndex);
                }
            });
        }
    }

    private void setSelected(int index) {
        // Exactly one button ends up selected; an index outside 0..TAB_SIZE-1 leaves all four
        // unselected.
        for (int i = 0; i < TAB_SIZE; i++) {
            if (i == index) {
                mBtn[i].setSelected(true);
            } else {
                mBtn[i].setSelected(false);
            }
        }
    }

    /**
     * @Description: 初始化TAB
     */
    @SuppressWarnings("deprecation")
    private void initTabs() {
        mTabHost = (FragmentActivityTabHost) findViewById(android.R.id.tabhost);
        // Each tab's fragment is placed into the standard tabcontent container. The tab order here
        // (0 home, 1 house list, 2 schedule, 3 mine) must match the button order in initButtons
        // and the index checks in onTabChanged.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        TabHost.TabSpec mTabSpec1 = mTabHost.newTabSpec(TAG_HOMEPAGE).setIndicator(TAG_HOMEPAGE);
        mTabHost.addTab(mTabSpec1, HomeFragment.class, null);

        TabHost.TabSpec mTabSpec2 = mTabHost.newTabSpec(TAG_HOUSELIST).setIndicator(TAG_HOUSELIST);
        mTabHost.addTab(mTabSpec2, ChooseHouseListFragment.class, null);

        TabHost.TabSpec mTabSpec3 = mTabHost.newTabSpec(TAG_SCHEDULE).setIndicator(TAG_SCHEDULE);
        mTabHost.addTab(mTabSpec3, ScheduleFragment.class, null);

        TabHost.TabSpec mTabSpec4 = mTabHost.newTabSpec(TAG_MINE).setIndicator(TAG_MINE);
        mTabHost.addTab(mTabSpec4, MineFragment.class, null);

        mTabHost.setOnTabChangedListener(this);

        // On first creation this shows tab 0 and syncs the button highlight to it.
        mTabHost.setCurrentTab(mCurrentIndex);
        setSelected(mCurrentIndex);
    }

    /**
     * 初始化按钮
     */
    private void initButtons() {
        mBtn[0] = (TextView) findViewById(R.id.main_tab_btn1);
        mBtn[1] = (TextView) findViewById(R.id.main_tab_btn2);
        mBtn[2] = (TextView) findViewById(R.id.main_tab_btn3);
        mBtn[3] = (TextView) findViewById(R.id.main_tab_btn4);

    }

    // 按返回键弹出退出对话框
    @Override
    public void onBackPressed() {
        // Back is routed to DialogCreateUtil.ExitDialog instead of the default finish.
        DialogCreateUtil.ExitDialog(this);
    }

    /**
     * 未登录时回到上一个tab
     *
     * @see android.app.Activity#onRestart()
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "ON RESTART");
        // Example: a logged-out user on tab 0 taps tab 1. mCurrentIndex becomes 1, mLastIndex
        // stays 0, and login opens. If the user returns without logging in, the tab host and the
        // highlight are reset to tab 0.
        if (!UserUtil.isLogin() && mLastIndex != mCurrentIndex) {
            mCurrentIndex = mLastIndex;
            setSelected(mCurrentIndex);
            mTabHost.setCurrentTab(mCurrentIndex);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        Log.d(TAG, "tabId = " + mTabHost.getCurrentTab());
        int index = mTabHost.getCurrentTab();
        // Indices 1 and 2 are the house-list and schedule tabs. The tab host has already switched
        // by this point; this branch only opens login and leaves onRestart to switch back.
        if ((index == 1 || index == 2) && !UserUtil.isLogin()) {//点击房源列表和预约列表，但是用户还未登陆---停止下一步操作~
            Intent loginIntent = new Intent(this, LoginActivity.class);
            //跳转到登陆界面~
            MainActivity.this.startActivity(loginIntent);
            AnimCommon.set(R.anim.inup, R.anim.outup);
            //didnot switch to next fragment~
        } else {
            // Only permitted switches update mLastIndex, so it names the last tab the user was
            // allowed to see.
            mLastIndex = index;
        }
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        super.onDestroy();
    }


    /**
     * 定位SDK监听函数
     */
    private class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null) {

                // Both coordinates are turned into strings by concatenation and committed
                // synchronously. A null location is ignored and leaves the earlier values in
                // place.
                sp.edit().putString("loc_latitude", "" + location.getLatitude()).putString("loc_longitude", "" + location.getLongitude()).commit();

            }

        }

        /**
         * Left empty, so points of interest are not handled.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

}

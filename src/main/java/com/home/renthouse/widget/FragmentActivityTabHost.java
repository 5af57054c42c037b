/*
 * Ties each tab of a TabHost to a Fragment class shown in one container, and gives every tab an
 * empty placeholder view as its content. setup must run first to record the FragmentManager and
 * container and to register this host as its own tab-change listener. addTab records each tab and
 * detaches any fragment the manager already restored under that tag. On each tab change, switchTab
 * detaches the old fragment and attaches or lazily creates the new one in one transaction, then
 * calls any listener set through setOnTabChangedListener.
 */
package com.home.renthouse.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * 每个tab对应一个Fragment的TabHost：切换tab时在容器中attach/detach对应的Fragment
 */
public class FragmentActivityTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;
    /**
     * Tab whose fragment is currently attached; null until the first switch.
     */
    private TabInfo mLastTab;

    /**
     * Record for one tab; fragment stays null until the tab is first shown, unless one was
     * restored under the same tag.
     */
    private static final class TabInfo {
        String tag;
        Class<?> clss;
        Bundle args;
        Fragment fragment;
    }

    public FragmentActivityTabHost(Context context) {
        super(context);
    }

    public FragmentActivityTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 必须在addTab之前调用
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        // Uses the superclass setter, because this class's override only stores an outside
        // listener.
        super.setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                // Real content lives in the container, so each tab gets an empty view.
                return new View(mContext);
            }
        });
        TabInfo info = new TabInfo();
        info.tag = tabSpec.getTag();
        info.clss = clss;
        info.args = args;
        // 界面重建时FragmentManager已恢复了Fragment，先detach，切换到该tab时再attach
        info.fragment = mFragmentManager.findFragmentByTag(info.tag);
        if (info.fragment != null && !info.fragment.isDetached()) {
            mFragmentManager.beginTransaction().detach(info.fragment).commit();
        }
        mTabs.add(info);
        // TabHost selects the first tab added, which reaches switchTab, so the info must already
        // be in mTabs.
        addTab(tabSpec);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        // Keeps the outside listener instead of replacing this host as the TabHost listener;
        // onTabChanged calls it after the fragment switch.
        mOnTabChangeListener = l;
    }

    @Override
    public void onTabChanged(String tabId) {
        switchTab(tabId);
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private void switchTab(String tabId) {
        TabInfo newTab = null;
        // Linear search; if tags repeat, the last match wins.
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        // An unknown tag, or reselecting the current tab, leaves the fragments unchanged.
        if (newTab == null || newTab == mLastTab) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.detach(mLastTab.fragment);
        }
        if (newTab.fragment == null) {
            // The first showing creates the fragment from its class name and the tab's arguments.
            // It is added under the tab tag, so findFragmentByTag finds it after recreation.
            newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.attach(newTab.fragment);
        }
        mLastTab = newTab;
        // MainActivity.onRestart switches tabs before onStart, while the fragment state counts as saved.
        ft.commitAllowingStateLoss();
    }
}

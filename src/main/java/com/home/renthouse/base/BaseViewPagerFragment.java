/*
 * Fragment base for ViewPager pages that logs creation and hint changes and keeps the latest
 * visibility hint in isVisibleToUser. A hint delivered before onCreate is not stored, because
 * isCreated is still false then.
 */
package com.home.renthouse.base;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.home.renthouse.utils.DebugLog;

/**
 * ViewPager里的Fragment基类
 * 
 */
@SuppressLint("Registered")
public class BaseViewPagerFragment extends BaseFragment {

	public static final String TAG = BaseViewPagerFragment.class.getSimpleName();

	/**
	 * 创建后记录的是否对用户可见
	 */
	protected boolean isVisibleToUser;

	protected boolean isCreated = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.v("onCreate---------");
		isCreated = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		DebugLog.v("isVisibleToUser = " + isVisibleToUser);
		if (isCreated) {
			this.isVisibleToUser = isVisibleToUser;
		}
	}

}

/*
 * Base activity that caches the "renthouse" preferences, the application instance, a layout
 * inflater, the screen width and itself as a context when it is created. It offers lookups and
 * setters for title-bar views found by fixed ids. setTitle(int) is reused to set the content
 * layout and make the left image button finish the activity. onPause plays, then clears, any
 * transition that AnimCommon has stored.
 */
package com.home.renthouse.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.home.renthouse.AppApplication;
import com.home.renthouse.R;
import com.home.renthouse.utils.AnimCommon;
import com.home.renthouse.utils.DeviceUtils;

/**
 * Activity基类，封装了可以重用的方法
 * 
 */
@SuppressLint("Registered")
public class BaseFragmentActivity extends FragmentActivity {
	/**
	 * SharedPreferences
	 */
	protected SharedPreferences sp;

	/**
	 * AppApplication
	 */
	protected AppApplication mAppAplication;

	/**
	 * 屏幕宽度
	 */
	public int mScreenWidth;

	/**
	 * Override方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        sp = this.getSharedPreferences("renthouse", Context.MODE_PRIVATE);
		mAppAplication = AppApplication.getInstance();
		mInflater = this.getLayoutInflater();
		mScreenWidth = DeviceUtils.getScreenWidth();

        mContext = this;
	}

	/**
	 * 应用并清除AnimCommon.set保存的切换动画
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// An in value of 0 means no transition is stored. Clearing it stops the same transition
		// from being replayed on the next pause.
		if (AnimCommon.in != 0) {
			overridePendingTransition(AnimCommon.in, AnimCommon.out);
			AnimCommon.clear();
		}
	}

	@Override
	public void setTitle(int resId) {
		// The layout must be set first, because initBackButton looks the back button up in it.
		setContentView(resId);
		initBackButton();
	}

	/**
	 * 初始化页面标题区域左返回键的点击事件
	 */
	private ImageButton mBackImgBtn;

	private void initBackButton() {
		mBackImgBtn = (ImageButton) getTitleLeftImageButton();
		mBackImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 设置标题信息
	 * 
	 */
	protected void setTitleContent(String name) {

		TextView titleContent = (TextView) findViewById(R.id.title_center_txt);
		if (titleContent != null) {
			titleContent.setText(name);
		}
	}

	
	/**
	 * 获取标题左侧的按钮
	 */
	public Button getTitleLeftButton() {
		// Returns null when the current layout has no view with this id.
		return (Button) findViewById(R.id.title_left_btn);

	}

	public ImageButton getTitleLeftImageButton() {
		return (ImageButton) findViewById(R.id.title_left_imgbtn);
	}

	/**
	 * 获取标题右侧的按钮
	 */
	public Button getTitleRightButton() {
		return (Button) findViewById(R.id.title_right_btn);
	}
	
	public ImageButton getTitleRightImageButton() {
		return (ImageButton) findViewById(R.id.title_right_imgbtn);
	}

	/**
	 * 设置标题右侧的按钮内容
	 * 
	 * @param name
	 */
	protected void setTitleRightButton(String name) {
		Button rightBtn = (Button) findViewById(R.id.title_right_btn);
		if (rightBtn != null) {
			rightBtn.setText(name);
		}
	}

	/**
	 * 设置标题的Button是否可见
	 * 
	 * @param isVisible
	 *            如果为true，则可见，否则不可见
	 */
	protected void setTitleButtonVisible(boolean isVisible) {
		Button rightBtn = (Button) findViewById(R.id.title_right_btn);
		if (rightBtn != null) {
			if (isVisible) {
				rightBtn.setVisibility(View.VISIBLE);
			} else {
				rightBtn.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 布局填充器
	 */
	public LayoutInflater mInflater;
    public Context mContext;
	
    
    public String getCityID(){
		// Reads the same preference file and default as BaseFragment.getCityId, so both return the
		// same city.
		SharedPreferences sp = getSharedPreferences("renthouse", Context.MODE_PRIVATE);
		return sp.getString("CityId", getString(R.string.comm_cityid_default));
	}

	public String getCityName() {
		SharedPreferences sp = getSharedPreferences("renthouse", Context.MODE_PRIVATE);
		return sp.getString("CityName", getString(R.string.comm_cityname_default));
	}
}

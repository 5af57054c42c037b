/*
 * Shows the user's house menu. Four text entries open the rented, registered or customed house
 * list through RootFragmentActivity, or open the reserved house detail screen. onCreate builds the
 * tab adapter, then inflates the layout and finds the entries, then sets this activity as their
 * click listener. MainAdapter maps two tab titles to MyHouseListFragment and
 * MyRentHouseListFragment.
 */
package com.home.renthouse.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.RootFragmentActivity;
import com.home.renthouse.base.BaseFragmentActivity;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.homepage.activity.HouseDetailActivity;
import com.home.renthouse.user.fragment.MyHouseListFragment;
import com.home.renthouse.user.fragment.MyRentHouseListFragment;
import com.home.renthouse.utils.DeviceUtils;
import com.home.renthouse.utils.ResourceReader;
import com.shizhefei.view.indicator.IndicatorViewPager;

/***
 * Activity已租预定房源
 */
public class MyHouseActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Their count sets both the number of pages and each tab's share of the screen width.
	 */
	private static final String[] mTabNames = { "预定房源", "已租房源", };
	private MainAdapter mAdapter;
	private TextView mRentedHouseTxt;
	private TextView mChooseHouseTxt;
	private TextView mCustomHouseTxt;
	private TextView mReservedHouseTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		initEvents();
		showView();
	}

	private void initEvents() {
		mRentedHouseTxt.setOnClickListener(this);
		mChooseHouseTxt.setOnClickListener(this);
		mCustomHouseTxt.setOnClickListener(this);
		mReservedHouseTxt.setOnClickListener(this);
	}

	private void initData() {
		mAdapter = new MainAdapter(getSupportFragmentManager());
	}

	private void initView() {
		setTitle(R.layout.my_house);

		setTitleContent(ResourceReader.getString(R.string.mine_house_txt));
		mRentedHouseTxt = (TextView) findViewById(R.id.my_house_rented_txt);
		mChooseHouseTxt = (TextView) findViewById(R.id.my_house_choose_txt);
		mCustomHouseTxt = (TextView) findViewById(R.id.my_house_customed_txt);
		mReservedHouseTxt = (TextView) findViewById(R.id.my_house_reserved_txt);
	}

	private void showView() {
	}

	/**
	 * Gives a tab view and a fragment for pager positions 0 and 1.
	 */
	private class MainAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public MainAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return mTabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			// Inflates tab_top only when no view is recycled. The cast below requires that
			// layout's root to be a TextView.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.tab_top, container, false);
			}
			int width = DeviceUtils.getScreenWidth();
			TextView textView = (TextView) convertView;
			// Integer division gives each tab an equal share; a screen width of 1080 with 2 tabs
			// gives 540 per tab.
			textView.getLayoutParams().width = width / mTabNames.length;
			textView.setTextColor(ResourceReader.getColor(R.color.grey));
			// The modulo keeps the index inside the array; for positions 0 and 1 it equals the
			// position.
			textView.setText(mTabNames[position % mTabNames.length]);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = new MyHouseListFragment();
				break;
			case 1:
				fragment = new MyRentHouseListFragment();
				break;

			// Any position other than 0 or 1 returns a null fragment.
			default:
				break;
			}
			return fragment;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_house_rented_txt:
			// The three list entries open the same screen and differ only in the type extra.
			goToMyHouseList(AppConstants.HOUSE_TYPE_MY_HOUSE_RENTED);
			break;

		case R.id.my_house_choose_txt:
			goToMyHouseList(AppConstants.HOUSE_TYPE_MY_HOUSE_REGISTERED);
			break;

		case R.id.my_house_customed_txt:
			goToMyHouseList(AppConstants.HOUSE_TYPE_MY_HOUSE_CUSTOMED);
			break;

		case R.id.my_house_reserved_txt:
			goToMyHouseDetail();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the MyHouseList fragment selector and the chosen list type as extras to
	 * RootFragmentActivity.
	 */
	private void goToMyHouseList(int type) {
		Intent intent = new Intent(this, RootFragmentActivity.class);
		intent.putExtra("fragment_enum",
				RootFragmentActivity.FragmentEnum.MyHouseList);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	private void goToMyHouseDetail() {
		Intent intent = new Intent(this, HouseDetailActivity.class);
		// The reserved entry opens the detail screen with only the type extra and no house id.
		intent.putExtra("type", AppConstants.HOUSE_TYPE_MY_HOUSE_RESERVED);
		startActivity(intent);
	}
}

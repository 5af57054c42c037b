/*
 * Home screen that loads one HomeResponse through HomeController and fills three sections from it:
 * an auto-scrolling banner pager, a "like" grid and a "recommend" grid, each grid showing at most
 * three houses. onActivityCreated runs initData, initView, initEvents and showView in that order,
 * because initView binds adapters created in initData and showView needs the views found in
 * initView. showView sends the request with the user token, and its callback stores the response
 * and calls setView. setView shows or hides each section depending on whether its list in the
 * response is empty. Taps on the business grid, the search controls and the two section headers
 * each open another activity.
 */
package com.home.renthouse.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseFragment;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.HomeController;
import com.home.renthouse.homepage.activity.AddRepairActivity;
import com.home.renthouse.homepage.activity.CustomHouseListActivity;
import com.home.renthouse.homepage.activity.FindHouseByMapActivity;
import com.home.renthouse.homepage.activity.HouseListActivity;
import com.home.renthouse.homepage.activity.LikeOrRecommendHouseListActivity;
import com.home.renthouse.homepage.activity.PaymentActivity;
import com.home.renthouse.homepage.activity.SearchActivity;
import com.home.renthouse.homepage.adapter.BusinessAdapter;
import com.home.renthouse.homepage.adapter.FocusImageAdapter;
import com.home.renthouse.homepage.adapter.HomeHouseAdapter;
import com.home.renthouse.model.HomeResponse;
import com.home.renthouse.model.House;
import com.home.renthouse.model.Image;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;
import com.home.renthouse.widget.ClickLinearLayout;
import com.home.renthouse.widget.NoScrollGridView;
import com.home.renthouse.widget.autoscrollviewpager.AutoScrollViewPager;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 * 首页
 * 
 */
public class HomeFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private NoScrollGridView mBusinessGridView;
	private Button mSearchEdtTxt;
	private View mFocusView;
	private TextView mFouceTilteTxt;
	private AutoScrollViewPager mFocusViewPager;
	private FocusImageAdapter mFocusImageAdapter;
	private FixedIndicatorView mIndicatorView;

	/**
	 * Holds the banners currently shown; setView replaces it with the response's list, and the
	 * indicator listener uses its size as the modulus.
	 */
	private ArrayList<Image> mBannerList;

	private BusinessAdapter mBusinessAdapter;

	private ScrollView mScrollView;
	private HomeController mHomeController;
	private HomeResponse mHomeResponse;

	private ClickLinearLayout mLikeLayout;
	private NoScrollGridView mLikeGridView;
	/**
	 * Full "like" list from the last response; the grid shows only its first three items, but the
	 * whole list is passed on when the section header is tapped.
	 */
	private ArrayList<House> mLikeHouseList;
	private HomeHouseAdapter mLikeAdapter;

	private ClickLinearLayout mRecommendLayout;
	private NoScrollGridView mRecommendGridView;
	/**
	 * Full "recommend" list, kept whole under the same three-item rule as mLikeHouseList.
	 */
	private ArrayList<House> mRecommendHouseList;
	private HomeHouseAdapter mRecommendAdapter;
	private ImageButton mImgBtn;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.homepage, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		initView();
		initEvents();
		showView();
	}

	/**
	 * Builds the lists, adapters and controller before initView attaches the adapters to their
	 * grids; mHomeResponse stays an empty HomeResponse until a response arrives.
	 */
	private void initData() {
		mBannerList = new ArrayList<Image>();
		mLikeHouseList = new ArrayList<House>();
		mRecommendHouseList = new ArrayList<House>();
		mBusinessAdapter = new BusinessAdapter(mActivity);
		mLikeAdapter = new HomeHouseAdapter(mActivity);
		mRecommendAdapter = new HomeHouseAdapter(mActivity);
		mHomeController = new HomeController();
		mHomeResponse = new HomeResponse();
	}

	private void initView() {
		mSearchEdtTxt = (Button) findViewById(R.id.homepage_search_edttxt);
		mImgBtn = (ImageButton) findViewById(R.id.homepage_imgbtn);
		mScrollView = (ScrollView) findViewById(R.id.homepage_scrollview);

		initFocusImagesView();

		mBusinessGridView = (NoScrollGridView) findViewById(R.id.homepage_business_gridview);

		mLikeLayout = (ClickLinearLayout) findViewById(R.id.home_like_layout);
		mLikeGridView = (NoScrollGridView) findViewById(R.id.homepage_like_gridview);
		mLikeGridView.setAdapter(mLikeAdapter);

		mRecommendLayout = (ClickLinearLayout) findViewById(R.id.home_recommend_layout);
		mRecommendGridView = (NoScrollGridView) findViewById(R.id.homepage_recommend_gridview);
		mRecommendGridView.setAdapter(mRecommendAdapter);
	}

	/**
	 * Links the dot indicator to the auto-scroll pager through IndicatorViewPager, so both share
	 * mFocusImageAdapter as their page source.
	 */
	private void initFocusImagesView() {
		mFocusImageAdapter = new FocusImageAdapter(mActivity, AppConstants.FOCUS_WEBVIEW_TYPE);
		mFocusView = findViewById(R.id.comm_focus_imgs_layout);
		mFocusViewPager = (AutoScrollViewPager) findViewById(R.id.comm_focus_viewpager);
		mFocusViewPager.setInterval(5000);
		mFouceTilteTxt = (TextView) findViewById(R.id.comm_focus_title_txt);
		mIndicatorView = (FixedIndicatorView) findViewById(R.id.comm_focus_indicator);
		IndicatorViewPager indicatorViewPager = new IndicatorViewPager(
				mIndicatorView, mFocusViewPager);
		indicatorViewPager.setAdapter(mFocusImageAdapter);
		indicatorViewPager
				.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
					@Override
					public void onIndicatorPageChange(int preItem,
							int currentItem) {
						// Wraps the pager position into the range of banner indexes, so with 4
						// banners pager item 9 lights indicator 1.
						mIndicatorView.setCurrentItem(currentItem
								% mBannerList.size(), true);
					}
				});
	}

	private void initEvents() {
		mImgBtn.setOnClickListener(this);
		mSearchEdtTxt.setOnClickListener(this);
		mBusinessGridView.setOnItemClickListener(this);
		mLikeLayout.setOnClickListener(this);
		mRecommendLayout.setOnClickListener(this);
	}

	@Override
	public void reLoad() {
		super.reLoad();
		showView();
	}

	private void showView() {
		// The business adapter is attached here rather than in initView, so it is set again on
		// every showView call, including from reLoad.
		mBusinessGridView.setAdapter(mBusinessAdapter);
		// The callback calls loadFailed on a null response or an exception; otherwise it hides the
		// loading state and fills the sections.
		mHomeController.getHomeResponse(new CommonUpdateViewCallback<HomeResponse>() {

			@Override
			public void onPostExecute(HomeResponse response) {
				super.onPostExecute(response);
				mHomeResponse = response;
				if (response == null) {
					loadFailed();
				} else {
					dismissLoading();
					setView();
					// The scroll view fades in only when it is currently GONE; later successful
					// loads leave it as it is, with no animation.
					if (mScrollView.getVisibility() == View.GONE) {
						mScrollView.setVisibility(View.VISIBLE);
						mScrollView.startAnimation(AnimationUtils.loadAnimation(
								mContext, android.R.anim.fade_in));
					}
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

	private void setView() {
		// A null response or null data leaves every section as it was.
		if (mHomeResponse != null && mHomeResponse.data != null) {

			if (!ToolBox.isCollectionEmpty(mHomeResponse.data.banners)) {
				mFocusView.setVisibility(View.VISIBLE);
				// The banner list is replaced before the adapter gets it, so the indicator's
				// modulus uses the new size; auto-scroll starts only when there are banners.
				mBannerList = mHomeResponse.data.banners;
				mFocusImageAdapter.setList(mBannerList);
				mFocusViewPager.startAutoScroll();
			} else {
				mFocusView.setVisibility(View.GONE);
			}

			if (!ToolBox.isCollectionEmpty(mHomeResponse.data.like)) {
				mLikeLayout.setVisibility(View.VISIBLE);
				mLikeHouseList = mHomeResponse.data.like;
				// A new list is built so the adapter holds its own copy: with 5 houses it gets the
				// first 3, and with 2 houses it gets both.
				ArrayList<House> likeList = new ArrayList<House>();
				if (mLikeHouseList.size() >= 3) {
					likeList.addAll(mLikeHouseList.subList(0, 3));
				} else {
					likeList.addAll(mLikeHouseList);
				}
				mLikeAdapter.setList(likeList);
			} else {
				mLikeLayout.setVisibility(View.GONE);
			}

			if (!ToolBox.isCollectionEmpty(mHomeResponse.data.recommend)) {
				mRecommendLayout.setVisibility(View.VISIBLE);
				// Same rule as the like section: at most the first three houses go into a new list
				// for the grid.
				mRecommendHouseList = mHomeResponse.data.recommend;
				ArrayList<House> recommendList = new ArrayList<House>();
				if (mRecommendHouseList.size() >= 3) {
					recommendList.addAll(mRecommendHouseList.subList(0, 3));
				} else {
					recommendList.addAll(mRecommendHouseList);
				}
				mRecommendAdapter.setList(recommendList);
			} else {
				mRecommendLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions map to fixed actions: 0 whole-rent list, 1 shared-rent list, 2 map search, 3
		// repair, 4 payment, 5 custom house list; any other position does nothing.
		switch (position) {
		case 0:
			goHouseListActivity(AppConstants.HOUSE_LIST_FROM_WHOLE);
			break;
		case 1:
			goHouseListActivity(AppConstants.HOUSE_LIST_FROM_SHARE);
			break;
		case 2:
			goToMapListActivity();
			break;
		case 3:
			goToRepairActivity();
			break;
		case 4:
			goToPaymentActivity();
			break;
		case 5:
			goToReservationActivity();
			break;
		default:
			break;
		}
	}

	private void goHouseListActivity(int type) {
		Intent intent = new Intent(mActivity, HouseListActivity.class);
		// The list type travels under the key "from".
		intent.putExtra("from", type);
		startActivity(intent);
	}

	private void goToMapListActivity() {
		Intent intent = new Intent(mActivity, FindHouseByMapActivity.class);
		startActivity(intent);
	}

	private void goToRepairActivity() {
		Intent intent = new Intent(mActivity, AddRepairActivity.class);
		startActivity(intent);
	}
	
	private void goToPaymentActivity() {
		Intent intent = new Intent(mActivity, PaymentActivity.class);
		startActivity(intent);
	}
	
	private void goToReservationActivity() {
		Intent intent = new Intent(mActivity, CustomHouseListActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homepage_imgbtn:
		// The image button and the search button both fall through to the same search screen.
		case R.id.homepage_search_edttxt:
			Intent searchIntent = new Intent(mActivity, SearchActivity.class);
			startActivity(searchIntent);
			break;
		case R.id.home_like_layout:
			// The whole like list is sent, not only the three houses shown in the grid.
			goToLikeOrRecommentHouseListActivity(R.string.home_like_txt,
					mLikeHouseList);
			break;
		case R.id.home_recommend_layout:
			goToLikeOrRecommentHouseListActivity(R.string.home_recommend_txt,
					mRecommendHouseList);
			break;
		default:
			break;
		}
	}

	/**
	 * The title is read from the string resource and the list is put under "list"; it travels as a
	 * Serializable, so its House items must be serializable too.
	 */
	private void goToLikeOrRecommentHouseListActivity(int resId,
			ArrayList<House> houseList) {
		Intent intent = new Intent(mActivity,
				LikeOrRecommendHouseListActivity.class);
		intent.putExtra("title", ResourceReader.getString(
				resId));
		intent.putExtra("list", houseList);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the banner from turning pages while the fragment is paused.
		mFocusViewPager.stopAutoScroll();
	}
}

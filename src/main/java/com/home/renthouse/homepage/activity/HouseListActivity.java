/*
 * Shows a paged, filterable list of rental houses and opens a house's detail screen when a row is
 * tapped. The "from" intent extra decides the starting rent type, the title, which filter tabs are
 * visible and whether city conditions are fetched. Every filter choice and page change is written
 * into the single shared mRequest, so later loads keep earlier choices. Tapping a tab toggles a
 * dropdown of options. Picking an option updates mRequest and asks the list to refresh. Pulling
 * down reloads page one and replaces the list, while pulling up moves to the next page and appends
 * it.
 */
package com.home.renthouse.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.HouseController;
import com.home.renthouse.homepage.adapter.HouseListAdapter;
import com.home.renthouse.homepage.adapter.HouseSlelectAdapter;
import com.home.renthouse.model.Condition;
import com.home.renthouse.model.House;
import com.home.renthouse.model.HouseListRequest;
import com.home.renthouse.model.HouseListResponse;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.SharedPreferenceUtil;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;
import com.home.renthouse.widget.DownUpListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class HouseListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Count of filter tabs; mTabTxt is sized by it and indexed by the TAB_INDEX constants, so each
	 * of those must stay between 0 and TAB_SIZE - 1.
	 */
	private static final int TAB_SIZE = 5;

	private PullToRefreshListView mListView;
	private HouseListAdapter mHouseAdapter;
	private HouseSlelectAdapter mSelectAdapter;
	private HouseController mHouseController;
	/**
	 * One request object shared by first-page loads, page loads and every filter selection, so a
	 * filter change carries into later pages.
	 */
	private HouseListRequest mRequest;

	private LinearLayout mEmptyLayout;
	private TextView mEmptyTxt1, mEmptyTxt2;

	/**
	 * Replaced on a first-page load and appended to on a next-page load; the adapter is handed
	 * this list.
	 */
	private ArrayList<House> mHouseList = new ArrayList<House>();
	/**
	 * City conditions from the server, kept in the same order as mCityList so a dropdown position
	 * maps straight to a condition's value.
	 */
	private ArrayList<Condition> mConditionList;
	private ArrayList<String> mCityList;
	/**
	 * Parameter arrays that parallel the display arrays (R.array.renttype, rentprice, rooms,
	 * distance): one dropdown position indexes both, so each pair must share order and length.
	 */
	private String[] mRentTypeParams, mRentPriceParams, mCityArry, mRoomParams, mDistanceParams;
	private String keyWord;
	private static final int TAB_INDEX_RENTTYPE = 1;
	private static final int TAB_INDEX_CITY = 0;
	private static final int TAB_INDEX_RENTPRICE = 2;
	private static final int TAB_INDEX_ROOMS = 3;
	private static final int TAB_INDEX_DISTANCE = 4;
	private TextView[] mTabTxt = new TextView[TAB_SIZE];
	private DownUpListView mSelectListView;
	private LinearLayout mSelectListViewLayout;
	private LinearLayout mRoomsLayout, mRentTypeLayout, mCityLayout;
	/**
	 * Tab whose dropdown is open; set in onClick and read by the dropdown's item listener.
	 */
	private int mCurrentSelectIndex;
	private int mFromSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first because initView, initSelectViews and initRentType all branch on
		// mFromSource, and showView needs the adapters that initData creates.
		initData();
		initView();
		initEvents();
		showView();
	}

	private void initData() {
		// A missing extra falls back to the whole-rent source.
		mFromSource = getIntent().getIntExtra("from", AppConstants.HOUSE_LIST_FROM_WHOLE);
		keyWord = getIntent().getStringExtra("keyWord");
		// A missing or empty keyword becomes "", so the request never carries null for it.
		if (TextUtils.isEmpty(keyWord)) {
			keyWord = "";
		}
		mRequest = new HouseListRequest(UserUtil.getUserToken(), keyWord, "", "", "", "", "");
		// Location comes from stored preferences and is "" when none was saved.
		mRequest.latitude = SharedPreferenceUtil.get("loc_latitude", "");
		mRequest.longitude = SharedPreferenceUtil.get("loc_longitude", "");
		initRentType();
		mHouseController = new HouseController();
		mHouseAdapter = new HouseListAdapter(this);
		mSelectAdapter = new HouseSlelectAdapter(this, null);
		mCityList = new ArrayList<String>();
		mConditionList = new ArrayList<Condition>();
		// Search entries hide the city tab in initSelectViews, so their city conditions are never
		// fetched.
		if (mFromSource != AppConstants.HOUSE_LIST_FROM_SEARCH) {
			getCondition();
		}
		mRentTypeParams = ResourceReader.getStringArray(R.array.renttype_params);
		mRentPriceParams = ResourceReader.getStringArray(R.array.rentprice_params);
		mRoomParams = ResourceReader.getStringArray(R.array.rooms_params);
		mDistanceParams = ResourceReader.getStringArray(R.array.distance_params);
	}

	private void initRentType() {
		// Search entries and unknown sources both start with the whole-rent type.
		switch (mFromSource) {
		case AppConstants.HOUSE_LIST_FROM_SEARCH:
		case AppConstants.HOUSE_LIST_FROM_WHOLE:
			mRequest.renttype = AppConstants.HOUSE_RENTTYPE_WHOLE;
			break;
		case AppConstants.HOUSE_LIST_FROM_SHARE:
			mRequest.renttype = AppConstants.HOUSE_RENTTYPE_SHARE;
			break;
		default:
			mRequest.renttype = AppConstants.HOUSE_RENTTYPE_WHOLE;
			break;
		}
	}

	private void initView() {
		setTitle(R.layout.house_list);
		switch (mFromSource) {
		case AppConstants.HOUSE_LIST_FROM_SEARCH:
			setTitleContent(keyWord);
			break;
		case AppConstants.HOUSE_LIST_FROM_WHOLE:
		case AppConstants.HOUSE_LIST_FROM_SHARE:
			setTitleContent(ResourceReader.getString(R.string.house_list_txt));
			break;
		default:
			break;
		}
		initSelectViews();
		mListView = (PullToRefreshListView) findViewById(R.id.comm_listview);
		mEmptyLayout = (LinearLayout) findViewById(R.id.comm_empty_ll);
		mEmptyTxt1 = (TextView) findViewById(R.id.comm_empty_txt1);
		mEmptyTxt2 = (TextView) findViewById(R.id.comm_empty_txt2);
		mListView.setVerticalScrollBarEnabled(true);
		// Pauses image loading while the list scrolls and while it flings.
		mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				mListView.setAutoLoadMore();
			}
		});
	}

	private void getCondition() {
		mHouseController.getCondition(new CommonUpdateViewCallback<HouseListResponse>() {
			@Override
			public void onPostExecute(HouseListResponse houseListResponse) {
				super.onPostExecute(houseListResponse);
				// Only a non-empty response replaces the cities. On failure or an empty result the
				// list stays empty, and the city tab then shows the "filter failed" toast.
				if (houseListResponse != null && houseListResponse.data != null && !ToolBox.isCollectionEmpty(houseListResponse.data.d)) {
					mCityList.clear();
					// mCityList is rebuilt from the new conditions in the same order, keeping
					// positions aligned with mConditionList.
					mConditionList = houseListResponse.data.d;
					for (Condition condition : mConditionList) {
						mCityList.add(condition.keyword);
					}
				}
			}

			@Override
			public void onException(Exception ie) {
				super.onException(ie);
			}
		});
	}

	private void initSelectViews() {
		mTabTxt[TAB_INDEX_CITY] = (TextView) findViewById(R.id.house_list_city_txt);
		mTabTxt[TAB_INDEX_RENTTYPE] = (TextView) findViewById(R.id.house_list_renttype_txt);
		mTabTxt[TAB_INDEX_RENTPRICE] = (TextView) findViewById(R.id.house_list_rentprice_txt);
		mTabTxt[TAB_INDEX_ROOMS] = (TextView) findViewById(R.id.house_list_rooms_txt);
		mTabTxt[TAB_INDEX_DISTANCE] = (TextView) findViewById(R.id.house_list_distance_txt);
		mSelectListView = (DownUpListView) findViewById(R.id.house_list_select_listview);
		mSelectListViewLayout = (LinearLayout) findViewById(R.id.house_list_select_listview_layout);
		mRoomsLayout = (LinearLayout) findViewById(R.id.house_list_rooms_layout);
		mRentTypeLayout = (LinearLayout) findViewById(R.id.house_list_renttype_layout);
		mCityLayout = (LinearLayout) findViewById(R.id.house_list_city_layout);
		// Visibility per source: search hides the city tab, and share hides both the rent type and
		// rooms tabs. Any other source keeps the layout's own visibility.
		switch (mFromSource) {
		case AppConstants.HOUSE_LIST_FROM_SEARCH:
			mCityLayout.setVisibility(View.GONE);
			mRentTypeLayout.setVisibility(View.VISIBLE);
			mRoomsLayout.setVisibility(View.VISIBLE);
			break;
		case AppConstants.HOUSE_LIST_FROM_WHOLE:
			mCityLayout.setVisibility(View.VISIBLE);
			mRentTypeLayout.setVisibility(View.GONE);
			mRoomsLayout.setVisibility(View.VISIBLE);
			break;
		case AppConstants.HOUSE_LIST_FROM_SHARE:
			mCityLayout.setVisibility(View.VISIBLE);
			mRentTypeLayout.setVisibility(View.GONE);
			mRoomsLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void initEvents() {
		mListView.setOnItemClickListener(this);
		// All five tabs get the listener, hidden ones included.
		for (int i = 0; i < TAB_SIZE; i++) {
			mTabTxt[i].setOnClickListener(this);
		}
		mSelectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				// The display text goes to the tab, while the position indexes the matching
				// parameter array.
				String select = (String) parent.getAdapter().getItem(position);
				switch (mCurrentSelectIndex) {
				case TAB_INDEX_CITY:
					setTitleText(mTabTxt[mCurrentSelectIndex], select, R.string.house_list_defalut_city_txt);
					// The chosen city's value replaces keyWord, which overrides any search
					// keyword. For example, picking the second city sets keyWord to
					// mConditionList.get(1).value.
					mRequest.keyWord = mConditionList.get(position).value;
					DebugLog.v(" mRequest.keyWord = " + mRequest.keyWord);
					mListView.setAutoRefresh();
					break;
				case TAB_INDEX_RENTTYPE:// 类型
					setTitleText(mTabTxt[mCurrentSelectIndex], select, R.string.house_list_renttype_txt);
					// The rent type parameter is kept as a string in resources and parsed to an
					// int for the request.
					mRequest.renttype = NumberFormatUtils.getInt(mRentTypeParams[position]);
					mListView.setAutoRefresh();
					break;
				case TAB_INDEX_RENTPRICE:// 价格
					setTitleText(mTabTxt[mCurrentSelectIndex], select, R.string.house_list_rentprice);
					mRequest.pricerange = mRentPriceParams[position];
					mListView.setAutoRefresh();
					break;
				case TAB_INDEX_ROOMS:// 户型
					setTitleText(mTabTxt[mCurrentSelectIndex], select, R.string.house_list_rooms);
					mRequest.layout = mRoomParams[position];
					mListView.setAutoRefresh();
					break;
				case TAB_INDEX_DISTANCE:// 距离
					setTitleText(mTabTxt[mCurrentSelectIndex], select, R.string.house_list_distance);
					mRequest.distance = mDistanceParams[position];
					mListView.setAutoRefresh();
					break;
				default:
					break;
				}
			}
		});
	}

	private void showView() {
		mSelectListView.setAdapter(mSelectAdapter);
		// Adapters are attached before the first refresh so returned rows have somewhere to go.
		mListView.setAdapter(mHouseAdapter);
		mListView.setAutoRefresh();
	}

	private void setListView() {
		mHouseAdapter.setList(mHouseList);
		mHouseAdapter.notifyDataSetChanged();
	}

	private void setEmptyView() {
		mListView.setEmptyView(mEmptyLayout);
		mEmptyTxt1.setText("暂无房源");
	}

	/**
	 * A full page means more may exist. With pagesize 10, a page of 10 sets hasMore to true, a
	 * page of 7 sets it to false, and null or empty sets it to false.
	 */
	private void setHasMore(ArrayList<House> list) {
		if (!ToolBox.isCollectionEmpty(list)) {
			if (list.size() >= mRequest.pagesize) {
				mListView.setHasMore(true);
			} else {
				mListView.setHasMore(false);
			}
		} else {
			mListView.setHasMore(false);
		}
	}

	private void setExceptionView() {
		mListView.setEmptyView(mEmptyLayout);
		mEmptyTxt1.setText("数据异常");
	}

	private void getHouseList() {
		// This is the same object as mRequest, not a copy, so resetting pageindex here also resets
		// paging for later pull-ups.
		final HouseListRequest request = mRequest;
		DebugLog.v("mRequest.keyWord = " + mRequest.keyWord);
		// Paging restarts at 1 so a pull-down after several pull-ups fetches the first page again.
		request.pageindex = 1;
		mHouseController.getHouseList(new CommonUpdateViewCallback<HouseListResponse>() {
			public void onPostExecute(HouseListResponse response) {
				super.onPostExecute(response);
				mRequest.pageindex = 1;
				if (response != null && response.data != null && !ToolBox.isCollectionEmpty(response.data.house)) {
					mHouseList = response.data.house;
					setHasMore(response.data.house);
				} else {
					mHouseList = new ArrayList<House>();
				}
				DebugLog.v("mHouseList.size()" + mHouseList.size());
				setHasMore(mHouseList);
				if (!ToolBox.isCollectionEmpty(mHouseList)) {
					setListView();
				} else {
					// On an empty result the adapter still gets the empty list so old rows
					// disappear before the "暂无房源" empty view shows.
					mHouseAdapter.setList(mHouseList);
					setEmptyView();
				}
			};

			@Override
			public void onException(Exception ie) {
				super.onException(ie);
				// On failure the refresh indicator is stopped and the empty view switches to the
				// "数据异常" text.
				mListView.onRefreshComplete();
				setExceptionView();
			}

		}, request, mFromSource);

	}

	private void getMoreHouseList() {
		// Runs after onPullUpToRefresh has already advanced mRequest.pageindex, and appends the
		// returned page to mHouseList.
		mHouseController.getHouseList(new CommonUpdateViewCallback<HouseListResponse>() {
			public void onPostExecute(HouseListResponse response) {
				super.onPostExecute(response);
				if (response != null && response.data != null && !ToolBox.isCollectionEmpty(response.data.house)) {
					mHouseList.addAll(response.data.house);
					setHasMore(response.data.house);
				} else {
					// An empty or missing page ends paging.
					setHasMore(null);
				}
				if (!ToolBox.isCollectionEmpty(mHouseList)) {
					setListView();
				}
			};

			@Override
			public void onException(Exception ie) {
				super.onException(ie);
				mListView.onRefreshComplete();
				// Rolls the page back so the next pull-up asks for the same page again. For
				// example, if page 3 fails the index returns to 2, and the next pull-up requests
				// 3.
				mRequest.pageindex--;
				ToastUtil.getDataExceptionToast(HouseListActivity.this);
			}

		}, mRequest, mFromSource);

	}

	/**
	 * Picking the "不限" entry puts the tab's default title back; any other entry shows the choice
	 * itself. Either way the tab is deselected and the dropdown closes.
	 */
	private void setTitleText(TextView tv, String select, int title) {
		if (!"不限".equals(select)) {
			tv.setText(select);
		} else {
			tv.setText(title);
		}
		tv.setSelected(false);
		mSelectListViewLayout.setVisibility(View.GONE);
	}

	/**
	 * Toggles the clicked tab and deselects every other tab, so clicking an open tab again closes
	 * its dropdown through setDataListView.
	 */
	private void setSelectTab(int pos) {
		for (int i = 0; i < mTabTxt.length; i++) {
			if (i == pos) {
				if (mTabTxt[i].isSelected()) {
					mTabTxt[i].setSelected(false);
				} else {
					mTabTxt[i].setSelected(true);
				}
			} else {
				mTabTxt[i].setSelected(false);
			}
		}
	}

	private void setDataListView(TextView tv, int array, int title) {
		String[] strings = ResourceReader.getStringArray(array);
		setDataListView(tv, strings, title);
	}

	private void setDataListView(TextView tv, String[] strings, int title) {
		if (strings != null && strings.length > 0) {
			// The selection state comes from the toggle just made in setSelectTab.
			if (tv.isSelected()) {
				// The highlighted entry is the first one while the tab still shows its default
				// title, otherwise the tab's current text. For example, a price tab already
				// showing a chosen range highlights that range.
				String select = strings[0];
				if (!tv.getText().toString().equals(getString(title))) {
					select = tv.getText().toString();
				}
				mSelectAdapter.setList(strings, select);
				mSelectAdapter.notifyDataSetChanged();
				mSelectListViewLayout.setVisibility(View.VISIBLE);
				mSelectListView.setVisibility(View.VISIBLE);
			} else {
				mSelectListViewLayout.setVisibility(View.GONE);
			}
		} else {
			// Reached when there are no options, such as the city tab before conditions arrive or
			// after they failed.
			ToastUtil.makeText(this, "此筛选条件获取失败", ToastUtil.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows with id -1, such as header or footer rows, open nothing.
		if (id != -1) {
			House house = (House) parent.getAdapter().getItem(position);
			Intent intent = new Intent(this, HouseDetailActivity.class);
			intent.putExtra("distance", house.distance);
			intent.putExtra("houseid", house.houseId);
			DebugLog.v(" mRequest.renttype = " + mRequest.renttype);
			// The current rent type reflects the entry source or the latest rent type choice.
			intent.putExtra("renttype", mRequest.renttype);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.house_list_distance_txt:
			mCurrentSelectIndex = TAB_INDEX_DISTANCE;
			setSelectTab(mCurrentSelectIndex);
			setDataListView(mTabTxt[mCurrentSelectIndex], R.array.distance, R.string.house_list_distance);
			break;
		case R.id.house_list_rentprice_txt:
			mCurrentSelectIndex = TAB_INDEX_RENTPRICE;
			setSelectTab(mCurrentSelectIndex);
			setDataListView(mTabTxt[mCurrentSelectIndex], R.array.rentprice, R.string.house_list_rentprice);
			break;
		case R.id.house_list_city_txt:
			mCurrentSelectIndex = TAB_INDEX_CITY;
			setSelectTab(mCurrentSelectIndex);
			// City options come from the server-built list instead of a resource array.
			setDataListView(mTabTxt[mCurrentSelectIndex], mCityList.toArray(new String[mCityList.size()]), R.string.house_list_defalut_city_txt);
			break;
		case R.id.house_list_renttype_txt:
			mCurrentSelectIndex = TAB_INDEX_RENTTYPE;
			setSelectTab(mCurrentSelectIndex);
			setDataListView(mTabTxt[mCurrentSelectIndex], R.array.renttype, R.string.house_list_renttype_txt);
			break;
		case R.id.house_list_rooms_txt:
			mCurrentSelectIndex = TAB_INDEX_ROOMS;
			setSelectTab(mCurrentSelectIndex);
			setDataListView(mTabTxt[mCurrentSelectIndex], R.array.rooms, R.string.house_list_rooms);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getHouseList();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page advances before the request, and getMoreHouseList's failure path steps it back.
		mRequest.pageindex++;
		getMoreHouseList();
	}

}

/*
 * Lists the houses of one village picked on the map in a pull-to-refresh list, filtered by a rent
 * type chosen from a drop-down. The host creates the fragment with getInstance and then calls
 * refreshView with a village name. refreshView builds the MapHouseListRequest that every later
 * load reuses, then asks the list to refresh. A pull-down or a new rent-type choice resets the
 * request to page 1 through showView and replaces the list. A pull-up raises the page index,
 * getMoreHouseList appends the results, and a failed call steps the index back. renttype is shared
 * state: it goes into each request and into the intent for the detail screen.
 */
package com.home.renthouse.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.home.renthouse.R;
import com.home.renthouse.base.BaseFragment;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.FindHouseByMapController;
import com.home.renthouse.homepage.activity.HouseDetailActivity;
import com.home.renthouse.homepage.adapter.HouseListAdapter;
import com.home.renthouse.homepage.adapter.HouseSlelectAdapter;
import com.home.renthouse.model.House;
import com.home.renthouse.model.HouseListResponse;
import com.home.renthouse.model.MapHouseDistrictRequest;
import com.home.renthouse.model.MapHouseListRequest;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;
import com.home.renthouse.widget.DownUpListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class MapHouseListFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private TextView mAddressTxt;
	private TextView mRoomTypeTxt;
	private DownUpListView mRoomTypeListView;
	/**
	 * Labels and mRentTypeParams are matched by index: the label at position i uses the parameter
	 * at position i.
	 */
	private String[] mRentTypeStr;
	private String[] mRentTypeParams;
	private HouseSlelectAdapter mRoomTypeAdapter;
	private String mSelectedRoomType;

	private View mEmptyLayout;
	private TextView mEmptyTxt1;
	private PullToRefreshListView mListView;
	private HouseListAdapter mHouseAdapter;

	private FindHouseByMapController mController;
	private ArrayList<House> mHouseList;

	/**
	 * Built by refreshView; showView and getMoreHouseList change its renttype and pageindex in
	 * place, so it must exist before any load.
	 */
	private MapHouseListRequest mHouseListRequest;
	private MapHouseDistrictRequest mDistrictRequest;

	/**
	 * Current rent-type filter, starting at whole-rent and changed by the drop-down.
	 */
	private int renttype = AppConstants.HOUSE_RENTTYPE_WHOLE;
	
	/**
	 * Stores the district request as a Serializable argument under the key "request".
	 */
	public static final MapHouseListFragment getInstance(MapHouseDistrictRequest request) {
		MapHouseListFragment fragment = new MapHouseListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("request", request);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.map_house_list, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Data comes first because initView attaches the adapters that initData creates, and
		// initEvents needs the views that initView finds.
		initData();
		initView();
		initEvents();
	}

	private void initData() {
		mController = new FindHouseByMapController();
		mHouseList = new ArrayList<House>();
		mSelectedRoomType = ResourceReader
				.getString(R.string.find_house_by_map_roomtype);
		mRentTypeStr = ResourceReader.getStringArray(R.array.renttype);
		mRoomTypeAdapter = new HouseSlelectAdapter(mActivity, mRentTypeStr);
		mHouseAdapter = new HouseListAdapter(mActivity);
		mRentTypeParams = ResourceReader.getStringArray(R.array.renttype_params);
	}

	private void initView() {
		initListView();
		mEmptyLayout = findViewById(R.id.comm_empty_ll);
		mEmptyTxt1 = (TextView) findViewById(R.id.comm_empty_txt1);
		mAddressTxt = (TextView) findViewById(R.id.map_houselist_address_txt);
		mRoomTypeTxt = (TextView) findViewById(R.id.map_houselist_roomtype_txt);
		mRoomTypeListView = (DownUpListView) findViewById(R.id.map_houselist_roomtype_listview);
		mRoomTypeListView.setAdapter(mRoomTypeAdapter);

	}

	private void initListView() {
		mListView = (PullToRefreshListView) findViewById(R.id.comm_listview);
		mListView.setAdapter(mHouseAdapter);
		mListView.setVerticalScrollBarEnabled(true);
		// Universal Image Loader's PauseOnScrollListener pauses image loading while the list
		// scrolls (first true) and flings (second true).
		mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// Asks the list to start loading more once its last row becomes visible.
						mListView.setAutoLoadMore();
					}
				});
	}

	private void initEvents() {
		mRoomTypeTxt.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mRoomTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long l) {
				// One position picks both the label and the parameter; for position 1, the text is
				// mRentTypeStr[1] and renttype is parsed from mRentTypeParams[1].
				String select = (String) parent.getAdapter().getItem(position);
				renttype = NumberFormatUtils.getInt(mRentTypeParams[position]);
				setTitleText(mRoomTypeTxt, select,
						R.string.house_list_renttype_txt);
				showView();
			}
		});
	}

	private void setTitleText(TextView tv, String select, int title) {
		// Picking "不限" puts the default title resource back on the tab; any other choice shows its
		// label. In both cases the tab is deselected and the drop-down closes.
		if (!"不限".equals(select)) {
			tv.setText(select);
		} else {
			tv.setText(title);
		}
		tv.setSelected(false);
		mRoomTypeListView.setVisibility(View.GONE);
	}

	private void showView() {
		// Each new search starts again at page 1 with the current rent type.
		mHouseListRequest.renttype = renttype;
		mHouseListRequest.pageindex = 1;
		mController.getHouseList(
				new CommonUpdateViewCallback<HouseListResponse>() {

					@Override
					public void onPostExecute(HouseListResponse response) {
						super.onPostExecute(response);
						mListView.onRefreshComplete();
						// When the response or its data is null, mHouseList keeps its earlier
						// contents, and that list decides between showing rows and showing the
						// empty view.
						if (response != null && response.data != null) {
							mHouseList = response.data.house;
						}
						if (!ToolBox.isCollectionEmpty(mHouseList)) {
							setListView();
						} else {
							// The adapter still gets the empty list, so rows from an earlier
							// search are replaced.
							mHouseAdapter.setList(mHouseList);
							setEmptyView();
						}
					}

					@Override
					public void onException(Exception ie) {
						super.onException(ie);
						mListView.onRefreshComplete();
						setExceptionView();
						ToastUtil.getDataExceptionToast(mActivity);
					}

				}, mHouseListRequest);

	}

	private void getMoreHouseList() {
		mController.getHouseList(
				new CommonUpdateViewCallback<HouseListResponse>() {

					@Override
					public void onPostExecute(HouseListResponse response) {
						super.onPostExecute(response);
						// An empty or missing page means there are no more pages; a non-empty page
						// is appended to the list already shown.
						if (response == null || response.data == null
								|| ToolBox.isCollectionEmpty(response.data.house)) {
							setHasMore(null);
						} else {
							mHouseList.addAll(response.data.house);
							setHasMore(response.data.house);
						}
						if (!ToolBox.isCollectionEmpty(mHouseList)) {
							setListView();
						}
					}

					@Override
					public void onException(Exception ie) {
						super.onException(ie);
						mListView.onRefreshComplete();
						// Rolls the page index back so the next pull-up asks for the same page
						// again.
						mHouseListRequest.pageindex--;
						ToastUtil.getDataExceptionToast(mActivity);
					}

				}, mHouseListRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_houselist_roomtype_txt:
			// Toggles the drop-down. When it opens, the current tab text is marked as the
			// selection, or the first entry if the tab still shows the default title.
			if (mRoomTypeListView.isShown()) {
				mRoomTypeListView.setVisibility(View.GONE);
			} else {
				String select = mRentTypeStr[0];
				if (!mRoomTypeTxt.getText()
						.toString()
						.equals(ResourceReader
								.getString(R.string.house_list_renttype_txt))) {
					select = mRoomTypeTxt.getText().toString();
				}
				mRoomTypeAdapter.setList(mRentTypeStr, select);
				mRoomTypeAdapter.notifyDataSetChanged();
				mRoomTypeListView.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	private void setListView() {
		mHouseAdapter.setList(mHouseList);
	}

	private void setEmptyView() {
		mListView.setEmptyView(mEmptyLayout);
		mEmptyTxt1.setText("暂无数据");
	}

	private void setExceptionView() {
		mListView.setEmptyView(mEmptyLayout);
		mEmptyTxt1.setText("数据异常");
	}

	private void setHasMore(final ArrayList<House> list) {
		if (!ToolBox.isCollectionEmpty(list)) {
			// A full page means more may follow: with pagesize 10, a page of 10 sets hasMore true
			// and a page of 7 sets it false.
			if (list.size() >= mHouseListRequest.pagesize) {
				mListView.setHasMore(true);
			} else {
				mListView.setHasMore(false);
			}
		} else {
			mListView.setHasMore(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows whose id is -1, such as the list's header or footer rows, open nothing; other rows
		// open the house detail with the current rent type.
		if (id != -1) {
			House house = (House) parent.getAdapter().getItem(position);
			Intent intent = new Intent(mActivity, HouseDetailActivity.class);
			intent.putExtra("houseid", house.houseId);
			intent.putExtra("renttype", renttype);
			startActivity(intent);
		}
	}

	/*
	 * 下拉
	 */
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		showView();
	}

	/*
	 * 上拉
	 */
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The page index is raised before the fetch and lowered again in getMoreHouseList if the
		// call fails.
		mHouseListRequest.pageindex++;
		getMoreHouseList();
	}

	public void refreshView(String village) {
		// A new request is built for each village with the user's token; the address label is
		// updated and the list is asked to refresh itself.
		mHouseListRequest = new MapHouseListRequest(UserUtil.getUserToken(),
				village);
		mAddressTxt.setText(village);
		mListView.setAutoRefresh();
	}

}

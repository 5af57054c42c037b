/*
 * Shows a pull-to-refresh list of custom house listings that the user can filter by city, rent
 * price, distance and rooms, and opens a detail screen for a tapped row. One shared
 * CustomHouseListRequest holds the filters and the page index. Dropdown choices write into that
 * request and then trigger a refresh. A pull-down reloads page 1 and replaces the list, and a
 * pull-up appends the next page. City options arrive from an asynchronous condition fetch started
 * in initData. onCreate must run initData, initView, initEvents and showView in that order,
 * because listeners and adapters need the views and objects created earlier.
 */
package com.home.renthouse.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.CustomHouseController;
import com.home.renthouse.controller.HouseController;
import com.home.renthouse.homepage.adapter.CustomHouseListAdapter;
import com.home.renthouse.homepage.adapter.HouseSlelectAdapter;
import com.home.renthouse.model.Condition;
import com.home.renthouse.model.CustomHouseListRequest;
import com.home.renthouse.model.CustomHouseListResponse;
import com.home.renthouse.model.House;
import com.home.renthouse.model.HouseListResponse;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.SharedPreferenceUtil;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;
import com.home.renthouse.widget.DownUpListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class CustomHouseListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{

	private CustomHouseController mCustomHouseController;
	private HouseController mHouseController;
	private PullToRefreshListView mListView;
	private CustomHouseListAdapter mHouseAdapter;
	private LinearLayout mEmptyLayout;
	private TextView mEmptyTxt1,mEmptyTxt2;
	
	private String keyWord;
	private ArrayList<House> mHouseList;

	private Button mCustomBtn;
	
	private HouseSlelectAdapter mSelectAdapter;
	private DownUpListView mSelectListView;
	
	/**
	 * Single request object shared by the filters and both loaders; getHouseList works on this
	 * same instance rather than a copy, so resetting pageindex there resets it for pull-up paging
	 * too.
	 */
	private CustomHouseListRequest mRequest;
	
	private LinearLayout mCityLayout,mRentTypeLayout,mRentPriceLayout,mRoomsLayout,mSelectListViewLayout;

	
	/**
	 * Parallel to mCityList: index i holds the value sent to the server for the label at mCityList
	 * index i.
	 */
	private ArrayList<Condition> mConditionList;
	
	private String[]  mDistanceParams,mRentPriceParams,mRoomParams;
	
	/**
	 * Remembers which tab opened the dropdown, so the dropdown item handler knows which request
	 * field to set.
	 */
	private int mCurrentSelectIndex;

	private static final int TAB_INDEX_CITY = 0;
	private static final int TAB_INDEX_RENTTYPE = 1;
	private static final int TAB_INDEX_RENTPRICE = 2;
	private static final int TAB_INDEX_ROOMS = 3;
	private static final int TAB_INDEX_DISTANCE = 4;
	private static final int TAB_SIZE = 5;
	
	private TextView[] mTabTxt = new TextView[TAB_SIZE];
	private ArrayList<String> mCityList;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		initEvents();
		showView();
	}
	
	private void initData() {
		// A missing or empty extra becomes "", so the request never carries a null keyword.
		keyWord=getIntent().getStringExtra("keyWord");
		if(TextUtils.isEmpty(keyWord)){
			keyWord="";
		}
		// The five trailing filters start as empty strings. Location falls back to "" when no
		// saved coordinates exist.
		mRequest=new CustomHouseListRequest(UserUtil.getUserToken(),keyWord,"","","","","");
		mRequest.latitude = SharedPreferenceUtil.get("loc_latitude","");
		mRequest.longitude = SharedPreferenceUtil.get("loc_longitude","");
		mHouseController=new HouseController();
		mCustomHouseController=new CustomHouseController();
		mHouseAdapter=new CustomHouseListAdapter(this);
		mSelectAdapter=new HouseSlelectAdapter(this,null);
		mCityList=new ArrayList<String>();
		mConditionList=new ArrayList<Condition>();
		// Asynchronous. The mHouseController assignment above it must come first. Until the
		// callback arrives, the city list is empty and opening the city tab shows a toast instead
		// of a dropdown.
		getCondition();
		// These parameter arrays are indexed by the clicked dropdown position. They must match the
		// display arrays R.array.rentprice, R.array.rooms and R.array.distance in length and
		// order.
		mRentPriceParams=ResourceReader.getStringArray(R.array.rentprice_params);
		mRoomParams=ResourceReader.getStringArray(R.array.rooms_params);
		mDistanceParams=ResourceReader.getStringArray(R.array.distance_params);
		
	}

	private void initView() {
		setTitle(R.layout.custom_house_list);
		setTitleContent(ResourceReader.getString(R.string.house_list_txt));
		mCustomBtn=getTitleRightButton();
		mCustomBtn.setVisibility(View.VISIBLE);
		mCustomBtn.setText(R.string.add_custom_house_txt);
		initSelectViews();
		
		mListView=(PullToRefreshListView) findViewById(R.id.comm_listview);
		mEmptyLayout=(LinearLayout) findViewById(R.id.comm_empty_ll);
		mEmptyTxt1=(TextView) findViewById(R.id.comm_empty_txt1);
		mEmptyTxt2=(TextView) findViewById(R.id.comm_empty_txt2);
		mListView.setVerticalScrollBarEnabled(true);
		// Universal Image Loader pauses image loading while the list scrolls and while it flings.
		mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true));
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		// Reaching the last visible row starts loading more automatically, so the user doesn't
		// need to pull up.
		mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
			@Override
			public void onLastItemVisible() {
				mListView.setAutoLoadMore();
			}
		});
	}


	private void getCondition(){
		mHouseController.getCondition(new CommonUpdateViewCallback<HouseListResponse>(){
        	@Override
        	public void onPostExecute(HouseListResponse houseListResponse){
        		super.onPostExecute(houseListResponse);
        		// A null, empty or failed response leaves the previous city and condition lists as
        		// they were.
        		if(houseListResponse != null && houseListResponse.data != null){
        			if(!ToolBox.isCollectionEmpty(houseListResponse.data.d)){
        				mCityList.clear();
        				mConditionList = houseListResponse.data.d;
        				// Labels are copied in server order, so a dropdown position maps straight
        				// back to mConditionList.get(position).
        				for(Condition condition : mConditionList){
        					mCityList.add(condition.keyword);
        				}
        			}
        		}
        	}
        	@Override
        	public void onException(Exception ie){
        		super.onException(ie);
        	}
        });
	}
	
	private void initSelectViews(){
		mTabTxt[TAB_INDEX_CITY]=(TextView) findViewById(R.id.house_list_city_txt);
		mTabTxt[TAB_INDEX_RENTTYPE]=(TextView) findViewById(R.id.house_list_renttype_txt);
		mTabTxt[TAB_INDEX_RENTPRICE]=(TextView) findViewById(R.id.house_list_rentprice_txt);
		mTabTxt[TAB_INDEX_ROOMS]=(TextView) findViewById(R.id.house_list_rooms_txt);
		mTabTxt[TAB_INDEX_DISTANCE]=(TextView) findViewById(R.id.house_list_distance_txt);
		mSelectListView=(DownUpListView) findViewById(R.id.house_list_select_listview);
		mSelectListViewLayout=(LinearLayout) findViewById(R.id.house_list_select_listview_layout);
		mRoomsLayout=(LinearLayout) findViewById(R.id.house_list_rooms_layout);
		mRentTypeLayout=(LinearLayout) findViewById(R.id.house_list_renttype_layout);
		mRentPriceLayout=(LinearLayout) findViewById(R.id.house_list_rentPrice_layout);
		mCityLayout=(LinearLayout) findViewById(R.id.house_list_city_layout);
		//隐藏出租方式和户型
		mRentTypeLayout.setVisibility(View.GONE);
		mRoomsLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化事件监听
	 */
	private void initEvents() {
		mListView.setOnItemClickListener(this);
		mCustomBtn.setOnClickListener(this);
		for (int i = 0; i < TAB_SIZE; i++) {
			mTabTxt[i].setOnClickListener(this);
		}
		
		mSelectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				String select=(String) parent.getAdapter().getItem(position);
				switch (mCurrentSelectIndex) {
				case TAB_INDEX_CITY:
					setTitleText(mTabTxt[mCurrentSelectIndex], select,R.string.house_list_defalut_city_txt);
					// The tab shows the keyword label, but the request sends the matching
					// condition's value.
					mRequest.keyWord=mConditionList.get(position).value;
					DebugLog.v(" mRequest.keyWord = " + mRequest.keyWord);
					mListView.setAutoRefresh();
					break;
				case TAB_INDEX_RENTPRICE:
					setTitleText(mTabTxt[mCurrentSelectIndex], select,R.string.house_list_rentprice);
					mRequest.pricerange=mRentPriceParams[position];
					mListView.setAutoRefresh();
					break;
				case TAB_INDEX_ROOMS:
					setTitleText(mTabTxt[mCurrentSelectIndex], select,R.string.house_list_rooms);
					mRequest.layout=mRoomParams[position];
					mListView.setAutoRefresh();
					break;
				case TAB_INDEX_DISTANCE:
					setTitleText(mTabTxt[mCurrentSelectIndex], select,R.string.house_list_distance);
					mRequest.distance=mDistanceParams[position];
					mListView.setAutoRefresh();
					break;
				}
			}
		});
	}
	
	private void showView() {
		mSelectListView.setAdapter(mSelectAdapter);
		mListView.setAdapter(mHouseAdapter);
		mListView.setAutoRefresh();
	}
	
	private void setListView(){
		mHouseAdapter.setList(mHouseList);
		mHouseAdapter.notifyDataSetChanged();
	}
	
	
	private void setEmptyView(){
		mListView.setEmptyView(mEmptyLayout);
		mEmptyTxt1.setText("暂无房源");
	}
	
	/**
	 * A full page means more may exist. With a pagesize of 10, a page of 10 houses enables paging
	 * and a page of 7 disables it. Null or empty always disables it.
	 */
	private void setHasMore(ArrayList<House> list){
		if(!ToolBox.isCollectionEmpty(list)){
			if(list.size()>= mRequest.pagesize){
				mListView.setHasMore(true);
			}else {
				mListView.setHasMore(false);
			}
		}else {
			mListView.setHasMore(false);
		}
	}
	
	
	private void setExceptionView(){
		mListView.setEmptyView(mEmptyLayout);
		mEmptyTxt1.setText("数据异常");
	}
	
	private void getHouseList(){
		CustomHouseListRequest request = mRequest;
		DebugLog.v("mRequest.keyWord = " + mRequest.keyWord);
		// Because request aliases mRequest, this resets the shared page index before the call. A
		// pull-up after a reload then asks for page 2.
		request.pageindex = 1;
		mCustomHouseController.getHouseList(new CommonUpdateViewCallback<CustomHouseListResponse>(){
			@Override
			public void onPostExecute(CustomHouseListResponse response){
				super.onPostExecute(response);
				
				mRequest.pageindex = 1;
				if(response != null && response.data != null
						&& !ToolBox.isCollectionEmpty(response.data.customRoomlist)){
					// The adapter receives this exact list instance, and getMoreHouseList later
					// appends to it in place.
					mHouseList=response.data.customRoomlist;
					setHasMore(response.data.customRoomlist);
				}else{
					// An empty list rather than null, so the size log below and a later addAll in
					// getMoreHouseList don't dereference null.
					mHouseList = new ArrayList<House>();
				}
				DebugLog.v("mHouseList.size()" + mHouseList.size());
				setHasMore(mHouseList);
				if(!ToolBox.isCollectionEmpty(mHouseList)){
					setListView();
				}else{
					// The adapter is handed the empty list before the empty view shows, so stale
					// rows from an earlier filter don't stay visible.
					mHouseAdapter.setList(mHouseList);
					setEmptyView();
				}
			}
			@Override
			public void onException(Exception ie) {
				super.onException(ie);
				mListView.onRefreshComplete();
				setExceptionView();
			}
		}, request);
	}
	
	private void getMoreHouseList(){
		mCustomHouseController.getHouseList(new CommonUpdateViewCallback<CustomHouseListResponse>(){
			@Override
			public void onPostExecute(CustomHouseListResponse response){
				super.onPostExecute(response);
				if(response != null  && response.data != null
						&& !ToolBox.isCollectionEmpty(response.data.customRoomlist)){
					// Appends to the list the adapter already holds, and setListView then
					// refreshes it.
					mHouseList.addAll(response.data.customRoomlist);
					setHasMore(response.data.customRoomlist);
				}else {
					setHasMore(null);
				}
				if(!ToolBox.isCollectionEmpty(mHouseList)){
					setListView();
				}
			}
			@Override
			public void onException(Exception ie) {
				super.onException(ie);
				mListView.onRefreshComplete();
				// Undoes the increment from onPullUpToRefresh. If page 3 fails, the index returns
				// to 2, and the next pull-up asks for page 3 again.
				mRequest.pageindex--;
				ToastUtil.getDataExceptionToast(CustomHouseListActivity.this);
			}
		},mRequest);
	}
	
	/**
	 * 设置 标题栏选择按钮 点击后的文字
	 */
	private void setTitleText(TextView tv,String select,int title){
		// The literal "不限" puts back the tab's default title resource; any other choice becomes
		// the tab text. Either way the tab is deselected and the dropdown closes.
		if(!"不限".equals(select)){
			tv.setText(select);
		}else{
			tv.setText(title);
		}
		tv.setSelected(false);
		mSelectListViewLayout.setVisibility(View.GONE);
	}
	
	private void setSelectTab(int pos){
		
		// Clicking the open tab toggles it off, and every other tab is always deselected. Only one
		// dropdown can be active, and a second click on the same tab closes it.
		for(int i=0;i<mTabTxt.length;i++){
			if(i==pos){
				if(mTabTxt[i].isSelected()){
					mTabTxt[i].setSelected(false);
				}else{
					mTabTxt[i].setSelected(true);
					}
			}else{
				mTabTxt[i].setSelected(false);
				}
		}
	}
	
	private void setDataListView(TextView tv,int array,int title){
		String[] strings = ResourceReader.getStringArray(array);	
		setDataListView(tv,strings,title);
	}
	
	private void setDataListView(TextView tv,String[] strings,int title){
		if(strings!=null && strings.length>0){
			// Selection state here comes from setSelectTab, which runs just before this call. An
			// unselected tab means the click closed the dropdown.
			if(tv.isSelected()){
				String select=strings[0];
				// When the tab still shows its default title, the first option is highlighted.
				// Otherwise the previously chosen label is highlighted. For example, after
				// choosing a price range, reopening the price tab marks that range.
				if(!tv.getText().toString().equals(getString(title))){
					select=tv.getText().toString();
				}
				mSelectAdapter.setList(strings,select);
				mSelectAdapter.notifyDataSetChanged();
				mSelectListViewLayout.setVisibility(View.VISIBLE);
				mSelectListView.setVisibility(View.VISIBLE);
			}else{
				mSelectListViewLayout.setVisibility(View.GONE);
			}
			}else{
				ToastUtil.makeText(CustomHouseListActivity.this, "此筛选条件获取失败", ToastUtil.LENGTH_SHORT).show();
			}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Skips rows whose id is -1, which the wrapped ListView adapter reports for header and
		// footer rows, so the cast below applies only to real House rows.
		if(id!=-1){
			House house=(House) parent.getAdapter().getItem(position);
			Intent intent=new Intent(CustomHouseListActivity.this,HouseDetailActivity.class);
			intent.putExtra("houseid", house.houseId);
			// Custom listings always open the detail screen with the custom type and the shared
			// rent type, whatever the row's own data.
			intent.putExtra("type",AppConstants.HOUSE_TYPE_CUSTOM);
			intent.putExtra("renttype",AppConstants.HOUSE_RENTTYPE_SHARE);
			intent.putExtra("status", house.customstatus);
			startActivity(intent);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_btn:
			Intent intent=new Intent(CustomHouseListActivity.this, AddCustomHouseActivity.class);
			startActivity(intent);
			break;
		case R.id.house_list_city_txt:
			mCurrentSelectIndex=TAB_INDEX_CITY;
			setSelectTab(mCurrentSelectIndex);
			// City options come from the runtime list filled by getCondition. The other tabs use
			// fixed string arrays.
			setDataListView(mTabTxt[mCurrentSelectIndex],mCityList.toArray(new String[mCityList.size()]),R.string.house_list_defalut_city_txt);
			break;
		case R.id.house_list_rentprice_txt:
			mCurrentSelectIndex=TAB_INDEX_RENTPRICE;
			setSelectTab(mCurrentSelectIndex);
			setDataListView(mTabTxt[mCurrentSelectIndex],R.array.rentprice,R.string.house_list_rentprice);
			break;
		case R.id.house_list_distance_txt:
			mCurrentSelectIndex=TAB_INDEX_DISTANCE;
			setSelectTab(mCurrentSelectIndex);
			setDataListView(mTabTxt[mCurrentSelectIndex],R.array.distance,R.string.house_list_distance);
			break;
		case R.id.house_list_rooms_txt:
			mCurrentSelectIndex=TAB_INDEX_ROOMS;
			setSelectTab(mCurrentSelectIndex);
			setDataListView(mTabTxt[mCurrentSelectIndex],R.array.rooms,R.string.house_list_rooms);
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getHouseList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page index advances before the request is sent; the exception path in
		// getMoreHouseList rolls it back.
		mRequest.pageindex ++;
		getMoreHouseList();
	}
}

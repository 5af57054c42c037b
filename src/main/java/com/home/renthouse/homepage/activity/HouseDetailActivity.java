/*
 * Shows the details of one house, fetched by the id passed in the intent, and lets a logged-in
 * user pick a shared room and then add it to a list, add it to a custom list, or go to payment.
 * onCreate reads the intent extras, builds the views, picks the bottom buttons from type and
 * reserve status, and wires the listeners. It then calls showView, whose callback stores the
 * response and has setView fill the carousel, map, texts, grids and room list. setView and
 * updateView write the shared fields mRequestRoomId and rentPrice, which the request methods and
 * goToPaymentActivity later read. initView must run before initEvents, because it assigns the
 * buttons that initEvents registers.
 */
package com.home.renthouse.homepage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.home.renthouse.R;
import com.home.renthouse.RootFragmentActivity;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.CustomHouseController;
import com.home.renthouse.controller.HouseController;
import com.home.renthouse.homepage.adapter.FocusImageAdapter;
import com.home.renthouse.homepage.adapter.HouseDetailCommontAdapter;
import com.home.renthouse.homepage.adapter.HouseDetailEquipmentAdapter;
import com.home.renthouse.homepage.adapter.HouseDetailPeripheryAdapter;
import com.home.renthouse.homepage.adapter.HouseDetailShareRoomTypeAdapter;
import com.home.renthouse.model.AddCustomRoomToListRequest;
import com.home.renthouse.model.AddHouseToListRequest;
import com.home.renthouse.model.AddHouseToListResponse;
import com.home.renthouse.model.CustomHouseListResponse;
import com.home.renthouse.model.House;
import com.home.renthouse.model.HouseConfig;
import com.home.renthouse.model.HouseDetailRequest;
import com.home.renthouse.model.HouseDetailResponse;
import com.home.renthouse.model.Image;
import com.home.renthouse.model.PieceTools;
import com.home.renthouse.utils.BaiduMapManager;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.LoginUtil;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;
import com.home.renthouse.widget.NoScrollGridView;
import com.home.renthouse.widget.NoScrollListView;
import com.home.renthouse.widget.autoscrollviewpager.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 *房源详情页面
 */
public class HouseDetailActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Read from the intent extra "type", defaulting to 0. It picks the bottom buttons and header
     * in initHeaderAndBottomView and is sent with the detail request. When it is 3, room taps are
     * ignored and a preselected room is restored. It also chooses the payment kind in
     * goToPaymentActivity.
     */
    public int type;
    /**
     * Read from the extra "renttype", defaulting to 1. When it is 1, pay and add-to-list skip the
     * room check. When it is not 1, setView copies the house id into the custom-list request.
     */
    public int renttype;
    /**
     * Raw string from the extra "status". It is parsed with NumberFormatUtils.getInt wherever it
     * is used, and only 1, 2 and 3 change the header or the buttons.
     */
    private String reserveStatus;
    private TextView mSurveyTxt;
    private TextView mAddressTxt;
    private TextView mPriceTxt2;
    private LinearLayout mCommotLayout;
    private LinearLayout mEquipmentLayout;
    private LinearLayout mMapLayout;
    private NoScrollGridView mCommotGridView;
    private NoScrollGridView mEquipmentGridView;
    private HouseDetailCommontAdapter mCommotAdapter;
    private HouseDetailEquipmentAdapter mEquipmentAdapter;

    private NoScrollListView mRoomTypeListView;
    private NoScrollListView mPeripheryListView;
    private HouseDetailShareRoomTypeAdapter mRoomTypeAdapter;
    private HouseDetailPeripheryAdapter mPeripheryAdapter;

    private MapView mMapView;
    private BaiduMapManager mBaiduMapManager;
    private BitmapDescriptor mBitmapDescriper;
    /**
     * Last detail response. It is set only in the success callback of showView, so a failed reload
     * keeps the previous one.
     */
    private HouseDetailResponse mResponse;
    private ScrollView mScrollView;

    private View mFocusView;
    private TextView mFouceTilteTxt;
    private AutoScrollViewPager mFocusViewPager;
    private FixedIndicatorView mIndicatorView;

    private FocusImageAdapter mFocusImageAdapter;
    private RelativeLayout mCallLayout;
    private LinearLayout mRommTypeLayout;
    private LinearLayout mPeripheryLayout;
    private LinearLayout mPeripheryItemsLayout;

    private TextView mCallAgentTxt;
    private TextView mCallPhoneTxt;
    /**
     * Number dialled by the call layout. It starts as the R.string.tel resource, is replaced by
     * the housekeeper phone in setView, and is reset to the resource when adding to the custom
     * list fails.
     */
    private String number = ResourceReader.getString(R.string.tel);

    private Button mChooseHouseListBtn; // 选择至清单
    private Button mAddHouseBtn; // 直接加入清单
    private Button mPayBtn; // 去支付
    private Button mAddCustomHouseBtn; // 直接加入定制
    private LinearLayout mBottomLayout;
    
    
    /**
     * Starts empty and is replaced by the response images in setView. onResume and the indicator's
     * modulo both depend on its size.
     */
    private ArrayList<Image>  mImageList;
    //房源数据
    private House house;
    
    /**
     * Deposit passed to payment as tool.money. setView sets it from the house preset rent, or "0"
     * when that is empty; for type 3 a matching room's rent overrides it. updateView clears it to
     * "" and sets it only for a newly selected room.
     */
    private String rentPrice = "";//定金金额
    private String houseid;
    public String myChooseRoomId;//我已选中的roomId
    /**
     * An empty value means no room is chosen, and isRoomIdValid then blocks the request and shows
     * a tip.
     */
    private String mRequestRoomId = "";//请求加入清单/去支付时的roomID
    private String orderDesc = "";//订单描述
    
    /**
     * houseId is filled in setView only when renttype is not 1. token and roomId are filled just
     * before sending in addCustomHouseToList.
     */
    private AddCustomRoomToListRequest mAddCustomRoomToListRequest;//添加定制清单的请求
    /**
     * Rooms from the response field "others". updateView keeps at most one of them selected.
     */
    private ArrayList<HouseDetailResponse.Room> mRoomList;
    private HouseController mController;
    /**
     * Distance text from the intent. When it is non-empty it becomes the final address text;
     * otherwise the address view is hidden.
     */
    private String distance;
    /**
     * Parsed from the response in setView. If either one is 0, locationMap hides the map.
     */
    private double longitude, latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must come first, because it reads the extras and creates the adapters that
        // initView attaches. showView comes last, so its callbacks find every view already
        // assigned.
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvents();
        showView();
    }
    @Override
	public void reLoad() {
		// Only the detail request is repeated. The views and adapters built in onCreate are
		// reused, and setView refills them.
		super.reLoad();
		showView();
	}
    
    private void initData() {
        mAddCustomRoomToListRequest = new AddCustomRoomToListRequest();
        mController = new HouseController();
        // Starts as an empty House so that gotoMap always has a non-null extra, even before a
        // response arrives.
        house = new House();
        type = getIntent().getIntExtra("type", 0);
        renttype = getIntent().getIntExtra("renttype", 1);
        reserveStatus = getIntent().getStringExtra("status");
        distance = getIntent().getStringExtra("distance");
        DebugLog.v("type  = "+type);
        houseid = getIntent().getStringExtra("houseid");
        mImageList = new ArrayList<Image>();
        mCommotAdapter = new HouseDetailCommontAdapter(this);
        mEquipmentAdapter = new HouseDetailEquipmentAdapter(this);
        mRoomTypeAdapter = new HouseDetailShareRoomTypeAdapter(this);
        mPeripheryAdapter = new HouseDetailPeripheryAdapter(this);
        mRoomList = new ArrayList<HouseDetailResponse.Room>();
    }

    private void initView() {
        setTitle(R.layout.house_detail);
        setTitleContent(getString(R.string.house_detail_txt));
        // 内容容器
        mScrollView = (ScrollView) findViewById(R.id.container);
        // 轮播图ViewPager
        initFocusImagesView();

        mSurveyTxt = (TextView) findViewById(R.id.house_detail_survey);
        mAddressTxt = (TextView) findViewById(R.id.house_detail_address);
        mPriceTxt2 = (TextView) findViewById(R.id.house_detail_price_txt);

        mCommotLayout = (LinearLayout) findViewById(R.id.house_detail_commot_layout);
        mEquipmentLayout = (LinearLayout) findViewById(R.id.house_detail_equipment_layout);
        mMapLayout = (LinearLayout) findViewById(R.id.house_detail_map_layout);

        // 房屋公共设施
        mCommotGridView = (NoScrollGridView) findViewById(R.id.house_detail_commot_gridview);
        mCommotGridView.setAdapter(mCommotAdapter);
        // 房屋设备
        mEquipmentGridView = (NoScrollGridView) findViewById(R.id.house_detail_equipment_gridview);
        mEquipmentGridView.setAdapter(mEquipmentAdapter);

        // 共享房间
        mRommTypeLayout = (LinearLayout) findViewById(R.id.house_detail_share_roomtype_layout);
        mRoomTypeListView = (NoScrollListView) findViewById(R.id.house_detail_share_roomtype_listview);
        mRoomTypeListView.setAdapter(mRoomTypeAdapter);
        // Taps on a room row go to onItemClick, which toggles that room's selection.
        mRoomTypeListView.setOnItemClickListener(this);

        // 房源信息-配置
        mPeripheryLayout = (LinearLayout) findViewById(R.id.house_detail_periphery_layout);
        mPeripheryItemsLayout = (LinearLayout) findViewById(R.id.house_detail_share_periphery_items_ll);

        // 百度地图
        initBaiduMap();
        // 设置marker事件
        setOnmarkelistener();
        // 初始化底部和标题
        initHeaderAndBottomView();
    }

    /**
     * 初始化底部和标题栏
     */
    private void initHeaderAndBottomView() {
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mCallLayout = (RelativeLayout) findViewById(R.id.house_detail_call_layout);
        mCallAgentTxt = (TextView) findViewById(R.id.house_detail_agent_txt);
        mCallPhoneTxt = (TextView) findViewById(R.id.house_detail_agent_phone_txt);
        mAddCustomHouseBtn = (Button) findViewById(R.id.house_detail_addcustomhouse_btn);
        mChooseHouseListBtn = (Button) findViewById(R.id.house_detail_chooselist_btn);
        mAddHouseBtn = (Button) findViewById(R.id.house_detail_addhousetolist_btn);
        mPayBtn = (Button) findViewById(R.id.house_detail_pay_btn);
        // Button choice, for example: type 3 with status "2" shows the step header, shows an
        // enabled pay button and hides the custom button. Types 1 and 3 differ only at status 1,
        // where type 3 disables the custom button. Type 5 hides the whole bottom bar. Any other
        // type shows both list buttons and pay, and hides custom.
        switch (type) {
		case 1:
 			initHeaderView();
			mAddCustomHouseBtn.setVisibility(View.VISIBLE);
			switch (NumberFormatUtils.getInt(reserveStatus)) {
			case 1:
				mAddCustomHouseBtn.setVisibility(View.VISIBLE);
				mPayBtn.setVisibility(View.GONE);
				break;
			case 2:
				mPayBtn.setVisibility(View.VISIBLE);
				// Gives the pay button LinearLayout params with weight 2, so it takes a weighted
				// share of the row width instead of its layout size.
				mPayBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 2.0F));
				mPayBtn.setEnabled(true);
				mAddCustomHouseBtn.setVisibility(View.GONE);
				break;
			case 3:
				mPayBtn.setVisibility(View.VISIBLE);
				mPayBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 2.0F));
				mPayBtn.setEnabled(false);
				mAddCustomHouseBtn.setVisibility(View.GONE);
				break;
			// Any other status leaves pay as the layout set it; the custom button was already made
			// visible above.
			default:
				break;
			}
			// In both reserve types the two list buttons are hidden, whatever the status.
			mChooseHouseListBtn.setVisibility(View.GONE);
			mAddHouseBtn.setVisibility(View.GONE);
			break;
		case 3:
			initHeaderView();
			mAddCustomHouseBtn.setVisibility(View.VISIBLE);
			switch (NumberFormatUtils.getInt(reserveStatus)) {
			case 1:
				mAddCustomHouseBtn.setVisibility(View.VISIBLE);
				mPayBtn.setVisibility(View.GONE);
				mAddCustomHouseBtn.setEnabled(false);
				break;
			case 2:
				mPayBtn.setVisibility(View.VISIBLE);
				mPayBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 2.0F));
				mPayBtn.setEnabled(true);
				mAddCustomHouseBtn.setVisibility(View.GONE);
				break;
			case 3:
				mPayBtn.setVisibility(View.VISIBLE);
				mPayBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 2.0F));
				mPayBtn.setEnabled(false);
				mAddCustomHouseBtn.setVisibility(View.GONE);
				break;
			
			default:
				break;
			}
			mChooseHouseListBtn.setVisibility(View.GONE);
			mAddHouseBtn.setVisibility(View.GONE);
			break;
		case 5:
			mBottomLayout.setVisibility(View.GONE);
			break;
		default:
			mAddCustomHouseBtn.setVisibility(View.GONE);
			mChooseHouseListBtn.setVisibility(View.VISIBLE);
			mAddHouseBtn.setVisibility(View.VISIBLE);	
			mPayBtn.setVisibility(View.VISIBLE);
			break;
	}
    }

    /**
     * 初始化标题栏
     */
    private void initHeaderView() {
        View headerView = findViewById(R.id.header_layout);
        headerView.setVisibility(View.VISIBLE);
        
        TextView leftCircleTxt = (TextView) findViewById(R.id.left_circle);
        TextView leftTxt = (TextView) findViewById(R.id.left_txt);
        TextView leftLineView = (TextView) findViewById(R.id.left_line);
        
        TextView middleCircleTxt = (TextView) findViewById(R.id.middle_circle);
        TextView middleTxt = (TextView) findViewById(R.id.middle_txt);
        
        TextView rightCircleTxt = (TextView) findViewById(R.id.right_circle);
        TextView rightTxt = (TextView) findViewById(R.id.right_txt);
        TextView rightLineView = (TextView) findViewById(R.id.right_line);
        
        leftTxt.setText(R.string.my_house_reserved_status_1);
        middleTxt.setText(R.string.my_house_reserved_status_2);
        rightTxt.setText(R.string.my_house_reserved_status_3);
        
        
        // Steps are marked cumulatively. Status 1 selects only the left step, status 2 also
        // selects the left line and the middle step, and status 3 selects everything. Case 1
        // leaves the right circle and right text as the layout set them.
        switch (NumberFormatUtils.getInt(reserveStatus)) {
        case 1:
            leftCircleTxt.setSelected(true);
            leftTxt.setSelected(true);
            leftLineView.setSelected(false);
            middleCircleTxt.setSelected(false);
            middleTxt.setSelected(false);
            rightLineView.setSelected(false);
            break;
        case 2:
            leftCircleTxt.setSelected(true);
            leftTxt.setSelected(true);
            leftLineView.setSelected(true);
            middleCircleTxt.setSelected(true);
            middleTxt.setSelected(true);
            rightLineView.setSelected(false);
            rightCircleTxt.setSelected(false);
            rightTxt.setSelected(false);
            break;
        case 3:
            leftCircleTxt.setSelected(true);
            leftTxt.setSelected(true);
            leftLineView.setSelected(true);
            middleCircleTxt.setSelected(true);
            middleTxt.setSelected(true);
            rightLineView.setSelected(true);
            rightCircleTxt.setSelected(true);
            rightTxt.setSelected(true);
            break;
        default:
            break;
        }
    }

    /**
     * 初始化百度地图
     */
    private void initBaiduMap() {
        // The marker image is created once here and reused by locationMap for every overlay.
        mBitmapDescriper = BitmapDescriptorFactory
                .fromResource(R.drawable.map);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);

        mMapView.setOnClickListener(this);
        // With gestures off, the map is a fixed preview. Taps reach gotoMap through the manager
        // listeners set in setOnmarkelistener.
        mMapView.getMap().getUiSettings().setAllGesturesEnabled(false);

        mBaiduMapManager = new BaiduMapManager();
        mBaiduMapManager.initBaiduMap(mMapView);
    }

    /**
     * Keeps single selection among the shared rooms. For example, with rooms [A, B, C], tapping an
     * unselected B (position 1) passes true. B becomes selected, A and C are cleared, and
     * mRequestRoomId, rentPrice and orderDesc take B's id, preset rent and name. Tapping B again
     * passes false, so all three stay "" and the next pay or add request shows the empty-room tip.
     */
    public void updateView (int position, boolean isSelected){
    	mRequestRoomId = "";
    	rentPrice = "";
    	orderDesc = "";
    	if (!ToolBox.isCollectionEmpty(mRoomList)) {
            for (int i = 0; i < mRoomList.size(); i++) {
                HouseDetailResponse.Room room = mRoomList.get(i);
                if ( i == position) {
                	room.isSelected = isSelected;
                    if (isSelected) {
                        mRequestRoomId = room.roomId;
                        rentPrice = room.presetrent;
                        orderDesc = room.roomname;
                    } 
                } else {
                	room.isSelected = false;
                }
            }
        }
    	// The same list is handed back and then notified, so each row redraws its checkbox from
    	// the updated isSelected flags.
    	mRoomTypeAdapter.setList(mRoomList);
    	mRoomTypeAdapter.notifyDataSetChanged();
    }
    
    /**
     * 设置marker事件
     */
    private void setOnmarkelistener() {
        // A tap on the map and a tap on the marker both open MapActivity. Both handlers that
        // return a value return false.
        mBaiduMapManager
                .setOnBaiduMapClickListener(new BaiduMapManager.OnBaiduMapClickListener() {

                    @Override
                    public boolean onMapPoiClick(MapPoi mapPoi) {
                        return false;
                    }

                    @Override
                    public void onMapClick(LatLng latLng) {
                        gotoMap();
                    }
                });
        mBaiduMapManager
                .setOnBaiduMarkerClickListener(new BaiduMapManager.OnBaiduMarkerClickListener() {

                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        gotoMap();
                        return false;
                    }
                });
    }

    // ----------------------轮播相关----------------------------//

    /**
     * 初始化轮播图View
     */
    private void initFocusImagesView() {
        mFocusView = findViewById(R.id.comm_focus_imgs_layout);

        // One adapter feeds both the auto-scrolling pager and the indicator. setView gives it its
        // images.
        mFocusImageAdapter = new FocusImageAdapter(this, AppConstants.FOCUS_IMAGE_TYPE);

        mFocusViewPager = (AutoScrollViewPager) findViewById(R.id.comm_focus_viewpager);
        // The carousel advances every 5000 ms once startAutoScroll is called.
        mFocusViewPager.setInterval(5 * 1000L);
        mFouceTilteTxt = (TextView) findViewById(R.id.comm_focus_title_txt);

        mIndicatorView = (FixedIndicatorView) findViewById(R.id.comm_focus_indicator);

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(
                mIndicatorView,// 指示器
                mFocusViewPager);// ViewPager

        indicatorViewPager.setAdapter(mFocusImageAdapter);
        indicatorViewPager
                .setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {

                    @Override
                    public void onIndicatorPageChange(int preItem,
                            int currentItem) {
                        DebugLog.v("currentItem = " + currentItem);
                        DebugLog.v("mImageList.size() = "
                                + mImageList.size());
                        // Maps the pager position back into the image count before moving the
                        // indicator. For example, with 3 images, currentItem 7 becomes indicator
                        // 1. The empty check avoids a modulo by zero.
                        if (!ToolBox.isCollectionEmpty(mImageList)) {
                            mIndicatorView.setCurrentItem(currentItem
                                    % mImageList.size(), true);
                        }
                    }
                });
    }

    // ---------------------事件监听----------------------------//

    private void initEvents() {
        // Every view here is handled in onClick by its id. This must run after initView, which
        // assigns these fields.
        mMapView.setOnClickListener(this);
        mCallLayout.setOnClickListener(this);
        mPayBtn.setOnClickListener(this);
        mChooseHouseListBtn.setOnClickListener(this);
        mAddHouseBtn.setOnClickListener(this);
        mAddCustomHouseBtn.setOnClickListener(this);
    }

    // ---------------------数据处理----------------------------//

    /**
     * 设置配置信息
     */
    private void setPeripheryView(ArrayList<HouseConfig> mList) {
        // Clears earlier rows so that a reload does not duplicate them, then inflates one row per
        // config entry.
        mPeripheryItemsLayout.removeAllViews();
        int[] peripheryIcons = { R.drawable.a1, R.drawable.a2, R.drawable.a3,
                R.drawable.a4, R.drawable.a5, R.drawable.a6, R.drawable.a7 };
        ImageLoader mImageLoader = ImageLoader.getInstance();
        for (int i = 0; i < mList.size(); i++) {
            HouseConfig houseConfig = mList.get(i);
            View root = LayoutInflater.from(this).inflate(
                    R.layout.house_detail_periphery_list_item, null);
            ImageView imageView = (ImageView) root
                    .findViewById(R.id.house_detail_image);
            // The remote icon is requested first. The first seven rows then have a local drawable
            // set by their position, while later rows keep only the remote icon.
            mImageLoader.displayImage(houseConfig.icon, imageView);

            if (i >= 0 && i < peripheryIcons.length) {
                imageView.setImageResource(peripheryIcons[i]);
            }
            TextView titleTxt = (TextView) root
                    .findViewById(R.id.house_detail_keyname);
            TextView valueTxt = (TextView) root
                    .findViewById(R.id.house_detail_keyvalue);

            // Each row shows "keyname:" followed by its content.
            titleTxt.setText(houseConfig.keyname + ":");
            valueTxt.setText(houseConfig.content);
            mPeripheryItemsLayout.addView(root);
        }
    }

    /**
     * 接口获取房间详情的数据
     */
    private void showView() {
        // The request carries the user token, house id, type and renttype. While loading,
        // showLoading runs. On success the response is stored and rendered. On failure the page
        // shows the load-failed state and a toast, and mResponse stays unchanged.
        HouseDetailRequest request = new HouseDetailRequest();
        request.token = UserUtil.getUserToken();
        request.houseid = houseid;
        request.type = type;
        request.rentType = renttype;
        mController.getHouseDetail(
                new CommonUpdateViewCallback<HouseDetailResponse>() {

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        showLoading();
                    }

                    @Override
                    public void onPostExecute(HouseDetailResponse mResult) {
                        super.onPostExecute(mResult);
                        mResponse = mResult;
                        dismissLoading();
                        setView();
                    }

                    @Override
                    public void onException(Exception ie) {
                        super.onException(ie);
                        loadFailed();
                        ToastUtil.getDataExceptionToast(HouseDetailActivity.this);
                    }
                }, request);
    }

    /**
     * 地址定位到地图
     */
    private void locationMap() {
        // A coordinate that parses to 0 hides the whole map section. Otherwise the map is centred
        // on the house and one marker is added there.
        if (latitude != 0f && longitude != 0f) {
            mMapLayout.setVisibility(View.VISIBLE);
            mBaiduMapManager.setBaiduMapCenter(latitude, longitude);
            mBaiduMapManager.addOverlays(latitude, longitude, mBitmapDescriper);
        } else {
            mMapLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 进入到地图详细页
     */
    private void gotoMap() {
        Intent overIntent = new Intent(HouseDetailActivity.this,
                MapActivity.class);
        // Passes the house from the latest response, or the empty House from initData if none has
        // arrived yet.
        overIntent.putExtra("house", house);
        startActivity(overIntent);
    }

    /**
     * 设置View
     */
    private void setView() {
        // When the response or its data is null, the whole scrolling content is hidden.
        if (mResponse != null && mResponse.data != null) {
            if (!ToolBox.isCollectionEmpty(mResponse.data.imgs)) {
                mFocusView.setVisibility(View.VISIBLE);
                // Replacing the list lets onResume and the indicator use the new image count.
                mImageList = mResponse.data.imgs;
                mFocusImageAdapter.setList(mResponse.data.imgs);
                mFocusViewPager.startAutoScroll();
            } else {
                mFocusView.setVisibility(View.GONE);
            }
            DebugLog.v("mResponse.data.house = "+mResponse.data.house);
            if (mResponse.data.house != null) {
                house = mResponse.data.house;
                if (renttype != 1) {
                	// Stored as "" when the response has no house id, so the custom request never
                	// carries null.
                	mAddCustomRoomToListRequest.houseId = TextUtils.isEmpty(mResponse.data.house.houseid)? "":mResponse.data.house.houseid;
                }
                
                if(!TextUtils.isEmpty(mResponse.data.house.longitude) && !TextUtils.isEmpty(mResponse.data.house.latitude)){
                	// The distance block below then sets the final address text and visibility
                	// from the intent distance.
                	mAddressTxt.setText(ToolBox.getDistance(mResponse.data.house.latitude, mResponse.data.house.longitude));
                }
                longitude = NumberFormatUtils.getDouble(mResponse.data.house.longitude);
                latitude = NumberFormatUtils.getDouble(mResponse.data.house.latitude);
                // Must run after both coordinates are parsed, because locationMap reads the
                // fields.
                locationMap();

                if (!TextUtils.isEmpty(mResponse.data.house.housename)) {
                    mSurveyTxt.setVisibility(View.VISIBLE);
                    mSurveyTxt
                            .setText(mResponse.data.house.housename);
                    orderDesc = mResponse.data.house.housename;
                    
                    //初始化View
                    View container = findViewById(R.id.container);
                    // The content fades in only when it is currently GONE. A house with no name
                    // calls loadingFaid(1) instead.
                    if (container != null
                            && container.getVisibility() == View.GONE) {
                        container.setVisibility(View.VISIBLE);
                        container.startAnimation(AnimationUtils.loadAnimation(
                                mContext, android.R.anim.fade_in));
                    }
                    
                } else {
                    loadingFaid(1);
                }
                if (!TextUtils.isEmpty(mResponse.data.house.presetrent)) {
                    mPriceTxt2.setVisibility(View.VISIBLE);
                    mPriceTxt2.setText(String.format(
                            ResourceReader.getString(R.string.house_list_price),
                            mResponse.data.house.presetrent));
                    
                    rentPrice = mResponse.data.house.presetrent;
                } else {
                    mPriceTxt2.setVisibility(View.GONE);
                    // With no preset rent, the price text is hidden and payment gets "0" as the
                    // amount.
                    rentPrice = "0";
                }
                if(!TextUtils.isEmpty(distance)){
                	mAddressTxt.setVisibility(View.VISIBLE);
                	mAddressTxt.setText(distance);
                }else{
                	mAddressTxt.setVisibility(View.GONE);
                }
                //管家、小贴士
                String keeper;
                if (!TextUtils.isEmpty(mResponse.data.house.housekeeper)) {
    				keeper = mResponse.data.house.housekeeper;
    			}else {
    				// When the response has no housekeeper name or phone, the service label and
    				// the R.string.tel number are shown and dialled instead.
    				keeper = ResourceReader.getString(R.string.server);//客服
    			}
                String housekeeper_phone;
                if (!TextUtils.isEmpty(mResponse.data.house.housekeeper_phone)) {
    				housekeeper_phone = mResponse.data.house.housekeeper_phone;
    			}else {
    				housekeeper_phone = ResourceReader.getString(R.string.tel);
    			}
                // This becomes the number dialled by the call layout in onClick.
                number = housekeeper_phone;
                mCallAgentTxt.setText(keeper);
                mCallPhoneTxt.setText(housekeeper_phone);                
            } else {
                // With no house, the address and the map view are hidden, and the call info keeps
                // its earlier values.
                mAddressTxt.setVisibility(View.GONE);
                mMapView.setVisibility(View.GONE);
            }
            // myChooseRoomId is only replaced by a non-empty value, so an empty field keeps the
            // previous id.
            if (!TextUtils.isEmpty(mResponse.data.myChooseRoomId)) {
            	myChooseRoomId = mResponse.data.myChooseRoomId;  
          }

            // 公共设施
            if (!ToolBox.isCollectionEmpty(mResponse.data.commont)) {
                mCommotGridView.setVisibility(View.VISIBLE);
                mCommotAdapter.setList(mResponse.data.commont);
                mCommotAdapter.notifyDataSetChanged();
            } else {
                mCommotGridView.setVisibility(View.GONE);
            }
            // 设备设置
            if (!ToolBox.isCollectionEmpty(mResponse.data.equipment)) {
                mEquipmentLayout.setVisibility(View.VISIBLE);
                mEquipmentAdapter.setList(mResponse.data.equipment);
                mEquipmentAdapter.notifyDataSetChanged();
            } else {
                mEquipmentLayout.setVisibility(View.GONE);
            }
            // 共享房间
            if (!ToolBox.isCollectionEmpty(mResponse.data.others)) {
                mRommTypeLayout.setVisibility(View.VISIBLE);
                mRoomList = mResponse.data.others;
                // Restores the room already chosen for type 3. For example, with myChooseRoomId
                // "12" and rooms "11" and "12", mRequestRoomId becomes "12" and rentPrice takes
                // room 12's rent. onItemClick ignores taps for type 3, so this choice cannot be
                // changed here.
                if (type == 3) {
                    for (HouseDetailResponse.Room room : mResponse.data.others) {
                        if (TextUtils.equals(room.roomId, myChooseRoomId)) {
                            mRequestRoomId = myChooseRoomId;
                            rentPrice = room.presetrent;
                            break;
                        }
                    }
                }
                mRoomTypeAdapter.setList(mResponse.data.others);
                mRoomTypeAdapter.notifyDataSetChanged();
                // Called after the adapter holds the new rooms, so the sizing works on the current
                // rows.
                ToolBox.setListViewMaxHeight(mRoomTypeListView);
            } else {
                mRommTypeLayout.setVisibility(View.GONE);
            }
            if (!ToolBox.isCollectionEmpty(mResponse.data.periphery)) {
                // Filled before it is shown, so the section never appears with stale rows.
                setPeripheryView(mResponse.data.periphery);
                mPeripheryLayout.setVisibility(View.VISIBLE);
            } else {
                mPeripheryLayout.setVisibility(View.GONE);
            }
        } else {
            mScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * 添加至定制清单
     */
    private void addCustomHouseToList() {
        mAddCustomRoomToListRequest.token = UserUtil.getUserToken();
        // Sends the room chosen at this moment. onClick checks first that it is non-empty.
        mAddCustomRoomToListRequest.roomId = mRequestRoomId;
        CustomHouseController controller = new CustomHouseController();
        controller
                .addCustomRoomToList(
                        new CommonUpdateViewCallback<CustomHouseListResponse>() {

                            @Override
                            public void onPreExecute() {
                                super.onPreExecute();
                                showProgressDialog(R.string.house_detail_addcustomhouse_tolisting_txt);
                            }

                            @Override
                            public void onPostExecute(
                                    CustomHouseListResponse mResult) {
                                super.onPostExecute(mResult);
                                hideProgressDialog();
                                if (mResult != null) {
                                    // Only code "1" counts as success. Otherwise the server
                                    // message is shown, or a generic failure text when the message
                                    // is empty.
                                    if (TextUtils
                                            .equals(mResult.code,
                                                    "1")) {
                                        ToastUtil
                                                .showToast(ResourceReader
                                                        .getString(R.string.comm_commit_success));
                                    } else {
                                        ToastUtil
                                                .showToast(!TextUtils
                                                        .isEmpty(mResult.msg) ? mResult.msg
                                                        : ResourceReader
                                                                .getString(R.string.comm_commit_faild));
                                    }
                                } else {
                                    ToastUtil
                                            .showToast(R.string.comm_commit_faild);
                                }
                            }

                            @Override
                            public void onException(Exception ie) {
                                super.onException(ie);
                                String keeper = ResourceReader.getString(R.string.server);
                                String keeper_phone = ResourceReader.getString(R.string.tel);
                                // A failed request also resets the call info to the default
                                // service label and the R.string.tel number.
                                number = keeper_phone;
                                mCallAgentTxt.setText(keeper);
                                mCallPhoneTxt.setText(keeper_phone); 
                                hideProgressDialog();
                                ToastUtil.showToast(R.string.comm_commit_faild);
                            }
                        }, mAddCustomRoomToListRequest);
    }

    /**
     * 往清单添加房间
     */
    private void addHouseToList() {
        // The house id comes from the intent, not the response. The room id is the current
        // selection, which may be "" when renttype is 1.
        AddHouseToListRequest request = new AddHouseToListRequest(
                UserUtil.getUserToken(), "", renttype);
        request.houseId = houseid;
        request.roomId = mRequestRoomId;

        mController.addHouseToList(
                new CommonUpdateViewCallback<AddHouseToListResponse>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        showProgressDialog(R.string.house_detail_addhousetolisting_txt);
                    }

                    @Override
                    public void onPostExecute(AddHouseToListResponse mResult) {
                        super.onPostExecute(mResult);
                        hideProgressDialog();
                        if (mResult != null) {
                            // The result code is not checked. Any non-null result shows its
                            // message, or the success text when the message is empty.
                            String msg = TextUtils.isEmpty(mResult.msg) ? getString(R.string.submit_successed) : mResult.msg;
                            ToastUtil.makeText(HouseDetailActivity.this, msg,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            ToastUtil.showToast(R.string.comm_commit_faild);
                        }
                    }

                    @Override
                    public void onException(Exception ie) {
                        super.onException(ie);
                        hideProgressDialog();
                        ToastUtil.getDataExceptionToast(HouseDetailActivity.this);
                    }
                }, request);
    }

    // ----------------------停止轮播----------------------------//
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the carousel while the page is paused. onResume starts it again when images are
        // present.
        mFocusViewPager.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the detail response arrives the list is empty, so scrolling starts only after
        // setView has supplied images.
        if (!ToolBox.isCollectionEmpty(mImageList)) {
            mFocusViewPager.startAutoScroll();
        }
    }

    // ----------------------重写方法----------------------------//
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.house_detail_call_layout:// 拨打电话
            // Dials with ACTION_CALL, using whatever number setView or the custom-list failure
            // last stored.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
            startActivity(intent);
            break;
        case R.id.house_detail_addcustomhouse_btn:// 添加至定制清单
            // The custom list always needs a chosen room. A user who is not logged in is sent to
            // login instead.
            if(UserUtil.isLogin()){
            if (isRoomIdValid()) {
            		addCustomHouseToList();
            }
            }else{
            	LoginUtil.login(this);
            }
            break;
        case R.id.house_detail_pay_btn:// 去支付
        	  if(UserUtil.isLogin()){
        		  // For renttype 1 payment proceeds without a room. For other rent types a room
        		  // must be chosen.
        		  if(renttype == 1 || isRoomIdValid()){
        			  goToPaymentActivity();
        		  }
        	  }else{
        		  LoginUtil.login(this);
        	  }
 
            break;
        case R.id.house_detail_chooselist_btn:// 选择至清单
        	// Opening the list page needs no login check here.
        	goToChooseHouseList();
			break;
        case R.id.house_detail_addhousetolist_btn:// 直接加入清单
        	 if(UserUtil.isLogin()){
        		 // Uses the same rule as pay: renttype 1 needs no room, other rent types need one.
        		 if(renttype == 1 || isRoomIdValid()){
        			  addHouseToList();
        		  }
        	  }else{
        		  LoginUtil.login(this);
        	  }
            break;

        default:
            break;
        }
    }

    /**
     * 进入到支付页面
     */
    private void goToPaymentActivity() {
        //进入到银联支付界面
    	Intent intent = new Intent(HouseDetailActivity.this, UnionPayActivity.class);
        PieceTools tool  = null;
        // Types 1, 3 and 5 pay the registration deposit with an empty renttype. Any other type
        // pays the rent deposit with renttype as text; for example, renttype 2 gives "2".
        switch (type) {
		case 1:
        case 3:
        case 5:
        	tool = new PieceTools(R.string.payment_baoming_dingjin_txt,R.drawable.rentprice, AppConstants.PAYMENT_TYPE_BAOMING_DINGJIN);
        	tool.renttype = "";
        	break;
        default:
        	tool = new PieceTools(R.string.payment_zufang_dingjin_txt, R.drawable.rentprice, AppConstants.PAYMENT_TYPE_FANGZU_DINDJIN);
        	tool.renttype = renttype+"";
        	DebugLog.v("pieceTool.renttype = "+tool.renttype);
        	break;
		}
        // The amount can be "0" when the house has no rent, or "" after a room has been
        // deselected.
        tool.money = rentPrice;
        tool.houseId = houseid;
        tool.roomId = mRequestRoomId;
        intent.putExtra("tool", tool);
        startActivity(intent);
    }
    /**
	 * 进入清单、跳转到房源清单
	 */
	private void goToChooseHouseList() {
        // Opens the fragment host, with the enum telling it to show the house list page.
        Intent houseListIntent = new Intent(this, RootFragmentActivity.class);
        houseListIntent.putExtra("fragment_enum", RootFragmentActivity.FragmentEnum.ChooseHouseList);
        startActivity(houseListIntent);
	}
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // For type 3 the preselected room from setView stays fixed.
        if (type == 3) {
            return;
        }
        ImageButton mCheckBox = (ImageButton) view
                .findViewById(R.id.house_detail_share_roomtype_checkbox);
        HouseDetailResponse.Room room = (HouseDetailResponse.Room) parent.getItemAtPosition(position);
        // A room whose rentstatus is "4" has its checkbox disabled and its selection left
        // unchanged. Any other room toggles its current selected state.
        if (TextUtils.equals("4", room.rentstatus)) {
            mCheckBox.setEnabled(false);
            return;
        } else {
            mCheckBox.setEnabled(true);
            updateView(position, room.isSelected ? false :true);
        }

    }

    /**
     * 判断添加清单选中RoomID 是否有效
     */
    private boolean isRoomIdValid() {
        // Has the side effect of showing the empty-room tip whenever it returns false.
        if (TextUtils.isEmpty(mRequestRoomId)) {
            ToastUtil.showToast(R.string.house_detail_room_null_tip);
            return false;
        } else {
            return true;
        }
    }
}

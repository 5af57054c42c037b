/*
 * Shows rental listings as labelled markers on a Baidu map, first as per-district totals and then
 * as per-village totals, and opens a house list panel for a chosen village. onCreate builds the
 * map manager and controller, attaches or reuses the list fragment, wires marker clicks, then
 * calls showView. showView asks the controller for totals at the current level (mMapType plus
 * mDistrict) and redraws every marker from the reply. Clicking a district marker stores that
 * district, switches to village level and reloads. Clicking a village marker reveals the fragment
 * container and refreshes its list, while the transparent view and the back key hide that panel
 * again.
 */
package com.home.renthouse.homepage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.home.renthouse.R;
import com.home.renthouse.base.BaseFragmentActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.FindHouseByMapController;
import com.home.renthouse.homepage.fragment.MapHouseListFragment;
import com.home.renthouse.model.MapHouseDistrictRequest;
import com.home.renthouse.model.MapHouseResponse;
import com.home.renthouse.utils.BaiduMapManager;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;

import java.util.ArrayList;

/**
 * 地图找房
 */
public class FindHouseByMapActivity extends BaseFragmentActivity implements View.OnClickListener {

    private MapView mMapView;
    
    private BaiduMapManager mBaiduMapManager;

    private FindHouseByMapController mMapController;
    
    /**
     * Holds the last non-empty totals list received; showView replaces it as a whole rather than
     * appending.
     */
    private ArrayList<MapHouseResponse.DistrictHouseTotal> mHouseTotalList;
    /** 缩放级别是： 1 地图最低（12级），地图显示的是区级的房源图标 。 2 最大值（16级）地图显示的是社区级别的房源图标*/
    private int mMapType = AppConstants.MAP_HOUSE_DISTRICE;
    /** 区的值 */
    private String mDistrict;
    /** 显示房源列表的Fragment*/
    private MapHouseListFragment mapHouseListFragment = null;
    /** 显示Fragment的视图 */
    private LinearLayout mFragmentLayout;
    /** 透明背景View */
    private View mTransparentView;
    
    @Override
    protected void onCreate(Bundle savedInstanceStatus) {
        super.onCreate(savedInstanceStatus);
        // initData must run first because initView calls initBaiduMap on the manager it creates,
        // and showView runs last so the first request goes out with district level and a null
        // mDistrict.
        initData();
        initView();
        initEvents();
        showView();
    }

    private void initData() {
        mBaiduMapManager = new BaiduMapManager();
        mMapController = new FindHouseByMapController();
        mHouseTotalList = new ArrayList<MapHouseResponse.DistrictHouseTotal>();
    }

    private void initView() {
        setTitle(R.layout.find_house_by_map);
        setTitleContent(ResourceReader.getString(R.string.find_house_by_map_txt));
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMapManager.initBaiduMap(mMapView);
        mFragmentLayout = (LinearLayout) findViewById(R.id.find_house_houselist_layout);
        mTransparentView = findViewById(R.id.find_house_transparent_view);
        mTransparentView.setOnClickListener(this);
        // A recreated activity finds the list fragment that the system restored.
        mapHouseListFragment = (MapHouseListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mapHouseListFragment == null) {
            // A new fragment starts with an empty district string and the current user token.
            MapHouseDistrictRequest request = new MapHouseDistrictRequest(UserUtil.getUserToken(), "");
            mapHouseListFragment = MapHouseListFragment.getInstance(request);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mapHouseListFragment).commit();
        }
    }
    
    /**
     * 初始化事件
     */
    private void initEvents() {
        mBaiduMapManager.setOnBaiduMarkerClickListener(new BaiduMapManager.OnBaiduMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The marker's extra Bundle carries its DistrictHouseTotal under the key
                // "DistrictHouseTotal", the same key showView passes to addOverlays, so both
                // places must change together.
                MapHouseResponse.DistrictHouseTotal total = (MapHouseResponse.DistrictHouseTotal)marker.getExtraInfo().getSerializable("DistrictHouseTotal");
                switch (mMapType) {
                    case AppConstants.MAP_HOUSE_DISTRICE:
                        // Remembering the district before switching level makes the next showView
                        // request ask for that district's villages.
                        mDistrict = total.district;
                        mMapType = AppConstants.MAP_HOUSE_VILLIAGE;
                        showView();
                        break;
                    case AppConstants.MAP_HOUSE_VILLIAGE:
                        // The village case falls through into default, which only breaks, so
                        // nothing else runs after the list refresh.
                        mFragmentLayout.setVisibility(View.VISIBLE);
                        //显示小区ID
                        DebugLog.v("total.village = " + total.village);
                        // refreshView is only called once the fragment is attached, so a click
                        // during a fragment transaction just shows the container.
                        if((mapHouseListFragment != null) && (mapHouseListFragment.isAdded())) {
                            mapHouseListFragment.refreshView(total.village);
                        }
                    default:
                        break;
                }
                return false;
            }
        });
        
        mBaiduMapManager.setOnBaiduMapClickListener(new BaiduMapManager.OnBaiduMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                
                return false;
            }
            
            @Override
            public void onMapClick(LatLng latLng) {

                
            }
        });
    }

    private void showView(){
        DebugLog.v("showView---------------");
        // The request captures mDistrict now, and mMapType is passed alongside it, so both must be
        // set before showView is called.
        MapHouseDistrictRequest request = new MapHouseDistrictRequest(UserUtil.getUserToken(), mDistrict);
        mMapController.getHouseTotal(new CommonUpdateViewCallback<MapHouseResponse>(){
            @Override
            public void onPostExecute(final MapHouseResponse mapHouseResponse) {
                super.onPostExecute(mapHouseResponse);
                // A null, data-less or empty reply leaves the old markers and mHouseTotalList
                // untouched.
                if(mapHouseResponse != null && mapHouseResponse.data != null
                        && !ToolBox.isCollectionEmpty(mapHouseResponse.data.districtTotal)){
                    mHouseTotalList = mapHouseResponse.data.districtTotal;
                    // Clearing first keeps markers from the previous level off the map.
                    mBaiduMapManager.clear();
                    DebugLog.v("mHouseTotalList.size() = " + mHouseTotalList.size());
                    double lat = 0;
                    double lng = 0;
                    for(int i = 0; i< mHouseTotalList.size(); i++){
                        MapHouseResponse.DistrictHouseTotal total = mapHouseResponse.data.districtTotal.get(i);
                        // Each pass overwrites mDistrict, so after the loop it holds the last
                        // item's district.
                        mDistrict = total.district;
                        // Each marker's image is an inflated overlay layout turned into a bitmap.
                        View view = LayoutInflater.from(FindHouseByMapActivity.this).inflate(R.layout.map_overlay, null);
                        TextView totalTxt = (TextView) view.findViewById(R.id.map_total_txt);
                        String address = "";
                        switch (mMapType) {
                            case AppConstants.MAP_HOUSE_DISTRICE:
                                address = total.district;
                                break;
                            // For any other mMapType the label text stays empty and only the count
                            // shows.
                            case AppConstants.MAP_HOUSE_VILLIAGE:
                                address = total.village;
                            default:
                                break;
                        }
                        // An empty total is stored back as "0" on the same object the marker
                        // carries, e.g. district "A" with no total is labelled "A 0套".
                        total.total =  TextUtils.isEmpty(total.total) ? "0" : total.total;
                        totalTxt.setText(address + " " + total.total + "套");
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                        DebugLog.v("total.latitude = " + total.latitude);
                        DebugLog.v("total.longitude = " + total.longitude);
                        DebugLog.v("total.villiage = " + total.village);
                         lat =  NumberFormatUtils.getDouble(total.latitude);
                         lng =  NumberFormatUtils.getDouble(total.longitude);
                        // The total object is attached to the marker so the click listener can
                        // read it back.
                        mBaiduMapManager.addOverlays(lat, lng, bitmap, total, "DistrictHouseTotal");
                    }
                     //setZoomType
                     if (lat != 0) {
                         if (mMapType == AppConstants.MAP_HOUSE_DISTRICE) {
                             // Zoom 12 shows district markers and zoom 16 village markers,
                             // matching the levels described for mMapType.
                             mBaiduMapManager.setZoom(lat, lng, 12.0F);
                         } else if (mMapType == AppConstants.MAP_HOUSE_VILLIAGE) {
                             mBaiduMapManager.setZoom(lat, lng, 16.0F);
                         }
                     }
                }
            }
            @Override
            public void onException(Exception ex) {
                super.onException(ex);
                // A failed request shows a data error toast and leaves the map as it was.
                ToastUtil.getDataExceptionToast(FindHouseByMapActivity.this);
            }
        }, request, mMapType);
    }
    
    private void addOverLays() {

    
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The transparent view sits behind the list panel, so tapping outside the list hides
            // it.
            case R.id.find_house_transparent_view:
                //点击透明View，关闭显示房源列表的Fragment
                mFragmentLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        
    }
    
    @Override
    public void onBackPressed() {
        // isShown is true only when the panel and all its ancestors are visible, so the first back
        // press hides the list and the next leaves the activity.
        if(mFragmentLayout.isShown()) {
            mFragmentLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
        
    }
    
}

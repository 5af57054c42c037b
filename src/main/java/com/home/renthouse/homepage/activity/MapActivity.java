/*
 * Centers a Baidu map on the house passed in the "house" extra and places a marker there, and its
 * right title button hands the location to an external map app. onCreate order matters: initData
 * makes the map manager and parses coordinates, initView sets the map up and fetches the title
 * button, initEvents attaches listeners to that button, and showView draws the marker. A
 * coordinate of 0 is treated as missing, so no marker is drawn and navigation shows an error toast
 * instead.
 */
package com.home.renthouse.homepage.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.model.House;
import com.home.renthouse.utils.BaiduMapManager;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToastUtil;

import java.text.DecimalFormat;

public class MapActivity extends BaseActivity implements View.OnClickListener{

    private String title;
	private BaiduMapManager mBaiduMapManager;
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private double longitude;
	private double latitude;
	private Button mTitleRightBtn;
	private House house;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		initEvents();
		showView();
	}

	private void initData(){
		house = (House) getIntent().getSerializableExtra("house");
		mBaiduMapManager = new BaiduMapManager();
		if(house!=null){
			// Coordinates arrive as values parsed by NumberFormatUtils; without a house both stay
			// 0.
			longitude = NumberFormatUtils.getDouble(house.longitude);
			latitude = NumberFormatUtils.getDouble(house.latitude);
			title = house.survey;
		}
	}

	private void initView(){
		setTitle(R.layout.map);
		setTitleContent(ResourceReader.getString(R.string.map));
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMapManager.initBaiduMap(mMapView);
		mTitleRightBtn = getTitleRightButton();
		mTitleRightBtn.setText("导航");
	}

	private void setOnmarkelistener() {
		mBaiduMapManager.setOnBaiduMarkerClickListener(new BaiduMapManager.OnBaiduMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
			// Returning true consumes marker taps so the map does no default handling.
			return true;
			}
		});
		mBaiduMapManager.setOnBaiduMapClickListener(new BaiduMapManager.OnBaiduMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
			}
			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
			// Returning false leaves POI taps to the map's default handling.
			return false;
			}
		});
	}
	
	private void initEvents(){
		mTitleRightBtn.setOnClickListener(this);
		setOnmarkelistener();
	}

	private void showView() {
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map);
		// Needs both values non-zero, so a house with either coordinate missing shows no center or
		// marker.
		if(latitude != 0 && longitude != 0){
			mBaiduMapManager.setBaiduMapCenter(latitude, longitude);
			mBaiduMapManager.addOverlays(latitude, longitude,bitmap);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_btn:
			if(house!=null){
				// Six fixed decimals, e.g. 39.9 becomes "39.900000", giving a URI like
				// "geo:39.900000,116.400000?q=" followed by the survey text.
				DecimalFormat df = new DecimalFormat("#.000000");
				if(longitude != 0 && latitude != 0){
					String lng = df.format(longitude);
					String lat = df.format(latitude);
					String uri = "geo:"+ lat + "," + lng + "?q="+house.survey;
					Uri mUri = Uri.parse(uri);
					Intent mIntent = new Intent(Intent.ACTION_VIEW,mUri);
					// With no app able to handle the geo URI, startActivity throws and a toast
					// explains that no map app is installed.
					try {
						startActivity(mIntent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
						ToastUtil.makeText(this, "哇偶！对不起，您的手机没有安装地图，无法进行导航哦", Toast.LENGTH_LONG).show();
					}
				}else{
					ToastUtil.makeText(this, "对不起，您的位置坐标有问题， 无法进行导航哦", Toast.LENGTH_LONG).show();
				}
			}else{
				ToastUtil.makeText(this, "对不起，您的位置坐标有问题， 无法进行导航哦", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}
}

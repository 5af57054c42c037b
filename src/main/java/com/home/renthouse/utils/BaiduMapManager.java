/*
 * Wraps one BaiduMap taken from a MapView. initBaiduMap must run first, since every other map call
 * uses the map it stores, and it routes marker and map clicks to the two listener interfaces set
 * through the setters. Adding markers, showing info windows and changing the centre or zoom are
 * thin calls on that map, with x passed as latitude and y as longitude. verify and
 * unregisterReceiver form a pair around a broadcast receiver that shows a toast on the SDK's
 * key-check and network error actions.
 */
package com.home.renthouse.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class BaiduMapManager {
	
	/**
	 * Set only by initBaiduMap; every other map method reads it.
	 */
	private BaiduMap mBaiduMap;
	
	//注册 SDK 广播监听者
	private SDKReceiver mReceiver;
	/**
	 * The map callbacks call both listeners without a null check, so both must be set before the
	 * user can click the map or a marker.
	 */
	private OnBaiduMapClickListener mOnBaiduMapClickListener;
	private OnBaiduMarkerClickListener mOnBaiduMarkerClickListener;
	
	/**
	 * Zoom level 15 is applied first, then the click handlers are attached once for this map.
	 */
	public void initBaiduMap(MapView mMapView){
		mBaiduMap = mMapView.getMap();
		
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(msu);
		
		//设置地图可以定位
		mBaiduMap.setMyLocationEnabled(true);
		
		// 监听地图标记点击事件
		setOnmarkelistener();
	}
	
	public void addOverlays(double x, double y,  BitmapDescriptor bm){
		// add marker overlay
		LatLng llA = new LatLng(x, y);

		OverlayOptions ooA = new MarkerOptions().position(llA).icon(bm).zIndex(5);

		@SuppressWarnings("unused")
		Marker mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
	}
	
	/**
	 * The payload is stored in a Bundle under the key name, so a marker click handler can read it
	 * back with getExtraInfo().getSerializable(name) using the same key.
	 */
	public void addOverlays(double x, double y,  BitmapDescriptor bm, Serializable des, String name){
		// add marker overlay
		LatLng llA = new LatLng(x, y);

		OverlayOptions ooA = new MarkerOptions().position(llA).icon(bm).zIndex(5);
		
		Marker mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
		Bundle bundle = new Bundle();
		bundle.putSerializable(name, des);
		mMarkerA.setExtraInfo(bundle);
	}

	public void setBaiduMapCenter(double x, double y){
		LatLng ll = new LatLng(x, y);
		
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.setMapStatus(u);
	}
	
	/**
	 * Moves the centre and changes the zoom in one status update, unlike setBaiduMapCenter, which
	 * keeps the current zoom.
	 */
	public void setZoom(double x, double y, float zoomInfo){
		
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(x,y), zoomInfo);
		mBaiduMap.setMapStatus(u);
	}
	
	public void clear(){
		mBaiduMap.clear();
	}
	
	public void hideInfoWindow(){
		mBaiduMap.hideInfoWindow();
	}
	
	public void showInfoWindow(double x, double y, View mPopView){
		LatLng ll = new LatLng(x, y);
		// The 5 is the window's vertical offset in pixels from the point.
		InfoWindow mInfoWindow = new InfoWindow(mPopView, ll, 5);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}
	
	private void setOnmarkelistener(){
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			public boolean onMarkerClick(final Marker marker) {
				
				mOnBaiduMarkerClickListener.onMarkerClick(marker);
				
				// Returning true tells the map the click was handled, whatever the listener does.
				return true;
			}
		});

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			public boolean onMapPoiClick(MapPoi mapPoi) {
				// The listener's result goes back to the map as the handled flag for the POI
				// click.
				return mOnBaiduMapClickListener.onMapPoiClick(mapPoi);
			}

			public void onMapClick(LatLng point) {
				mOnBaiduMapClickListener.onMapClick(point);
			}
		});
	}
	
	
	public void setOnBaiduMarkerClickListener(
			OnBaiduMarkerClickListener onBaiduMarkerClickListener) {
		this.mOnBaiduMarkerClickListener = onBaiduMarkerClickListener;
	}
	
	public void setOnBaiduMapClickListener(
			OnBaiduMapClickListener onBaiduMapClickListener) {
		this.mOnBaiduMapClickListener = onBaiduMapClickListener;
	}
	
	/**
	 * 构造广播监听类，监听 SDK key 验证以及网络异常广播
	 */
	public class SDKReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction();
			if (s.equals( "permission check error")) {
				ToastUtil.makeText(context, 
						"key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置",
						Toast.LENGTH_SHORT).show();
			} else if (s
					.equals( "network error")) {
				ToastUtil.makeText(context, "网络出错",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Each call registers a new receiver and replaces the stored reference, and unregisterReceiver
	 * removes only the last one stored, so call this once for each matching unregister.
	 */
	public void verify(Context context){
		// 注册 SDK 广播监听者
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction( "permission check error");
		iFilter.addAction( "network error");
		mReceiver = new SDKReceiver();
		context.registerReceiver(mReceiver, iFilter);
	}
	
	public void unregisterReceiver(Context context){
		context.unregisterReceiver(mReceiver);
	}

	public interface OnBaiduMarkerClickListener{
		boolean onMarkerClick(Marker marker);
	}
	
	public interface OnBaiduMapClickListener {
		boolean onMapPoiClick(MapPoi mapPoi);
		void onMapClick(LatLng point);
	}
}

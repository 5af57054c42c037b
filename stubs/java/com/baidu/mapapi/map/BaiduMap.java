/*
 * Stand-in for the Baidu map SDK's BaiduMap: no map is drawn. It records the map status, keeps the
 * markers added to it and shows each as a plain child view of its MapView (a tap on one calls the
 * OnMarkerClickListener with that Marker); clear() removes them. A tap elsewhere on the MapView
 * calls the OnMapClickListener with the map's centre.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private final MapView mMapView;
	private final UiSettings mUiSettings = new UiSettings();
	private final ArrayList<Marker> mMarkers = new ArrayList<Marker>();
	private OnMarkerClickListener mOnMarkerClickListener;
	private OnMapClickListener mOnMapClickListener;
	private View mInfoWindowView;
	private boolean mMyLocationEnabled;
	LatLng target;
	float zoom = 12;

	BaiduMap(MapView mapView) {
		mMapView = mapView;
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			zoom = update.zoom;
		}
		mMapView.requestLayout();
	}

	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public Overlay addOverlay(OverlayOptions options) {
		final Marker marker = (Marker) options.newOverlay();
		marker.view = marker.icon.newView(mMapView.getContext());
		marker.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnMarkerClickListener != null) {
					mOnMarkerClickListener.onMarkerClick(marker);
				}
			}
		});
		mMarkers.add(marker);
		mMapView.place(marker.view, marker.getPosition(), 0);
		return marker;
	}

	public void clear() {
		for (Marker marker : mMarkers) {
			mMapView.removeView(marker.view);
		}
		mMarkers.clear();
		hideInfoWindow();
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		hideInfoWindow();
		mInfoWindowView = infoWindow.view;
		mMapView.place(infoWindow.view, infoWindow.position, infoWindow.yOffset);
	}

	public void hideInfoWindow() {
		if (mInfoWindowView != null) {
			mMapView.removeView(mInfoWindowView);
			mInfoWindowView = null;
		}
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mOnMarkerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mOnMapClickListener = listener;
	}

	void onMapClick() {
		if (mOnMapClickListener != null) {
			mOnMapClickListener.onMapClick(target);
		}
	}
}

/* Stand-in for the Baidu map SDK's Marker: keeps its position, icon and extra-info Bundle; shown as a plain view. */
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	private final LatLng mPosition;
	final BitmapDescriptor icon;
	View view;
	private Bundle mExtraInfo;

	Marker(LatLng position, BitmapDescriptor icon) {
		mPosition = position;
		this.icon = icon;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public void setExtraInfo(Bundle extraInfo) {
		mExtraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return mExtraInfo;
	}
}

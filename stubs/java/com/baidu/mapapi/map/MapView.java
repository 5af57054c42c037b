/*
 * Stand-in for the Baidu map SDK's MapView: a plain view (no map tiles) holding its BaiduMap's
 * marker and info-window views, each placed at its position around the map's centre at the
 * map's zoom. A click on the view itself is a map click.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
	private final BaiduMap mMap = new BaiduMap(this);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		if (getBackground() == null) {
			setBackgroundColor(0xFFE8E4D8);
		}
	}

	public BaiduMap getMap() {
		return mMap;
	}

	public void showZoomControls(boolean show) {
	}

	public void showScaleControl(boolean show) {
	}

	@Override
	public boolean performClick() {
		super.performClick();
		mMap.onMapClick();
		return true;
	}

	void place(View view, LatLng position, int yOffset) {
		addView(view, new Place(position, yOffset));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Web-Mercator-like scale: 256 px per 360 degrees at zoom 0, doubling per level.
		double scale = 256 * Math.pow(2, mMap.zoom) / 360 * getResources().getDisplayMetrics().density;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getLayoutParams() instanceof Place) {
				Place place = (Place) child.getLayoutParams();
				LatLng centre = mMap.target != null ? mMap.target : place.position;
				int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
				int x = (int) ((right - left) / 2 + (place.position.longitude - centre.longitude) * scale) - w / 2;
				int y = (int) ((bottom - top) / 2 - (place.position.latitude - centre.latitude) * scale) - h + place.yOffset;
				child.layout(x, y, x + w, y + h);
			}
		}
	}

	private static class Place extends FrameLayout.LayoutParams {
		final LatLng position;
		final int yOffset;

		Place(LatLng position, int yOffset) {
			super(WRAP_CONTENT, WRAP_CONTENT);
			this.position = position;
			this.yOffset = yOffset;
		}
	}
}

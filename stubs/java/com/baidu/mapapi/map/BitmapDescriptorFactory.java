/* Stand-in for the Baidu map SDK's BitmapDescriptorFactory: no bitmaps are made; the descriptor keeps the view or resource. */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(null, resId);
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor(view, 0);
	}
}

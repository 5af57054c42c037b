/* Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon, either a given view or a drawable resource. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class BitmapDescriptor {
	private final View mView;
	private final int mResId;

	BitmapDescriptor(View view, int resId) {
		mView = view;
		mResId = resId;
	}

	/** The view a marker shows: the given view, or a new ImageView of the resource. */
	View newView(Context context) {
		if (mView != null) {
			return mView;
		}
		ImageView image = new ImageView(context);
		image.setImageResource(mResId);
		return image;
	}
}

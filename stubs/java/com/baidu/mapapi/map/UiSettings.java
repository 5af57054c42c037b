/* Stand-in for the Baidu map SDK's UiSettings: records the gesture switch; the stand-in map has no gestures. */
package com.baidu.mapapi.map;

public class UiSettings {
	boolean allGesturesEnabled = true;

	public void setAllGesturesEnabled(boolean enabled) {
		allGesturesEnabled = enabled;
	}
}

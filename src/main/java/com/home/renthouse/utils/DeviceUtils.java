/*
 * Gives screen and density values without a Context by using the application instance or
 * ResourceReader. dp conversion and screen width are forwarded to DeviceInfoUtil.
 */
package com.home.renthouse.utils;

import android.os.Build;

import com.home.renthouse.AppApplication;

/**
 * 设备参数，不需要传Context；能交给DeviceInfoUtil的都交给它
 */
public class DeviceUtils {

    public static int dipToPX(float dpValue) {
        return DeviceInfoUtil.dip2px(dpValue);
    }

    public static int getScreenWidth() {
        return DeviceInfoUtil.getScreenWidth(AppApplication.getInstance());
    }

    /**
     * Display density, px per dp.
     */
    public static float getScale() {
        return ResourceReader.getDisplayMetrics().density;
    }

    public static boolean hasICS() {
        // True on API level 14 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}

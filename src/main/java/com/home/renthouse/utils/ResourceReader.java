/*
 * Static lookups against the application's Resources through AppApplication.getInstance(), so
 * callers need no Context but the application object must exist first. getDimen uses
 * getDimensionPixelOffset, which truncates, so a dimension of 10.7 px returns 10.
 * getDisplayMetrics supplies the density used by DeviceInfoUtil.dip2px.
 */
package com.home.renthouse.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.home.renthouse.AppApplication;

public class ResourceReader {
    public static String getString(int id) {
        return AppApplication.getInstance().getResources().getString(id);
    }

    public static int getDimen(int id) {
        return AppApplication.getInstance().getResources()
                .getDimensionPixelOffset(id);
    }

    public static Drawable getDrawable(int id) {
        return AppApplication.getInstance().getResources().getDrawable(id);
    }

    public static int getColor(int id) {
        return AppApplication.getInstance().getResources().getColor(id);
    }

    public static ColorStateList getColorStateList(int id) {
        return AppApplication.getInstance().getResources().getColorStateList(id);
    }

    public static String[] getStringArray(int id) {
        return AppApplication.getInstance().getResources().getStringArray(id);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return AppApplication.getInstance().getResources().getDisplayMetrics();
    }
}

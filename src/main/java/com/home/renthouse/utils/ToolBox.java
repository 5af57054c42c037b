/*
 * Groups unrelated helpers. There is an empty check for collections, UTF-8 URL encoding, and a
 * distance string from the saved current location to a point. There is also a row of small tag
 * labels built in code, and a ListView height set from its rows so every row shows without
 * scrolling.
 */
package com.home.renthouse.utils;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具方法
 */
public class ToolBox {

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * UTF-8编码，null返回""
     */
    public static String URLEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder uses form encoding, so a space becomes + and Chinese text becomes
            // percent-escaped UTF-8 bytes.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * 当前位置（MainActivity保存的loc_latitude/loc_longitude）到给定坐标的距离，如"850m"、"1.2km"；
     * 任一坐标缺失或无法解析时返回""。Baidu reports a failed fix as Double.MIN_VALUE.
     */
    public static String getDistance(String latitude, String longitude) {
        if (latitude == null || longitude == null) {
            return "";
        }
        double lat1, lng1, lat2, lng2;
        try {
            // A location that was never stored reads as "", which parseDouble rejects, so the
            // method returns "" until a location is saved.
            lat1 = Double.parseDouble(SharedPreferenceUtil.get("loc_latitude", ""));
            lng1 = Double.parseDouble(SharedPreferenceUtil.get("loc_longitude", ""));
            lat2 = Double.parseDouble(latitude);
            lng2 = Double.parseDouble(longitude);
        } catch (NumberFormatException e) {
            return "";
        }
        if (lat1 == Double.MIN_VALUE || lng1 == Double.MIN_VALUE) {
            return "";
        }
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // Haversine formula: a is the squared half-chord between the two points, and 6371000 below
        // is the mean Earth radius in meters.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double meters = 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        if (meters < 1000) {
            // Casting truncates, so 850.9 m shows as "850m".
            return (int) meters + "m";
        }
        // For 1234 m this gives "1.2km"; Locale.CHINA keeps the decimal point a dot.
        return String.format(Locale.CHINA, "%.1fkm", meters / 1000);
    }

    /**
     * 设置标签：先清空，再为每个标签加一个小TextView
     */
    public static void setBiaoqian(LinearLayout layout, LayoutInflater inflater, List<String> tags) {
        // Clearing first lets the same layout be reused in list rows without tags piling up.
        layout.removeAllViews();
        // 4 dp of side padding, also used as the gap to the next label, and 1 dp at top and
        // bottom.
        int padH = DeviceInfoUtil.dip2px(4);
        int padV = DeviceInfoUtil.dip2px(1);
        for (String tag : tags) {
            TextView label = new TextView(layout.getContext());
            label.setText(tag);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(0xffff8a00);
            label.setSingleLine(true);
            label.setPadding(padH, padV, padH, padV);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = padH;
            layout.addView(label, params);
        }
    }

    /**
     * 按所有行的高度加分隔线设置ListView的高度
     */
    public static void setListViewMaxHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh without a convertView, so the cost grows with the row count.
            View item = adapter.getView(i, null, listView);
            // UNSPECIFIED lets each row report its natural height whatever the list's current
            // size.
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 50 px with a 1 px divider give 150 + 2 = 152,
        // and an empty adapter gives 0.
        params.height = total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}

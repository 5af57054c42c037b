package com.home.renthouse.utils;

import android.util.Log;

/**
 * 调试日志，统一使用固定的TAG
 */
public class DebugLog {

    private static final String TAG = "renthouse";

    /**
     * String.valueOf keeps a null message from reaching Log, which would throw.
     */
    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

package com.home.renthouse.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 * Wraps the same "renthouse" file (MODE_PRIVATE) that BaseFragment and BaseFragmentActivity open
 * directly, so values written there are read here and the other way round.
 */
public class SharedPreferenceUtil {

    private static final String SP_NAME = "renthouse";

    private static SharedPreferences sp;

    public static void initialize(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences() {
        return sp;
    }

    /**
     * A missing key gives "".
     */
    public static String get(String key) {
        return sp.getString(key, "");
    }

    public static String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void put(String key, String value) {
        sp.edit().putString(key, value).commit();
    }
}

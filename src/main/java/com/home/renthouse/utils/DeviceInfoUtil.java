/*
 * Reads device facts for the app: screen size and density, OS and build fields, telephony
 * identifiers, locale, the first non-loopback IP address, a carrier code, whether an su binary
 * exists and Bluetooth LE support, plus a dp-to-pixel conversion. Methods that take no Context
 * reach system services through AppApplication.getInstance(), so the application object must exist
 * before they run. getDeviceId is the one method that keeps state: it builds an id from several
 * sources once and caches it in SharedPreferenceUtil under "DeviceId".
 */
package com.home.renthouse.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.home.renthouse.AppApplication;
import com.home.renthouse.constants.AppConstants;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 设备信息
 */
public class DeviceInfoUtil {

    /**
     * 判断SD卡是否可用
     */
    public static boolean isSdCardAvailable() {
        // Returns true only when the state equals MEDIA_MOUNTED, so storage mounted read-only
        // counts as unavailable.
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
    }

    /**
     * The Activity overloads fill a fresh DisplayMetrics from the activity's default display and
     * return values in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Density is the dp-to-pixel scale factor; for example, 2.0 means one dp covers two pixels.
     */
    public static float getScreenDensity(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    /**
     * The Context overloads fetch the WindowManager service themselves, so any Context works, not
     * only an Activity.
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }


    /**
     * Build.VERSION.SDK holds the API level as a string rather than an int.
     */
    public static String getAndroidSDKVersion() {
        return Build.VERSION.SDK;
    }

    public static String getAndroidSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceFacture() {
        return Build.MANUFACTURER;
    }

    /**
     * Returns a stable id that is computed once and then read back from preferences. Sources are
     * tried in a fixed order: telephony device id, SIM serial, Build.SERIAL, Android id, and
     * finally the current time.
     */
    public static String getDeviceId() {
        TelephonyManager phone = (TelephonyManager) AppApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A cached non-empty value wins, and none of the fallbacks below run.
        String deviceId = SharedPreferenceUtil.get("DeviceId");
        if (TextUtils.isEmpty(deviceId)) {
            if (phone != null) {
                // The telephony device id comes first; the SIM serial, held in imei, is used only
                // when that id is empty.
                deviceId = phone.getDeviceId();
                String imei = phone.getSimSerialNumber();
                if (TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(imei)) {
                    deviceId = imei;
                }
            }
            // Build.SERIAL is skipped when it is empty or the literal "unknown".
            String serialNumber = Build.SERIAL;
            if (TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(serialNumber)
                    && !"unknown".equals(serialNumber)) {
                deviceId = serialNumber;
            }
            String androidId = DeviceInfoUtil.getAndroidId();
            if (TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(androidId)) {
                deviceId = androidId;
            }
            // Used as a last resort, this is the current time in milliseconds as a decimal string.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = String.valueOf(System.currentTimeMillis());
            }
            // Persisting the result means every later call returns this same value, even if the
            // sources change.
            SharedPreferenceUtil.put("DeviceId", deviceId);
        }
        return deviceId;
    }


    /**
     * Unlike getDeviceId, there is no null check on the TelephonyManager here and no caching.
     */
    public static String getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) AppApplication
                .getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static String getSimSerialNumber() {
        TelephonyManager telephonyManager = (TelephonyManager) AppApplication
                .getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimSerialNumber();
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(AppApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * This gives the same result as getImei, but looks the service up through the caller's
     * context.
     */
    public static String getDeviceIdSimple(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId;
        deviceId = tm.getDeviceId();
        return deviceId;
    }

    /**
     * 获取当前语言
     */
    public static String getLanguage() {
        // Only the language code is checked, so any "zh" locale maps to LANGUAGE_SIMPLE whatever
        // its region. Every other language maps to LANGUAGE_ENGLISH.
        String language = Locale.getDefault().getLanguage();
        if ("zh".equals(language)) {
            language = AppConstants.LANGUAGE_SIMPLE;
        } else {
            language = AppConstants.LANGUAGE_ENGLISH;
        }
        return language;
    }

    public static String getDefaultLanguage() {
        String language = Locale.getDefault().getLanguage();
        return language;
    }

    /**
     * Walks the interfaces and their addresses in enumeration order and returns the first
     * non-loopback one. That address may be IPv6 or link-local. Returns null when none is found or
     * listing throws SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    /**
     * 获取运营商代码
     *
     * @param context
     * @return 1：中国移动 2：中国联通 3：中国电信 4:其它
     */
    public static String getProvidersName(Context context) {
        // The literal "4" stays as the result when the IMSI is null, empty or matches none of the
        // prefixes below.
        String Name = "4";
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = telephonyManager.getSubscriberId();
        if (!TextUtils.isEmpty(IMSI)) {
            // Each group of five-digit prefixes maps to one provider constant; the first matching
            // branch decides.
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                Name = AppConstants.PROVIDER_YIDONG;
            } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                Name = AppConstants.PROVIDER_LIANTONG;
            } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005") || IMSI.startsWith("46011")) {
                Name = AppConstants.PROVIDER_DIANXIN;
            }
        }

        return Name;
    }

    /**
     * 获取手机自身的号码
     *
     * @param context
     */
    public static String getTel(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getLine1Number();
    }

    /**
     * 查找常见目录下的 su 文件
     *
     * @return "1" 已 root，"0" 未 root
     */
    public static String isRootSystem() {
        // Directories are probed in this order, and the first existing su file returns ROOT_YES at
        // once.
        String[] kSuSearchPaths = {"/system/bin/", "/system/xbin/",
                "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (int i = 0; i < kSuSearchPaths.length; i++) {
                File file = new File(kSuSearchPaths[i] + "su");
                if (file != null && file.exists()) {
                    return AppConstants.ROOT_YES;
                }
            }
            return AppConstants.ROOT_NO;
        } catch (Exception e) {
            return AppConstants.ROOT_NO;
        }

    }

    /**
     * 是否支持低功耗蓝牙 FEATURE_BLUETOOTH_LE
     *
     * @param context
     * @return true 支持 false 不支持
     */
    public static boolean isSupportBlueToothLE(Context context) {
        return context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Rounds half up. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px, while 3 dp
     * at density 1.0 gives 3.5, truncated to 3 px.
     */
    public static int dip2px(float dpValue) {
        final float scale = ResourceReader.getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}

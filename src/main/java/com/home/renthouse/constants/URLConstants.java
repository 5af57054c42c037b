/*
 * Maps base URLs to per-environment replacements and builds request URLs. At class load scanUrl
 * reads the WhenDev and WhenTest annotations on public fields into two maps keyed by each field's
 * value; getUrl(String) picks from the map for the current AppConfig mode and falls back to its
 * argument. The other overloads append URL-encoded query pairs or a data=JSON segment. Lookup is
 * by value, so TEST_BASE_1, which equals BASE, also maps to the dev URL.
 */
package com.home.renthouse.constants;

import android.text.TextUtils;

import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.ToolBox;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className URLConstants
 * @Description URL管理类
 */
public class URLConstants {

    // op环境 不使用中缀
    //生产环境1
    public static final String OP_BASE_1 = "";

    //测试环境1
    public static final String TEST_BASE_1 = "http://203.0.113.10/api/";

    // DEV points both bases at the backend replacement on this machine (stubs/server).
    @WhenDev(url = "http://127.0.0.1:8731/api/")
    public static final String BASE = "http://203.0.113.10/api/";

    /**
     * Entries are keyed by value, so a later field holding an already-mapped value would overwrite
     * that entry.
     */
    @WhenDev(url = "http://127.0.0.1:8731/api/")
    public static final String API_BASE = "http://203.0.113.51/api/";

    // 存放开发模式的URL集合
    private static HashMap<String, String> devUrlContainer = new HashMap<String, String>();

    // 存放测试模式的URL集合
    private static HashMap<String, String> testUrlContainer = new HashMap<String, String>();

    static {
        // 扫描注解获取测试和开发环境下的URL
        scanUrl();
    }

    /**
     * 获取
     * devUrlContainer 和 testUrlContainer
     * 在运行的时候的url，目前有TEST、DEV两种环境
     */
    public static void scanUrl() {
        // Called from the static block, which sits after the two map fields, so both maps already
        // exist; moving the block above them would throw NullPointerException. getFields returns
        // only public fields, so the private maps are never scanned.
        Field[] fs = URLConstants.class.getFields();
        for (Field f : fs) {
            // Skips unannotated fields before reading their values.
            if (f.getDeclaredAnnotations().length > 0) {
                WhenDev devUrl = f.getAnnotation(WhenDev.class);
                WhenTest testUrl = f.getAnnotation(WhenTest.class);
                try {
                    // f.get(null) reads a static value, so each annotated public field must be a
                    // static String.
                    String key = (String) f.get(null);
                    // An empty value cannot act as a lookup key, so OP_BASE_1-style empty fields
                    // are skipped.
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    // Only non-empty annotation URLs are stored, so an empty url() leaves the
                    // original value in use.
                    if (devUrl != null && !TextUtils.isEmpty(devUrl.url())) {
                        devUrlContainer.put(key, devUrl.url());
                    }
                    if (testUrl != null && !TextUtils.isEmpty(testUrl.url())) {
                        testUrlContainer.put(key, testUrl.url());
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据运行模式返回URL
     *
     * @param url
     * @return
     */
    public static String getUrl(String url) {
        return getUrlByMode(url);
    }

    /**
     * Logs each mapping with an op:dev or op:test prefix, in HashMap order rather than declaration
     * order.
     */
    public static void printUrls() {
        if (!devUrlContainer.isEmpty()) {
            Iterator<Map.Entry<String, String>> iter = devUrlContainer.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                DebugLog.i("op:dev=" + entry.getKey() + ":"
                        + entry.getValue());
            }
        }

        if (!testUrlContainer.isEmpty()) {
            Iterator<Map.Entry<String, String>> iter = testUrlContainer
                    .entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                DebugLog.i("op:test=" + entry.getKey() + ":"
                        + entry.getValue());
            }
        }
    }

    /**
     * 根据开关量获取URL
     *
     * @param url
     * @return
     */
    private static String getUrlByMode(String url) {
        // In DEV, getUrl(BASE) finds BASE's value and returns the local URL; in TEST no WhenTest
        // entries exist, so the argument comes back unchanged; OP never consults either map.
        if (AppConfig.isDevMode()) {
            String devUrl = devUrlContainer.get(url);
            if (!TextUtils.isEmpty(devUrl)) {
                return devUrl;
            }
        } else if (AppConfig.isTestMode()) {
            String testUrl = testUrlContainer.get(url);
            if (!TextUtils.isEmpty(testUrl)) {
                return testUrl;
            }
        }
        return url;
    }

    /**
     * 将LinkedHashMap中的参数设置URL的参数
     *
     * @param mainUrl
     * @param parameters
     * @param isSignUrl
     * @return
     */
    public static String getUrl(String mainUrl, LinkedHashMap<String, String> parameters,
                                boolean isSignUrl) {
        // Empty input gives null here, while the JSON overload below returns "".
        if (TextUtils.isEmpty(mainUrl))
            return null;

        mainUrl = mainUrl.trim();
        String parameterString = "?";
        // An existing query is split off with its ?, so new pairs go after it.
        int idx = mainUrl.indexOf("?");
        if (idx != -1) {
            parameterString = mainUrl.substring(idx, mainUrl.length());
            mainUrl = mainUrl.substring(0, idx);
        }

        if (parameters != null && !parameters.isEmpty()) {
            // & is added only if something already follows ?: for "a?x=1" the query becomes
            // "?x=1&" before new pairs.
            if (parameterString != null && parameterString.length() > 1) {
                parameterString = parameterString + "&";
            }
            StringBuilder sb = new StringBuilder();
            Set<String> keys = parameters.keySet();
            for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
                String key = iter.next();
                String value = parameters.get(key);
                // Null or empty values are dropped, key included.
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                sb.append(key + "=");
                sb.append(ToolBox.URLEncode(value));
                // & follows a pair only when another key remains, so a skipped last value leaves a
                // trailing &, trimmed below; with a=1, b empty, c=3 the result is "a=1&c=3".
                if (iter.hasNext()) {
                    sb.append("&");
                }
            }
            parameterString = parameterString + sb.toString();

            if (parameterString.endsWith("&")) {
                parameterString = parameterString.substring(0,
                        parameterString.length() - 1);
            }
        }
        // With no pairs and no prior query the result ends in a bare ?, so "a/b" becomes "a/b?".
        return mainUrl + parameterString;
    }

    /**
     * Builds and logs the same encoded query string as getUrl, then returns the map it was given.
     */
    public static LinkedHashMap<String, String> setSign(
            LinkedHashMap<String, String> parameters) {
        String parameterString = "?";
        if (parameters != null && !parameters.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            Set<String> keys = parameters.keySet();
            for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
                String key = iter.next();
                String value = parameters.get(key);
                DebugLog.v(key + " = " + value + "\n");
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                sb.append(key + "=");
                sb.append(ToolBox.URLEncode(value));
                if (!TextUtils.isEmpty(value) && iter.hasNext()) {
                    sb.append("&");
                }
            }
            parameterString = parameterString + sb.toString();

            if (parameterString.endsWith("&")) {
                parameterString = parameterString.substring(0,
                        parameterString.length() - 1);
            }
        }
        DebugLog.v("parameterString = " + parameterString);
        return parameters;
    }

    /**
     * The returned string equals what the three-argument getUrl builds for these inputs.
     */
    public static String getSignedUrl(String mainUrl,
                                      LinkedHashMap<String, String> parameters) {
        return getUrl(mainUrl, parameters, true);
    }

    /**
     * Null or empty values become "" before URL encoding, so every key is present; keys and values
     * must be Strings or the casts throw.
     */
    public static String hashMapToJson(HashMap map) {
        JSONObject jObj = new JSONObject();
        if (map != null) {
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry e = (Map.Entry) it.next();
                try {
                    String s = TextUtils.isEmpty((String) e.getValue()) ? "" : (String) e.getValue();
                    jObj.put((String) e.getKey(), ToolBox.URLEncode(s));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return jObj.toString();
    }

    /**
     * 获取jsonURL（新url处理规则）
     *
     * @param parameters 参数哈希表
     * @return
     */
    public static String getUrl(String BASE, String method, LinkedHashMap<String, String> parameters) {
        // Values reach the data segment already URL-encoded by hashMapToJson.
        String parameter = hashMapToJson(parameters);
        return getUrl(BASE, method, parameter);
    }

    /**
     * 获取jsonURL（新url处理规则）
     *
     * @param data 接口接受参数是json
     * @return
     */
    public static String getUrl(String BASE, String method, String data) {
        // An empty base yields "" rather than null.
        if (TextUtils.isEmpty(BASE))
            return "";

        StringBuilder sb = new StringBuilder();
        // BASE, method and data= are joined with nothing between, so method "list?" with empty
        // data gives BASE + "list?data={}"; any ? or & must be part of method.
        sb.append(BASE);
        sb.append(method);
        if (!TextUtils.isEmpty(data))
            sb.append("data=" + data);
        else
            sb.append("data={}");

        return sb.toString();
    }

}

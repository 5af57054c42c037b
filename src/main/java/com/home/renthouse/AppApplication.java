/*
 * Sets up process-wide services when the application starts. onCreate picks the development
 * environment, then init registers the singleton instance, initializes the map SDK, builds one
 * Volley request queue, configures the image loader and prepares shared-preference storage, and
 * finally installs the push-notification click handler. Other code reaches these services through
 * the static getInstance and getRequestQueue. The static instance stays null until init runs, so
 * both getters only return useful values after onCreate.
 */
package com.home.renthouse;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.android.volley.RequestQueue;
import com.baidu.mapapi.SDKInitializer;
import com.home.renthouse.constants.AppConfig;
import com.home.renthouse.network.VolleyTool;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.DisplayImageOptionsUtils;
import com.home.renthouse.utils.SharedPreferenceUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.message.PushAgent;

import java.util.List;

/**
 * 应用启动时，各种数据的初始化
 */
public class AppApplication extends Application {
    private static AppApplication instance;
    public static final boolean isNewVersionGuideView = true;

    public static AppApplication getInstance() {
        return instance;
    }

    public static final String TAG = AppApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before init so the environment mode is already chosen when the services below are
        // created.
        AppConfig.setEnvMode(AppConfig.EnvMode.DEV);
        init();
        initUmengPushService();
    }

    private void init() {
        // Assigned first so getInstance returns this object during the rest of startup.
        instance = this;
        // The map SDK is initialized on every device except those whose brand string equals
        // "generic", compared case-insensitively.
        if (!"generic".equalsIgnoreCase(Build.BRAND)) {
            SDKInitializer.initialize(this);
        }
        mRequestQueue = initVolleyRequestQueue(this);
        initImageLoader(this);
        SharedPreferenceUtil.initialize(getApplicationContext());
    }

    private RequestQueue initVolleyRequestQueue(Context context) {
        // elapsedRealtime is monotonic, so the logged cost is not distorted by wall-clock changes.
        long beginTime = SystemClock.elapsedRealtime();
        RequestQueue rq = VolleyTool.newRequestQueue(context);
        DebugLog.i("volley init cost time : " + (SystemClock.elapsedRealtime() - beginTime) + " ms");
        return rq;
    }

    private void initImageLoader(Context context) {
        // Loader threads run at NORM_PRIORITY - 2, which is 5 - 2 = 3. Cached files are named by
        // the MD5 hash of the image URI. Queued tasks run LIFO, so recently requested images load
        // before older ones. Files are stored under an app cache directory named renthouse.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(DisplayImageOptionsUtils.getNetOptionsBuilder().build()).diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(context, "renthouse"))).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Created once in init and null until onCreate has run.
     */
    private RequestQueue mRequestQueue;

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * 判断当前进程是否为主进程
     */
    private boolean shouldInit() {
        // Returns true only when a running process has this process's pid and a name equal to the
        // package name, which is the default main process. It returns false when no entry in the
        // list matches.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * initUmengPushService:(初始化推送服务).
     */
    private void initUmengPushService() {
        // Routes taps on push notifications through UmengNotificationHandler instead of the
        // default click behaviour.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationClickHandler(new UmengNotificationHandler());
    }

}

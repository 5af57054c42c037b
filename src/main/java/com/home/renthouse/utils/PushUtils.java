/*
 * Drives the push agent: it starts the service, binds the logged-in user's id as an alias of type
 * "push", and later removes it. The last bound id is remembered under PUSH_LAST_UID, which is how
 * unBindUser knows which alias to drop. The navigation helpers start activities with
 * FLAG_ACTIVITY_NEW_TASK so they can run from a non-Activity context.
 */
package com.home.renthouse.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.home.renthouse.StartActivitiy;
import com.home.renthouse.homepage.activity.FindHouseByMapActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * 推送工具类
 *
 */
public class PushUtils {

    /**
     * This placeholder alias is added and then removed whenever there is no remembered id or
     * removing the remembered id reports false.
     */
    public static final String PUSH_ALIAS_ANONYMOUS = "-100001";

    public static final String PUSH_ALIAS_TYPE = "push";

    /**
     * Preference key holding the user id last bound as an alias; unBindUser removes that id. It
     * differs from UserUtil's user id key, so a new login does not overwrite it before bindUser.
     */
    public static final String PUSH_LAST_UID = "push_last_uid";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an Activity.
     */
    public static void goToMainActivity(Context context) {
        Intent intent = new Intent(context, FindHouseByMapActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openApp(Context context) {
        Intent intent = new Intent(context, StartActivitiy.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Enables the agent and reports the app start. It then only logs the state; the getDeviceId
     * call in the log line also creates and caches the device id on first use.
     */
    public static void startUmengService(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.enable();
        PushAgent.getInstance(context).onAppStart();
        String device_token = UmengRegistrar.getRegistrationId(context);
        DebugLog.v("mPushAgent.isEnabled() = " + mPushAgent.isEnabled());
        DebugLog.v("device_token = " + device_token);
        DebugLog.v("device_token = " + DeviceInfoUtil.getDeviceId());
    }

    /**
     * Returns true without doing anything when no user is logged in. The boolean result of
     * addAlias is not checked; only an exception counts as failure. On an exception the previously
     * remembered id is written back if there was one.
     */
    public static boolean bindUser(Context context) {
        if (UserUtil.isLogin()) {
            String uid = UserUtil.getUserId();
            SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences();
            String oldLastUid = sp.getString(PUSH_LAST_UID, "");
            PushAgent mPushAgent = PushAgent.getInstance(context);
            try {
                DebugLog.v("uid = " + uid);
                mPushAgent.addAlias(uid, PUSH_ALIAS_TYPE);
                sp.edit().putString(PUSH_LAST_UID, uid).commit();
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.v("exception");
                if (!TextUtils.isEmpty(oldLastUid)) {
                    sp.edit().putString(PUSH_LAST_UID, oldLastUid).commit();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false only when the agent throws. PUSH_LAST_UID is left unchanged, so the id stays
     * remembered afterwards.
     */
    public static boolean unBindUser(Context context) {
        String oldLastUid = SharedPreferenceUtil.getSharedPreferences().getString(
                PUSH_LAST_UID, "");
        PushAgent mPushAgent = PushAgent.getInstance(context);
        if (!TextUtils.isEmpty(oldLastUid)) {
            try {
                boolean removed = mPushAgent.removeAlias(oldLastUid, PUSH_ALIAS_TYPE);
                if (!removed) {
                    boolean added = mPushAgent.addAlias(PUSH_ALIAS_ANONYMOUS,
                            PUSH_ALIAS_TYPE);
                    if (added) {
                        mPushAgent.removeAlias(PUSH_ALIAS_ANONYMOUS, PUSH_ALIAS_TYPE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            try {
                boolean added = mPushAgent.addAlias(PUSH_ALIAS_ANONYMOUS,
                        PUSH_ALIAS_TYPE);
                if (added) {
                    mPushAgent.removeAlias(PUSH_ALIAS_ANONYMOUS, PUSH_ALIAS_TYPE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}

/*
 * Stores and reads the signed-in user's fields as strings through SharedPreferenceUtil; a
 * non-empty token means logged in. A login reply first wipes every user key, then stores the
 * token, then writes the profile fields that are present. exitLogin removes the same keys, and
 * push binding is passed to PushUtils.
 */
package com.home.renthouse.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.model.UserInfo;
import com.home.renthouse.model.UserResponse;

/**
 * 登录用户信息，保存在SharedPreferenceUtil的"renthouse"文件中；有token即为已登录
 */
public class UserUtil {

    /**
     * Every key exitLogin removes, the token included; a new user field must be listed here or it
     * survives logout.
     */
    private static final String[] USER_KEYS = {AppConstants.USER_ID, AppConstants.USER_TOKEN,
            AppConstants.USER_NAME, AppConstants.USER_NICK_NAME, AppConstants.USER_PHONENO,
            AppConstants.USER_AVATAR};

    public static boolean isLogin() {
        // A missing token reads as "" from SharedPreferenceUtil.get, so a user who never logged in
        // gives false.
        return !TextUtils.isEmpty(getUserToken());
    }

    public static String getUserToken() {
        return SharedPreferenceUtil.get(AppConstants.USER_TOKEN);
    }

    public static String getUserId() {
        return SharedPreferenceUtil.get(AppConstants.USER_ID);
    }

    public static String getUserName() {
        return SharedPreferenceUtil.get(AppConstants.USER_NAME);
    }

    public static String getUserNickName() {
        return SharedPreferenceUtil.get(AppConstants.USER_NICK_NAME);
    }

    public static String getUserPhone() {
        return SharedPreferenceUtil.get(AppConstants.USER_PHONENO);
    }

    public static String getUserAvatar() {
        return SharedPreferenceUtil.get(AppConstants.USER_AVATAR);
    }

    /**
     * 登录/注册成功：token取data.token，没有时取data.userInfo.token。A new session replaces the
     * stored user; a reply without a token changes nothing.
     */
    public static void saveUserInfo(UserResponse response) {
        if (response == null || response.data == null) {
            return;
        }
        UserInfo info = response.data.userInfo;
        String token = response.data.token;
        // Example: data.token "" with userInfo.token "abc" stores "abc"; with both empty, nothing
        // is written.
        if (TextUtils.isEmpty(token) && info != null) {
            token = info.token;
        }
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Clearing first stops a previous user's id, name or avatar from surviving when the new
        // reply lacks them, since the profile save below keeps old values for missing fields.
        exitLogin();
        SharedPreferenceUtil.put(AppConstants.USER_TOKEN, token);
        saveUserInfo(info);
    }

    /**
     * 只写入非空字段：回复中缺少的字段保留原值，token不在这里改
     */
    public static void saveUserInfo(UserInfo info) {
        if (info == null) {
            return;
        }
        SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPreferences().edit();
        putIfNotEmpty(editor, AppConstants.USER_ID, info.userId);
        putIfNotEmpty(editor, AppConstants.USER_NAME, info.name);
        putIfNotEmpty(editor, AppConstants.USER_NICK_NAME, info.nick_name);
        putIfNotEmpty(editor, AppConstants.USER_PHONENO, info.phone);
        putIfNotEmpty(editor, AppConstants.USER_AVATAR, info.avatar);
        // All the non-empty fields are saved in this one commit.
        editor.commit();
    }

    private static void putIfNotEmpty(SharedPreferences.Editor editor, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            editor.putString(key, value);
        }
    }

    public static void saveUserAvatar(String avatar) {
        // Unlike saveUserInfo, this writes the value even when it is empty.
        SharedPreferenceUtil.put(AppConstants.USER_AVATAR, avatar);
    }

    /**
     * 退出登录：清除所有用户信息（推送别名由unBindUser处理）
     */
    public static void exitLogin() {
        SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPreferences().edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.commit();
    }

    public static boolean bindUser(Context context) {
        return PushUtils.bindUser(context);
    }

    public static boolean unBindUser(Context context) {
        return PushUtils.unBindUser(context);
    }
}

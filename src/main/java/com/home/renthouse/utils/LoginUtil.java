/*
 * Starts LoginActivity from the caller's context with a plain intent that carries no extras or
 * flags.
 */
package com.home.renthouse.utils;

import android.content.Context;
import android.content.Intent;

import com.home.renthouse.user.activity.LoginActivity;

/**
 * 跳转登陆
 */
public class LoginUtil {
	public static void login(Context context){
		Intent loginIntent =new Intent(context,LoginActivity.class);
		context.startActivity(loginIntent);
	}
}

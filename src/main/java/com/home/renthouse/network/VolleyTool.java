/*
 * Each call builds and starts a new Volley request queue from the given Context, with its own
 * worker threads and disk cache.
 */
package com.home.renthouse.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 创建并启动Volley请求队列
 */
public class VolleyTool {

	public static RequestQueue newRequestQueue(Context context) {
		return Volley.newRequestQueue(context);
	}
}

/*
 * Runs a blocking GET through NetworkCaller and returns the body text, passing its BaseException
 * up unchanged.
 */
package com.home.renthouse.network;

import com.home.renthouse.exception.BaseException;

/**
 * 同步GET请求，返回响应文本；只能在工作线程调用
 */
public class Caller {

	public static String doGet(String url) throws BaseException {
		return NetworkCaller.executeNetworkCallGet(url);
	}
}

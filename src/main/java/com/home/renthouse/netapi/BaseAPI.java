/*
 * Holds the server base URL and a Gson instance that the API classes here build requests and parse
 * replies with.
 */
package com.home.renthouse.netapi;

import com.google.gson.Gson;
import com.home.renthouse.constants.URLConstants;

public class BaseAPI {

	public String baseUrl;
	public Gson mGson;

	public BaseAPI() {
		baseUrl = URLConstants.getUrl("http://203.0.113.51/api/");
		mGson = new Gson();
	}
}

/*
 * Loads the home screen content for a token with a single GET request and parses it into a
 * HomeResponse.
 */
package com.home.renthouse.netapi;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.HomeResponse;
import com.home.renthouse.network.Caller;

import java.util.LinkedHashMap;

public class HomeAPI extends BaseAPI {

	private final static String METHOD = "getIndexContents.json?";

	public HomeResponse getHomeResponse(String token) throws BaseException {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", token);
		String url = URLConstants.getUrl(baseUrl, METHOD, params);
		return parseHomeResponseJson(url);
	}

	/**
	 * Returns a new empty HomeResponse when the body is empty or Gson produces null, so the caller
	 * can read it without a null check.
	 */
	private HomeResponse parseHomeResponseJson(String url) throws BaseException {
		String responseBody = Caller.doGet(url);
		HomeResponse response = null;
		if (!TextUtils.isEmpty(responseBody)) {
			response = mGson.fromJson(responseBody, new TypeToken<HomeResponse>() {
			}.getType());
			if (response != null) {
				return response;
			}
		}
		response = new HomeResponse();
		return response;
	}

}

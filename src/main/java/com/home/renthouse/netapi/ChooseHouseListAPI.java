/*
 * Loads the houses shown on the house-search home screen. The token is the only parameter, and the
 * GET reply is parsed into a HouseListResponse.
 */
package com.home.renthouse.netapi;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.HouseListResponse;
import com.home.renthouse.network.Caller;

import java.util.LinkedHashMap;

/**
 * 找房首页房源接口
 * 
 *
 */
public class ChooseHouseListAPI extends BaseAPI {

	private static final String REQUEST_METHOD = "getChooseHouseList.json?";

	public HouseListResponse getHouseList(String token) throws BaseException {

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", token);

		String url = URLConstants.getUrl(baseUrl, REQUEST_METHOD, params);
		return parseJson(url);

	}

	/**
	 * Falls back to a new empty HouseListResponse when the body is empty or Gson returns null, so
	 * the caller never receives null.
	 */
	private HouseListResponse parseJson(String url) throws BaseException {
		String responseBody = Caller.doGet(url);
		HouseListResponse response = null;
		if (!TextUtils.isEmpty(responseBody)) {
			response = mGson.fromJson(responseBody, new TypeToken<HouseListResponse>() {
			}.getType());
			if (response != null) {
				return response;
			}
		}
		response = new HouseListResponse();
		return response;
	}
}

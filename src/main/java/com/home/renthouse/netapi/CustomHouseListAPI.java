/*
 * Fetches a page of rental matches filtered by keyword, location, price range, distance and
 * layout. getHouseList builds the URL, logs it, then parses the reply. parseHouseListResponse is
 * public, so a caller that already holds a built URL can fetch and parse it directly.
 */
package com.home.renthouse.netapi;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.CustomHouseListRequest;
import com.home.renthouse.model.CustomHouseListResponse;
import com.home.renthouse.network.Caller;
import com.home.renthouse.utils.DebugLog;

import java.util.LinkedHashMap;

/**
 * 租房匹配列表API
 * 
 *
 */
public class CustomHouseListAPI extends BaseAPI {

	private static final String METHOD_REQUEST = "getCustomRoomList.json?";

	public CustomHouseListResponse getHouseList(CustomHouseListRequest param) throws BaseException {

		String url = buildHouseListParams(param);
		DebugLog.v("url = " + url);
		return parseHouseListResponse(url);

	}

	/**
	 * Only pageindex and pagesize are converted to text by concatenation. The other fields go in
	 * as given, so a null filter is stored in the map unchanged and getUrl decides how it appears
	 * in the query.
	 */
	private String buildHouseListParams(CustomHouseListRequest request) {

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

		params.put("token", request.token);
		params.put("keyWord", request.keyWord);
		params.put("pageindex", request.pageindex + "");
		params.put("pagesize", request.pagesize + "");
		params.put("longitude", request.longitude);
		params.put("latitude", request.latitude);
		params.put("pricerange", request.pricerange);
		params.put("distance", request.distance);
		params.put("layout", request.layout);
		String url = URLConstants.getUrl(baseUrl, METHOD_REQUEST, params);
		return url;
	}

	/**
	 * An empty body or a null parse result returns a new empty CustomHouseListResponse rather than
	 * null.
	 */
	public CustomHouseListResponse parseHouseListResponse(String url) throws BaseException {
		String responseBody = Caller.doGet(url);
		CustomHouseListResponse response = null;
		if (!TextUtils.isEmpty(responseBody)) {
			response = mGson.fromJson(responseBody, new TypeToken<CustomHouseListResponse>() {
			}.getType());
			if (response != null) {
				return response;
			}
		}
		response = new CustomHouseListResponse();
		return response;

	}

}

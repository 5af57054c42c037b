/*
 * Fetches the search condition keyword list without any request parameters and parses it into a
 * HouseListResponse.
 */
package com.home.renthouse.netapi;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.HouseListResponse;
import com.home.renthouse.network.Caller;

public class HouseConditionAPI extends BaseAPI {

	private static final String REQUEST_METHOD = "getConditionKeywordList.json?";

	public HouseListResponse getCondition() throws BaseException {

		// getUrl is given no parameters for this endpoint.
		String url = URLConstants.getUrl(baseUrl, REQUEST_METHOD, "");
		return parseJson(url);

	}

	/**
	 * Unlike the other parsers here, this one passes the body to Gson without an emptiness check;
	 * only a null result triggers the empty fallback.
	 */
	private HouseListResponse parseJson(String url) throws BaseException {
		String responseBody = Caller.doGet(url);
		HouseListResponse response = mGson.fromJson(responseBody, new TypeToken<HouseListResponse>() {
		}.getType());
		if (response != null) {
			return response;
		}

		response = new HouseListResponse();
		return response;
	}

}

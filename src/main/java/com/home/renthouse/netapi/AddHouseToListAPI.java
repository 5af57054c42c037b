/*
 * Saves a house or room to the user's favourites. addHouseListAPI first builds the query URL from
 * the request, then fetches and parses it. Both steps are private helpers, so the public method is
 * the only entry point.
 */
package com.home.renthouse.netapi;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.AddHouseToListRequest;
import com.home.renthouse.model.AddHouseToListResponse;
import com.home.renthouse.network.Caller;

import java.util.LinkedHashMap;

/**
 * 
 * 收藏房源的操作
 *
 */
public class AddHouseToListAPI extends BaseAPI {

	private static final String REQUEST_METHOD = "addHouseToList.json?";

	public AddHouseToListResponse addHouseListAPI(AddHouseToListRequest param) throws BaseException {

		String url = buildParams(param);
		return parseJson(url);

	}

	private String buildParams(AddHouseToListRequest request) {

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

		params.put("token", request.token);
		// Concatenation with an empty string converts renttype to its text form, since the map
		// holds only strings.
		params.put("renttype", request.renttype + "");
		params.put("houseId", request.houseId);
		params.put("roomId", request.roomId);
		String url = URLConstants.getUrl(baseUrl, REQUEST_METHOD, params);
		return url;
	}

	/**
	 * Returns a new empty AddHouseToListResponse when the body is empty or Gson yields null.
	 */
	private AddHouseToListResponse parseJson(String url) throws BaseException {
		String responseBody = Caller.doGet(url);
		AddHouseToListResponse response = null;
		if (!TextUtils.isEmpty(responseBody)) {
			response = mGson.fromJson(responseBody, new TypeToken<AddHouseToListResponse>() {
			}.getType());
			if (response != null) {
				return response;
			}
		}
		response = new AddHouseToListResponse();
		return response;
	}
}

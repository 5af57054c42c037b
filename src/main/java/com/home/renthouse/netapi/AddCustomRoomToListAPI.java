/*
 * Adds a matched room to the user's custom list by sending the token, house id and room id as a
 * GET query. The reply is parsed into a CustomHouseListResponse with the shared Gson.
 */
package com.home.renthouse.netapi;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.AddCustomRoomToListRequest;
import com.home.renthouse.model.CustomHouseListResponse;
import com.home.renthouse.network.Caller;

import java.util.LinkedHashMap;

/**
 * 将定制房源加入列表的操作
 * 
 *
 */
public class AddCustomRoomToListAPI extends BaseAPI {

	private static final String METHOD = "addCustomRoomToList.json?";

	public CustomHouseListResponse AddCustomRoomToList(AddCustomRoomToListRequest request) throws BaseException {

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

		params.put("token", request.token);
		params.put("houseId", request.houseId);
		params.put("roomId", request.roomId);

		String url = URLConstants.getUrl(baseUrl, METHOD, params);
		return parseJson(url);
	}

	/**
	 * Unlike AddCustomHouseAPI, this class parses the reply itself. An empty body or a null Gson
	 * result yields a new empty CustomHouseListResponse, so callers never get null.
	 */
	private CustomHouseListResponse parseJson(String url) throws BaseException{
		String response = Caller.doGet(url);
		CustomHouseListResponse operationHouseResponse = null;
		if (!TextUtils.isEmpty(response)) {
			operationHouseResponse = mGson.fromJson(response, new TypeToken<CustomHouseListResponse>() {
			}.getType());
			if (operationHouseResponse != null) {
				return operationHouseResponse;
			}
		}
		operationHouseResponse = new CustomHouseListResponse();
		return operationHouseResponse;
	}

}

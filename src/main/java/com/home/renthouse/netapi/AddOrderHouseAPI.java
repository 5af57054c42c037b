/*
 * Books viewings for several houses and rooms. Instead of key/value query pairs, it builds a JSON
 * object whose string values are each URL-encoded, serializes it, and passes that text to
 * URLConstants.getUrl. The reply is parsed with the shared Gson into AddOrderHouseRespones,
 * falling back to an empty instance when nothing usable comes back.
 */
package com.home.renthouse.netapi;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.AddOrderHouseRequest;
import com.home.renthouse.model.AddOrderHouseRespones;
import com.home.renthouse.network.Caller;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.ToolBox;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 签约看房房源
 * 
 *
 */
public class AddOrderHouseAPI extends BaseAPI {

	private static final String REQUEST_METHOD = "addOrderHouseList.json?";

	/**
	 * Declared to throw Exception because JSONObject.put can throw JSONException alongside the
	 * BaseException from the network call.
	 */
	public AddOrderHouseRespones addOrderHouseList(AddOrderHouseRequest param) throws Exception {

		JSONObject jObj = new JSONObject();

		jObj.put("token", ToolBox.URLEncode(param.token));
		jObj.put("userName", ToolBox.URLEncode(param.userName));
		jObj.put("reservationtime", ToolBox.URLEncode(param.reservationtime));
		jObj.put("appointmenttime", ToolBox.URLEncode(param.appointmenttime));
		jObj.put("remarks", ToolBox.URLEncode(param.remarks));

		// A null or empty houses list still sends an empty array, so the "houses" key is always
		// present; the rooms array below follows the same rule.
		JSONArray housesArry = new JSONArray();
		if (!ToolBox.isCollectionEmpty(param.houses)) {
			for (String houseid : param.houses)
				housesArry.put(ToolBox.URLEncode(houseid));
		}

		JSONArray roomsArry = new JSONArray();
		if (!ToolBox.isCollectionEmpty(param.rooms)) {
			for (String roomid : param.rooms)
				roomsArry.put(ToolBox.URLEncode(roomid));
		}

		jObj.put("houses", housesArry);
		jObj.put("rooms", roomsArry);

		// Here getUrl receives the serialized JSON text rather than a parameter map.
		String url = URLConstants.getUrl(baseUrl, REQUEST_METHOD, jObj.toString());
		DebugLog.v("url = " + url);
		return parseJson(url);

	}

	private AddOrderHouseRespones parseJson(String url) throws BaseException {
		String responseBody = Caller.doGet(url);
		AddOrderHouseRespones response = null;
		if (!TextUtils.isEmpty(responseBody)) {
			response = mGson.fromJson(responseBody, new TypeToken<AddOrderHouseRespones>() {
			}.getType());
			if (response != null) {
				return response;
			}
		}
		response = new AddOrderHouseRespones();
		return response;
	}
}

/*
 * Deletes a chosen house through a GET request. The request's token, rent type and house id become
 * URL parameters, Caller.doGet fetches the body, and Gson parses it into a
 * DeleteChooseHouseResponse.
 */
package com.home.renthouse.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.DeleteChooseHouseRequest;
import com.home.renthouse.model.DeleteChooseHouseResponse;
import com.home.renthouse.netapi.BaseAPI;
import com.home.renthouse.network.Caller;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public class DeleteChooseHouseAPI extends  BaseAPI {
	
	private static final String METHOD = "deleteChooseHouse.json?";

	public DeleteChooseHouseResponse deleteChooseHouse(
			DeleteChooseHouseRequest request) throws BaseException {
		String url = buildParams(request);

		return parseJson(url);
	}
	private String buildParams(DeleteChooseHouseRequest request){
		// A LinkedHashMap keeps insertion order, so the parameters reach the URL builder as token,
		// renttype, houseId.
		LinkedHashMap<String, String> arrayParam = new LinkedHashMap<String, String>() ;
		
		arrayParam.put("token", request.token);
		arrayParam.put("renttype", request.renttype);
		arrayParam.put("houseId", request.houseId);
		
		String url = URLConstants.getUrl(baseUrl, METHOD, arrayParam);
		return url;
	}
	
	private DeleteChooseHouseResponse parseJson(String url) throws BaseException {
		
		String jsonStr = Caller.doGet(url);

		Type type = new TypeToken<DeleteChooseHouseResponse>() {
		}.getType();

		// An empty or null body leaves this blank response in place. Any other body is parsed with
		// the inherited mGson.
		DeleteChooseHouseResponse model = new DeleteChooseHouseResponse();
		if (!TextUtils.isEmpty(jsonStr)) {
			model = mGson.fromJson(jsonStr, type);
		}

		return model;
	}
}

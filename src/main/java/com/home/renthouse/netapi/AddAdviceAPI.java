/*
 * Sends a feedback entry or fetches the feedback list by building a GET URL from an ordered
 * parameter map and parsing the reply with the shared Gson instance. addAdvice and getAdviceList
 * each pick their endpoint constant, then hand the URL to a private parser that issues the
 * request. Both parsers return a freshly constructed empty response instead of null when the body
 * is empty or Gson yields nothing, so callers can always dereference the result.
 */
package com.home.renthouse.netapi;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.AddAdviceRequest;
import com.home.renthouse.model.AdviceListResponse;
import com.home.renthouse.model.AdviceResponse;
import com.home.renthouse.network.Caller;

import java.util.LinkedHashMap;

public class AddAdviceAPI extends BaseAPI {

	private static final String ADD_ADVICE_METHOD = "addAdvice.json?";
	private static final String ADVICE_LIST_METHOD = "getAdviceList.json?";

	public AdviceResponse addAdvice(AddAdviceRequest addAdviceRequest)
			throws BaseException {

		// The LinkedHashMap keeps insertion order, so the query parameters appear in the order
		// token, descript, imageurl, advicemobile.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", addAdviceRequest.token);
		params.put("descript", addAdviceRequest.descript);
		params.put("imageurl", addAdviceRequest.imageurl);
		params.put("advicemobile", addAdviceRequest.advicemobile);

		String url = URLConstants.getUrl(baseUrl, ADD_ADVICE_METHOD, params);
		return parseJson(url);

	}
	
	public AdviceListResponse getAdviceList(String token)
			throws BaseException {

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", token);

		String url = URLConstants.getUrl(baseUrl, ADVICE_LIST_METHOD, params);
		return parseListJson(url);

	}


	/**
	 * Network errors come out of Caller.doGet as BaseException; only an empty body or a null parse
	 * result falls through to the default object.
	 */
	private AdviceResponse parseJson(String url) throws BaseException {
		String responseBody = Caller.doGet(url);
		AdviceResponse response = null;
		if (!TextUtils.isEmpty(responseBody)) {
			response = mGson.fromJson(responseBody,
					new TypeToken<AdviceResponse>() {
					}.getType());
			if (response != null) {
				return response;
			}
		}
		response = new AdviceResponse();
		return response;
	}

	private AdviceListResponse parseListJson(String url) throws BaseException {
		String responseBody = Caller.doGet(url);
		AdviceListResponse response = null;
		if (!TextUtils.isEmpty(responseBody)) {
			response = mGson.fromJson(responseBody,
					new TypeToken<AdviceListResponse>() {
					}.getType());
			if (response != null) {
				return response;
			}
		}
		response = new AdviceListResponse();
		return response;
	}

}

/*
 * Backs map-based search at two levels. District and village totals parse into MapHouseResponse,
 * while the per-village whole-rent and shared-rent lists parse into HouseListResponse. Each public
 * method picks one endpoint constant, builds an ordered parameter map, and hands the URL to the
 * parser that matches its response type. Both parsers return an empty object instead of null when
 * the reply is empty or Gson yields nothing.
 */
package com.home.renthouse.netapi;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.HouseListResponse;
import com.home.renthouse.model.MapHouseDistrictRequest;
import com.home.renthouse.model.MapHouseListRequest;
import com.home.renthouse.model.MapHouseResponse;
import com.home.renthouse.network.Caller;
import com.home.renthouse.utils.DebugLog;

import java.util.LinkedHashMap;

public class FindHouseByMapAPI extends BaseAPI {

	// 地图找房接口
	private static final String REQUEST_METHOD_DISTRICT = "getDistrictHouseList.json?";
	private static final String REQUEST_METHOD_VILLIAGE = "getVillageHouseList.json?";
	private static final String REQUEST_METHOD_VILLIAGE_HOUSELIST_WHOLE = "getVillageWholeList.json?";
	private static final String REQUEST_METHOD_VILLIAGE_HOUSELIST_SHARE = "getVillageSharedList.json?";

	/**
	 * 获取区域房屋的总数
	 * 
	 * @param request
	 * @return
	 * @throws BaseException
	 */
	public MapHouseResponse getDistrictHouseTotal(MapHouseDistrictRequest request) throws BaseException {

		// Only the token is sent; this district totals request carries no other filter.
		DebugLog.v("getDistrictHouseTotal---");
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

		params.put("token", request.token);
		String url = URLConstants.getUrl(baseUrl, REQUEST_METHOD_DISTRICT, params);
		DebugLog.v("url = " + url);
		return parseMapHouseJson(url);
	}

	/**
	 * 获取小区房屋的总数
	 * 
	 * @param request
	 * @return
	 * @throws BaseException
	 */
	public MapHouseResponse getVillageHouseTotal(MapHouseDistrictRequest request) throws BaseException {

		DebugLog.v("getVillageHouseTotal");
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", request.token);
		// The district value selects which district's villages are counted.
		params.put("district", request.district);
		String url = URLConstants.getUrl(baseUrl, REQUEST_METHOD_VILLIAGE, params);
		return parseMapHouseJson(url);

	}

	/**
	 * 获取小区下的整租房屋列表
	 * 
	 * @param request
	 * @return
	 * @throws BaseException
	 */
	public HouseListResponse getVillageWholeHouseList(MapHouseListRequest request) throws BaseException {
		DebugLog.v("getVillageWholeHouseList");

		DebugLog.v("mGson.toJson(request)");

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", request.token);
		// The paging values are converted to text. Together with the village name, page index and
		// page size select one page of that village's whole-rent listings.
		params.put("pageindex", request.pageindex + "");
		params.put("pagesize", request.pagesize + "");
		params.put("village", request.village);

		String url = URLConstants.getUrl(baseUrl, REQUEST_METHOD_VILLIAGE_HOUSELIST_WHOLE, params);
		DebugLog.v("url = " + url);
		return parseHouseListJson(url);
	}

	/**
	 * 获取小区下的单间房屋列表
	 * 
	 * 单间有合租和可共享
	 * 
	 * @param request
	 * @return
	 * @throws BaseException
	 */
	public HouseListResponse getVillageShareHouseList(MapHouseListRequest request) throws BaseException {

		DebugLog.v("getVillageShareHouseList");
		DebugLog.v("mGson.toJson(request)");

		// Builds the same parameter set as getVillageWholeHouseList, and only the endpoint
		// differs. If the parameters change, both methods have to change together.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", request.token);
		params.put("pageindex", request.pageindex + "");
		params.put("pagesize", request.pagesize + "");
		params.put("village", request.village);

		String url = URLConstants.getUrl(baseUrl, REQUEST_METHOD_VILLIAGE_HOUSELIST_SHARE, params);
		DebugLog.v("url = " + url);
		return parseHouseListJson(url);
	}

	/**
	 * Used by both totals methods. Network failures come out of Caller.doGet as BaseException,
	 * while an empty or unparsable reply gives a new empty MapHouseResponse.
	 */
	private MapHouseResponse parseMapHouseJson(String url) throws BaseException {
		String responseBody = Caller.doGet(url);
		MapHouseResponse response = null;
		if (!TextUtils.isEmpty(responseBody)) {
			response = mGson.fromJson(responseBody, new TypeToken<MapHouseResponse>() {
			}.getType());
			if (response != null) {
				return response;
			}
		}
		response = new MapHouseResponse();
		return response;

	}

	/**
	 * Shared by the whole-rent and shared-rent list methods, which differ only in endpoint. The
	 * empty-reply fallback is a new empty HouseListResponse.
	 */
	private HouseListResponse parseHouseListJson(String url) throws BaseException {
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

/*
 * Gathers the house-listing calls. getHouseList chooses between the search listing and the
 * whole-or-share listing, while the other methods fetch a house's details, add a house to the
 * user's list and load house conditions. Every method builds a new network client per call and
 * returns its response unchanged.
 */
package com.home.renthouse.manager;

import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.AddHouseToListRequest;
import com.home.renthouse.model.AddHouseToListResponse;
import com.home.renthouse.model.HouseDetailRequest;
import com.home.renthouse.model.HouseDetailResponse;
import com.home.renthouse.model.HouseListRequest;
import com.home.renthouse.model.HouseListResponse;
import com.home.renthouse.netapi.AddHouseToListAPI;
import com.home.renthouse.netapi.HouseConditionAPI;
import com.home.renthouse.netapi.HouseDetailAPI;
import com.home.renthouse.netapi.HouseListAPI;
import com.home.renthouse.netapi.SearchAPI;

public class HouseManager {
	
	/**
	 * 获取房屋列表
	 * 
	 * @param request
	 * @return
	 * @throws BaseException 
	 */
	public HouseListResponse getHouseList(HouseListRequest request, int from) throws BaseException {
		
		// from 0 routes to SearchAPI. Every other value, including negatives, goes to the
		// whole-or-share listing, so the initial empty response is always replaced.
		HouseListResponse reponse = new HouseListResponse();
		switch (from) {
		case AppConstants.HOUSE_LIST_FROM_SEARCH:
			reponse = getSearchHouseList(request);
			break;

		default:
			reponse = getWholeOrShareHouseList(request);
			break;
		}
		return reponse;
	}
	
	public HouseListResponse getWholeOrShareHouseList(HouseListRequest request) throws BaseException{
		HouseListAPI api = new HouseListAPI();
		return api.getHouseList(request);
	}
	
	/**
	 * Uses SearchAPI with the same HouseListRequest as the plain listing, so both branches of
	 * getHouseList accept identical input.
	 */
	public HouseListResponse getSearchHouseList(HouseListRequest request) throws BaseException{
		SearchAPI api = new SearchAPI();
		return api.getHouseList(request);
	}
	
	/**
	 * 获取房屋详情
	 * 
	 * @param request
	 * @return
	 * @throws BaseException 
	 */
	public HouseDetailResponse getHouseDetail(HouseDetailRequest request) throws BaseException {
		HouseDetailAPI api = new HouseDetailAPI();
		return api.getHouseDetail(request);
	}
	
	public AddHouseToListResponse addHouseToList(AddHouseToListRequest request) throws BaseException {
		AddHouseToListAPI api = new AddHouseToListAPI();
		// The client's method is named addHouseListAPI; this wrapper exposes it as addHouseToList.
		return api.addHouseListAPI(request);
	}
	
	/**
	 * Takes no request or token, and returns the conditions in a HouseListResponse rather than in
	 * a type of their own.
	 */
	public HouseListResponse getCondition() throws BaseException {
		HouseConditionAPI api = new HouseConditionAPI();
		return api.getCondition();
	}
	
}

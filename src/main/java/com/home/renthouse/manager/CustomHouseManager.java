/*
 * Wraps the custom-house and my-house network calls: each method makes a new API client, passes
 * the request or token through and returns its CustomHouseListResponse. getMyHouseList picks one
 * of the three my-list methods by type. The rented-house path also labels each returned entry with
 * a rent type, so whole houses and rooms can be told apart after the lists are read.
 */
package com.home.renthouse.manager;

import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.AddCustomHouseRequest;
import com.home.renthouse.model.AddCustomRoomToListRequest;
import com.home.renthouse.model.CustomHouseListRequest;
import com.home.renthouse.model.CustomHouseListResponse;
import com.home.renthouse.model.House;
import com.home.renthouse.netapi.AddCustomHouseAPI;
import com.home.renthouse.netapi.AddCustomRoomToListAPI;
import com.home.renthouse.netapi.CustomApplyDetailsAPI;
import com.home.renthouse.netapi.CustomHouseListAPI;
import com.home.renthouse.netapi.MyChooseHouseAPI;
import com.home.renthouse.netapi.MyCustomHouseListAPI;
import com.home.renthouse.netapi.RentHouseAPI;
import com.home.renthouse.utils.ToolBox;

public class CustomHouseManager {
	
	public CustomHouseListResponse getHouseList(CustomHouseListRequest request) throws BaseException {
		CustomHouseListAPI api = new CustomHouseListAPI();
		return api.getHouseList(request);
	}
	
	/**
	 * Adding a custom room, like adding a custom house below, returns the same list response type
	 * as the list query, exactly as the API client gives it.
	 */
	public CustomHouseListResponse addCustomRoomToList(AddCustomRoomToListRequest request) throws BaseException {
		AddCustomRoomToListAPI api = new AddCustomRoomToListAPI();
		return api.AddCustomRoomToList(request);
	}
	
	public CustomHouseListResponse addCustomHouse(AddCustomHouseRequest request) throws BaseException {
		AddCustomHouseAPI api = new AddCustomHouseAPI();
		return api.AddCustomHouse(request);
	}
	
	/**
	 * type selects the source: 2 gives rented houses, 3 chosen houses and 4 custom
	 * applications. Any other value returns the newly built empty response, not null.
	 */
	public CustomHouseListResponse getMyHouseList(String token, int type) throws BaseException {
		
		CustomHouseListResponse response = new CustomHouseListResponse();
		
		switch (type) {
		case AppConstants.HOUSE_TYPE_MY_HOUSE_RENTED:
			response = getMyRentHouseList(token);
			break;
		case AppConstants.HOUSE_TYPE_MY_HOUSE_REGISTERED:
			response = getMyChooseHouseList(token);
			break;
		case AppConstants.HOUSE_TYPE_MY_HOUSE_CUSTOMED:
			response = getMyCustomApplyList(token);
			break;

		default:
			break;
		}

		return response;
	}

	/**
	 * Labels the rented result in place: every entry in data.houseList gets renttype "1" and every
	 * entry in data.roomList gets "2". A null response, null data or an empty list skips that
	 * labelling, and the response is returned either way, possibly null.
	 */
	public CustomHouseListResponse getMyRentHouseList(String token) throws BaseException {
		RentHouseAPI api = new RentHouseAPI();
		CustomHouseListResponse response = api.getMyRentHouseList(token);
		if (response != null) {
			// Each block repeats the null test on data because either list may be filled while the
			// other is empty.
			if (response.data != null && !ToolBox.isCollectionEmpty(response.data.houseList)) {
				for (House house : response.data.houseList) {
					house.renttype = "1";
				}
			}
			if (response.data != null && !ToolBox.isCollectionEmpty(response.data.roomList)) {
				for (House house : response.data.roomList) {
					house.renttype = "2";
				}
			}
		}
		return response;
	}
	
	public CustomHouseListResponse getMyChooseHouseList(String token) throws BaseException {
		MyChooseHouseAPI api = new MyChooseHouseAPI();
		return api.getMyChooseHouseList(token);
	}

	public CustomHouseListResponse getMyCustomApplyList(String token) throws BaseException {
		MyCustomHouseListAPI api = new MyCustomHouseListAPI();
		return api.getMyCustomApplyList(token);
	}
	
	/**
	 * Looks up one custom application by its id with the caller's token; the id is passed on here
	 * without any check.
	 */
	public CustomHouseListResponse getCustomApplyDetails(String token, String custom_apply_id) throws BaseException {
		CustomApplyDetailsAPI api = new CustomApplyDetailsAPI();
		return api.getCustomApplyDetails(token, custom_apply_id);
	}
	
}

/*
 * Fetches the chosen-house list for a token, submits house orders and deletes a chosen house. Each
 * call builds a fresh API client and returns its response as is.
 */
package com.home.renthouse.manager;

import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.AddOrderHouseRequest;
import com.home.renthouse.model.AddOrderHouseRespones;
import com.home.renthouse.model.DeleteChooseHouseRequest;
import com.home.renthouse.model.DeleteChooseHouseResponse;
import com.home.renthouse.model.HouseListResponse;
import com.home.renthouse.netapi.AddOrderHouseAPI;
import com.home.renthouse.netapi.ChooseHouseListAPI;

public class ChooseHouseListManager {
	
	public HouseListResponse getHouseList(String token) throws BaseException {
		ChooseHouseListAPI api = new ChooseHouseListAPI();
		return api.getHouseList(token);
	}
	
	/**
	 * Declares the broader Exception, so callers must catch more than BaseException here.
	 */
	public AddOrderHouseRespones addOrderHouseList(AddOrderHouseRequest request) throws Exception {
		AddOrderHouseAPI api = new AddOrderHouseAPI();
		return api.addOrderHouseList(request);
	}
	
	public DeleteChooseHouseResponse deleteChooseHouse(
			DeleteChooseHouseRequest request) throws BaseException {
		// DeleteChooseHouseAPI sits in this manager package, so it needs no import, unlike the
		// netapi clients.
		DeleteChooseHouseAPI api = new DeleteChooseHouseAPI();
		return api.deleteChooseHouse(request);
	}

}

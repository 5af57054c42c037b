/*
 * Fetches the home response for a token through a new HomeAPI client, returning it unchanged and
 * passing on any BaseException.
 */
package com.home.renthouse.manager;

import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.HomeResponse;
import com.home.renthouse.netapi.HomeAPI;

public class HomeManager {

	public HomeResponse getHomeResonponse(String token) throws BaseException{
		HomeAPI homeApi = new HomeAPI();
		return homeApi.getHomeResponse(token);
	}
	
}

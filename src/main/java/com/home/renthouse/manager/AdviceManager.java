/*
 * Forwards advice submissions and advice-list lookups for a token to the one AddAdviceAPI instance
 * the constructor creates. Both calls share that client and pass its exceptions through unchanged.
 */
package com.home.renthouse.manager;

import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.AddAdviceRequest;
import com.home.renthouse.model.AdviceListResponse;
import com.home.renthouse.model.AdviceResponse;
import com.home.renthouse.netapi.AddAdviceAPI;

public class AdviceManager {

	public AddAdviceAPI api;
	
	public AdviceManager(){
		api = new AddAdviceAPI();
	}
	
	public AdviceResponse addAdvice(AddAdviceRequest request) throws BaseException {
		return api.addAdvice(request);
	}

	public AdviceListResponse getAdviceList(String token) throws BaseException {
		return api.getAdviceList(token);
	}
	
}

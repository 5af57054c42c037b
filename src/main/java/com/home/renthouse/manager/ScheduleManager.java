/*
 * Fetches a user's schedule list by token and a single schedule's details by token and schedule
 * id, creating a new API client for each call.
 */
package com.home.renthouse.manager;

import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.ScheduleDetailResponse;
import com.home.renthouse.model.ScheduleResponse;
import com.home.renthouse.netapi.ScheduleAPI;
import com.home.renthouse.netapi.ScheduleDetailAPI;

public class ScheduleManager {
	
	public ScheduleResponse getSchedultList(String token) throws BaseException {
		
		ScheduleAPI api = new ScheduleAPI();
		
		return api.getSchedultList(token);
	}
	
	/**
	 * Declares plain Exception, unlike the list call's BaseException, so callers need a wider
	 * catch.
	 */
	public ScheduleDetailResponse getScheduleDetail(String token, String scheduleid) throws Exception{
		
		ScheduleDetailAPI api = new ScheduleDetailAPI();
		
		return api.getScheduleDetail(token, scheduleid);
	}
}

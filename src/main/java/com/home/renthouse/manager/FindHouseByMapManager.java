/*
 * Serves map-based house search: getHouseTotal asks for house totals per district or per village,
 * and getHouseList fetches a village's whole-rent or shared-rent listings. Both build one
 * FindHouseByMapAPI per call and pick its method with a switch.
 */
package com.home.renthouse.manager;

import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.HouseListResponse;
import com.home.renthouse.model.MapHouseDistrictRequest;
import com.home.renthouse.model.MapHouseListRequest;
import com.home.renthouse.model.MapHouseResponse;
import com.home.renthouse.netapi.FindHouseByMapAPI;
import com.home.renthouse.utils.DebugLog;

public class FindHouseByMapManager {
	
	public MapHouseResponse getHouseTotal(MapHouseDistrictRequest request, int houseTotalType) throws BaseException {
		
		FindHouseByMapAPI api = new FindHouseByMapAPI();
		MapHouseResponse mapHouseResponse = new MapHouseResponse();
		
		// Any houseTotalType other than the district or village constant skips the call and
		// returns the empty MapHouseResponse built above, not null.
		switch (houseTotalType) {
		case AppConstants.MAP_HOUSE_DISTRICE:
			mapHouseResponse = api.getDistrictHouseTotal(request);
			break;
		case AppConstants.MAP_HOUSE_VILLIAGE:
			mapHouseResponse = api.getVillageHouseTotal(request);
			break;
		default:
			break;
		}
		
		return mapHouseResponse;
	}
	
	public HouseListResponse getHouseList(MapHouseListRequest request) throws BaseException {
		
		DebugLog.v("getHouseList-----------------");
		
		FindHouseByMapAPI api = new FindHouseByMapAPI();
		HouseListResponse houseListResponse = new HouseListResponse();
		
		// An unmatched renttype likewise returns the empty HouseListResponse. The log lines only
		// mark which branch ran.
		switch (request.renttype) {
		case AppConstants.HOUSE_RENTTYPE_WHOLE:
			DebugLog.v("whole");
			houseListResponse = api.getVillageWholeHouseList(request);
			break;
		case AppConstants.HOUSE_RENTTYPE_SHARE:
			DebugLog.v("share");
			houseListResponse = api.getVillageShareHouseList(request);
			break;
		default:
			break;
		}
		
		return houseListResponse;
	}

}

/*
 * Files an equipment repair request. The token, equipment id, fault description and preferred
 * repair time go into an ordered query map. RepairParseUtil then performs the GET and turns the
 * reply into a RepairResponse.
 */
package com.home.renthouse.netapi;

import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.AddRepairRequest;
import com.home.renthouse.model.RepairResponse;
import com.home.renthouse.utils.parseUtil.RepairParseUtil;

import java.util.LinkedHashMap;

/**
 * 
 * 添加设备报修
 * 
 *
 */
public class AddRepairAPI extends BaseAPI {

	private static final String METHOD = "addRepair.json?";

	public RepairResponse addRepair(AddRepairRequest request) throws BaseException {

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", request.token);
		params.put("equipmentid", request.equipmentid);

		params.put("faultdesc", request.faultdesc);
		params.put("repairtime", request.repairtime);

		String url = URLConstants.getUrl(baseUrl, METHOD, params);
		return RepairParseUtil.parseJson(mGson, url);

	}

}

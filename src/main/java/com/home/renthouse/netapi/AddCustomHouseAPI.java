/*
 * Submits a custom housing request. The request's fields plus a flag for each listed appliance go
 * into an ordered map, which is turned into a URL by URLConstants.getUrl. Fetching and parsing the
 * reply is delegated to CustomHouseListParseUtil.
 */
package com.home.renthouse.netapi;

import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.AddCustomHouseRequest;
import com.home.renthouse.model.CustomHouseListResponse;
import com.home.renthouse.model.HouseConfig;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.parseUtil.CustomHouseListParseUtil;

import java.util.LinkedHashMap;

/**
 * 添加定制房源
 * 
 *
 */
public class AddCustomHouseAPI extends BaseAPI {

	private static final String METHOD = "addCustom.json?";

	public CustomHouseListResponse AddCustomHouse(AddCustomHouseRequest request) throws BaseException {

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", request.token);
		params.put("districtid", request.districtid);
		params.put("layouttype", request.layouttype);
		params.put("presetrent", request.presetrent);
		params.put("position", request.position);
		params.put("checkintime", request.checkintime);
		// Every appliance flag starts at "2", so the query carries each of these keys even when no
		// equipment list is supplied.
		params.put("islift", "2");
		params.put("isnetwork", "2");
		params.put("issofa", "2");
		params.put("isheating", "2");
		params.put("iswardrobe", "2");
		params.put("ismicrowaveoven", "2");
		params.put("isbed", "2");
		params.put("iscupboard", "2");
		params.put("isairconditioner", "2");
		params.put("istv", "2");
		params.put("isgasstove", "2");
		params.put("issmokemachine", "2");
		params.put("isicebox", "2");
		params.put("iswaterheater", "2");
		params.put("iswasher", "2");

		// Runs after the defaults so that a selected item overwrites its key with "1"; re-putting
		// an existing key keeps its original position in the LinkedHashMap. A valuename that is
		// not among the defaults is appended as a new parameter.
		if (!ToolBox.isCollectionEmpty(request.emquipList)) {
			for (HouseConfig config : request.emquipList) {
				if (config.isSelected)
					params.put(config.valuename, "1");
				else
					params.put(config.valuename, "2");
			}
		}

		String url = URLConstants.getUrl(baseUrl, METHOD, params);
		return CustomHouseListParseUtil.parseJson(mGson, url);

	}

}

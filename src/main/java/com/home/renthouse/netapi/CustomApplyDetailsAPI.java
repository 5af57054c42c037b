/*
 * Fetches one user's custom request by token and customApplyId. The URL is built the same way as
 * in the other calls, and CustomHouseListParseUtil performs the request and parses the reply into
 * a CustomHouseListResponse.
 */
package com.home.renthouse.netapi;

import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.CustomHouseListResponse;
import com.home.renthouse.utils.parseUtil.CustomHouseListParseUtil;

import java.util.LinkedHashMap;

/**
 * 获取个人定制信息
 * 
 *
 */
public class CustomApplyDetailsAPI extends BaseAPI {

	private static final String METHOD = "getCustomApplyDetails.json?";

	public CustomHouseListResponse getCustomApplyDetails(String token, String customApplyId) throws BaseException {

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", token);
		params.put("customApplyId", customApplyId);

		String url = URLConstants.getUrl(baseUrl, METHOD, params);
		return CustomHouseListParseUtil.parseJson(mGson, url);

	}

}

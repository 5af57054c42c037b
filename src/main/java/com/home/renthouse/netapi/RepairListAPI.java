/*
 * Fetches the user's repair records by sending the token to the repair-list endpoint. URL building
 * happens here, while the request and the mapping to RepairResponse are done by RepairParseUtil
 * using the shared Gson instance.
 */
package com.home.renthouse.netapi;

import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.RepairResponse;
import com.home.renthouse.utils.parseUtil.RepairParseUtil;

import java.util.LinkedHashMap;

public class RepairListAPI extends BaseAPI {

    private static final String METHOD = "getRepairList.json?";


    /**
     * 获取维修记录
     *
     * @param token
     * @return
     */
    public RepairResponse getRepairList(String token) throws BaseException {
        String url = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        url = URLConstants.getUrl(baseUrl, METHOD, params);
        return RepairParseUtil.parseJson(mGson, url);
    }


}

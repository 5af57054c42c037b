/*
 * Requests equipment lists for repairs from a single endpoint in two forms. Both forms send the
 * token and hand the GET and the parsing to RepairParseUtil with the shared Gson.
 */
package com.home.renthouse.netapi;

import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.RepairResponse;
import com.home.renthouse.utils.parseUtil.RepairParseUtil;

import java.util.LinkedHashMap;

public class RepairEquipmentAPI extends BaseAPI {

    private static final String METHOD = "getEquipmentList.json?";

    /**
     * This fixed typeId value is sent only by getCustomHouseEquipmentList.
     */
    private static final String TYPEID = "10";

    /**
     * 获取我所有房源设备列表
     *
     * @param token
     * @return
     */
    public RepairResponse getRepairEquipmentList(String token) throws BaseException {
        String url = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        url = URLConstants.getUrl(baseUrl, METHOD, params);
        return RepairParseUtil.parseJson(mGson, url);
    }

    /**
     * 获取定制房源设备列表
     *
     * @param token
     * @return
     */
    public RepairResponse getCustomHouseEquipmentList(String token) throws BaseException {
        String url = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        // The typeId parameter is the only difference from getRepairEquipmentList, which calls the
        // same endpoint without it.
        params.put("typeId", TYPEID);
        url = URLConstants.getUrl(baseUrl, METHOD, params);
        return RepairParseUtil.parseJson(mGson, url);
    }


}

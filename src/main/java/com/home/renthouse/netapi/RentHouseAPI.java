/*
 * Retrieves the user's own rental house list. The token is the only query parameter, and the URL
 * built from the base URL and the endpoint is passed with the shared Gson to
 * CustomHouseListParseUtil, which issues the request and maps the result.
 */
package com.home.renthouse.netapi;

import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.CustomHouseListResponse;
import com.home.renthouse.utils.parseUtil.CustomHouseListParseUtil;

import java.util.LinkedHashMap;

public class RentHouseAPI extends BaseAPI {

    private static final String METHOD = "getMyHouseList.json?";

    /**
     * 房东我的房源列表都放这
     *
     * @param token
     * @return
     */
    public CustomHouseListResponse getMyRentHouseList(String token) throws BaseException {
        String url = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        url = URLConstants.getUrl(baseUrl, METHOD, params);
        return CustomHouseListParseUtil.parseJson(mGson, url);
    }

}

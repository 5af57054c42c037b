/*
 * Requests the user's custom-apply list by token. This class only builds the URL from the base
 * URL, the endpoint and the token, and passes it with the shared Gson to CustomHouseListParseUtil,
 * which performs the request and the parsing.
 */
package com.home.renthouse.netapi;

import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.CustomHouseListResponse;
import com.home.renthouse.utils.parseUtil.CustomHouseListParseUtil;

import java.util.LinkedHashMap;

public class MyCustomHouseListAPI extends BaseAPI {

    private static final String METHOD = "getCustomApplyList.json?";

    /**
     * 我的定制列表
     *
     * @param token
     * @return
     */
    public CustomHouseListResponse getMyCustomApplyList(String token) throws BaseException {
        String url = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        url = URLConstants.getUrl(baseUrl, METHOD, params);
        return CustomHouseListParseUtil.parseJson(mGson, url);
    }


}

/*
 * Requests the list of custom shared rooms the user has chosen, sending only the token to its
 * endpoint. The URL is built here, while the GET and the JSON mapping are handed to
 * CustomHouseListParseUtil together with the shared Gson instance.
 */
package com.home.renthouse.netapi;

import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.CustomHouseListResponse;
import com.home.renthouse.utils.parseUtil.CustomHouseListParseUtil;

import java.util.LinkedHashMap;

public class MyChooseHouseAPI extends BaseAPI {

    private static final String METHOD = "getChooseCustomRoomList.json?";

    /**
     * 我选定的房源列表(定制合租房屋列表)
     *
     * @param token
     * @return
     */
    public CustomHouseListResponse getMyChooseHouseList(String token) throws BaseException {
        String url = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        url = URLConstants.getUrl(baseUrl, METHOD, params);
        return CustomHouseListParseUtil.parseJson(mGson, url);
    }


}

/*
 * Fetches the house match list by handing the url to a new CustomHouseListAPI, which does the
 * request and parsing and may throw BaseException.
 */
package com.home.renthouse.utils.parseUtil;

import com.google.gson.Gson;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.CustomHouseListResponse;
import com.home.renthouse.netapi.CustomHouseListAPI;

/**
 * 租房匹配列表解析：GET url并解析为CustomHouseListResponse，交给CustomHouseListAPI完成
 */
public class CustomHouseListParseUtil {

    public static CustomHouseListResponse parseJson(Gson gson, String url) throws BaseException {
        return new CustomHouseListAPI().parseHouseListResponse(url);
    }
}

/*
 * Fetches a repair reply with a blocking GET and parses it with the given Gson, so it must run off
 * the UI thread. Callers always get a non-null RepairResponse unless the request or parsing
 * throws.
 */
package com.home.renthouse.utils.parseUtil;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.RepairResponse;
import com.home.renthouse.network.Caller;

/**
 * 报修接口解析：GET url并解析为RepairResponse；空回复时返回空的RepairResponse
 */
public class RepairParseUtil {

    public static RepairResponse parseJson(Gson gson, String url) throws BaseException {
        String responseBody = Caller.doGet(url);
        RepairResponse response = null;
        if (!TextUtils.isEmpty(responseBody)) {
            // Malformed JSON makes Gson throw an unchecked JsonSyntaxException, which is not
            // caught here.
            response = gson.fromJson(responseBody, new TypeToken<RepairResponse>() {
            }.getType());
            // fromJson can return null, for example when the body is just "null".
            if (response != null) {
                return response;
            }
        }
        response = new RepairResponse();
        return response;
    }
}

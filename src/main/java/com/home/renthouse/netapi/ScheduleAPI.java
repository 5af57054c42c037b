/*
 * Loads the user's schedule list. getSchedultList puts the token into the query and builds the
 * endpoint URL, then parseJson GETs it and maps the JSON body to a ScheduleResponse.
 */
package com.home.renthouse.netapi;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.ScheduleResponse;
import com.home.renthouse.network.Caller;

import java.util.LinkedHashMap;

public class ScheduleAPI extends BaseAPI {
    private static final String REQUEST_METHOD = "getScheduleList.json?";

    public ScheduleResponse getSchedultList(String token) throws BaseException {
        String url = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        url = URLConstants.getUrl(baseUrl, REQUEST_METHOD, params);
        return parseJson(url);
    }

    private ScheduleResponse parseJson(String url) throws BaseException {
        String jsonString = "";
        ScheduleResponse response = new ScheduleResponse();
        jsonString = Caller.doGet(url);
        // An empty or null body skips Gson, and a null parse result is ignored, so a default
        // ScheduleResponse is returned instead of null. Request failures propagate as
        // BaseException.
        if (!TextUtils.isEmpty(jsonString)) {
            ScheduleResponse models = mGson.fromJson(jsonString, new TypeToken<ScheduleResponse>() {
            }.getType());
            if (models != null) {
                response = models;
            }
        }
        return response;
    }
}

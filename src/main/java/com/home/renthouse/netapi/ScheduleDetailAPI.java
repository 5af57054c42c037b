/*
 * Fetches one schedule entry's details. Unlike the map-based calls, the token and scheduleId are
 * URL-encoded and packed into a JSON object whose text is handed to getUrl; the URL is then
 * fetched and mapped to a ScheduleDetailResponse.
 */
package com.home.renthouse.netapi;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.ScheduleDetailResponse;
import com.home.renthouse.network.Caller;
import com.home.renthouse.utils.ToolBox;

import org.json.JSONObject;

public class ScheduleDetailAPI extends BaseAPI {
    private static final String METHOD = "getScheduleDetails.json?";

    /**
     * It declares Exception because JSONObject.put can throw JSONException, in addition to the
     * BaseException from the request.
     */
    public ScheduleDetailResponse getScheduleDetail(String token, String scheduleId) throws Exception {
        String url = "";
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("token", ToolBox.URLEncode(token));
        jsonObject.put("scheduleId", ToolBox.URLEncode(scheduleId));

        url = URLConstants.getUrl(baseUrl, METHOD, jsonObject.toString());
        return parseJson(url);
    }

    private ScheduleDetailResponse parseJson(String url) throws BaseException {
        String jsonString = Caller.doGet(url);
        ScheduleDetailResponse response = mGson.fromJson(jsonString, new TypeToken<ScheduleDetailResponse>() {
        }.getType());
        // A null body or a null parse becomes an empty response.
        if (response == null) {
            response = new ScheduleDetailResponse();
        }
        return response;
    }
}

/*
 * Reads and rewrites the signed-in user's interests. Both public calls send the token to their own
 * endpoint and share parseJson, which GETs the URL and maps the body to an InterestResponse,
 * falling back to an empty one.
 */
package com.home.renthouse.netapi;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.InterestResponse;
import com.home.renthouse.network.Caller;
import com.home.renthouse.utils.ToolBox;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class InterestAPI extends BaseAPI {

    private final static String REQUEST_METHOD_GET_INTEREST = "getUserInterests.json?";
    private final static String REQUEST_METHOD_UPDATE_INTEREST = "updateUserInterests.json?";

    public InterestResponse getInterest(String token) throws BaseException {
        String url = "";
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("token", token);
        url = URLConstants.getUrl(baseUrl, REQUEST_METHOD_GET_INTEREST, param);
        return parseJson(url);
    }

    /**
     * 编辑，更新用户兴趣
     *
     * @param token
     * @param data
     * @return
     * @throws BaseException
     */
    public InterestResponse updateInterest(String token, ArrayList<InterestResponse.Interest> data) throws BaseException {
        String url = "";
        String hobbyString = "";

        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("token", token);
        if (!ToolBox.isCollectionEmpty(data)) {
            for (InterestResponse.Interest interest : data) {
                // The first element starts the string without a leading comma; each later element
                // appends a comma and its keyword.
                if (data.indexOf(interest) == 0) {
                    hobbyString = data.get(0).keyword;
                } else {
                    hobbyString = hobbyString + "," + interest.keyword;
                }
            }
        }
        param.put("hobby", hobbyString);
        url = URLConstants.getUrl(baseUrl, REQUEST_METHOD_UPDATE_INTEREST, param);
        return parseJson(url);
    }


    private InterestResponse parseJson(String url) throws BaseException {
        InterestResponse response = new InterestResponse();

        String jsonString = "";

        jsonString = Caller.doGet(url);
        // A null or empty body leaves the default response, so callers get a non-null object
        // whenever the method returns.
        if (!TextUtils.isEmpty(jsonString)) {
            InterestResponse models = mGson.fromJson(jsonString, new TypeToken<InterestResponse>() {
            }.getType());
            if (models != null) {
                response = models;
            }
        }
        return response;
    }

}

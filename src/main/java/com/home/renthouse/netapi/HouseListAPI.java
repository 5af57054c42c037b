/*
 * Loads one page of house listings. getHouseList builds a query from the request's token, district
 * keyword, paging, location, price, distance and layout filters, and chooses the whole-rent or
 * shared endpoint by renttype. It then logs the URL, GETs it and maps the JSON to a
 * HouseListResponse.
 */
package com.home.renthouse.netapi;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.HouseListRequest;
import com.home.renthouse.model.HouseListResponse;
import com.home.renthouse.network.Caller;
import com.home.renthouse.utils.DebugLog;

import java.util.LinkedHashMap;

public class HouseListAPI extends BaseAPI {

    private static final String METHOD_REQUEST_WHOLE = "getWholeList.json?";
    private static final String METHOD_REQUEST_SHARED = "getSharedList.json?";


    public HouseListResponse getHouseList(HouseListRequest request) throws BaseException {

        String url = buildHouseListParams(request);
        DebugLog.v("url = " + url);
        return parseHouseListResponse(url);
    }

    /**
     * 构建url参数
     *
     * @param request
     */
    private String buildHouseListParams(HouseListRequest request) {

        String url = "";
        String method;
        // Insertion order is kept, so getUrl receives the parameters in the order they are put
        // here.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("token", request.token);
        param.put("district", request.keyWord);
        // The ints become strings by concatenation, e.g. pageindex 2 is sent as "2".
        param.put("pageindex", request.pageindex + "");
        param.put("pagesize", request.pagesize+"");
        param.put("longitude", request.longitude);
        param.put("latitude", request.latitude);
        param.put("pricerange", request.pricerange);
        param.put("distance", request.distance);
        param.put("layout",request.layout);

        // Only the shared rent type selects the shared list; the whole type and any unrecognized
        // value go to the whole list.
        switch (request.renttype) {
            case AppConstants.HOUSE_RENTTYPE_WHOLE://整租
                method = METHOD_REQUEST_WHOLE;
                break;
            case AppConstants.HOUSE_RENTTYPE_SHARE://共享
                method = METHOD_REQUEST_SHARED;
                break;
            default:
                method = METHOD_REQUEST_WHOLE;
        }
        url = URLConstants.getUrl(baseUrl, method, param);


        return url;
    }

    /**
     * @param url 房源列表request返回response并解析json数据
     * @return 房源json的model class
     */
    public HouseListResponse parseHouseListResponse(String url) throws BaseException {

        String jsonString = Caller.doGet(url);
        HouseListResponse houseListResponse = new HouseListResponse();
        if (!TextUtils.isEmpty(jsonString)) {
            HouseListResponse response = mGson.fromJson(jsonString, new TypeToken<HouseListResponse>() {
            }.getType());
            if (response != null) {
                houseListResponse = response;
            }
        }
        return houseListResponse;
    }
}

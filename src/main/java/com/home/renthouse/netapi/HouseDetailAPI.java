/*
 * Fetches the detail record for a house, room or payment. getHouseDetail picks an endpoint and
 * query parameters from the request's type and rentType, then GETs the built URL and maps the JSON
 * body to a HouseDetailResponse, using the base URL and Gson instance from BaseAPI.
 */
package com.home.renthouse.netapi;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.HouseDetailRequest;
import com.home.renthouse.model.HouseDetailResponse;
import com.home.renthouse.network.Caller;

import java.util.LinkedHashMap;

public class HouseDetailAPI extends BaseAPI {

    /**
     * 出租整套房源详细
     */
    private static final String REQUEST_MEHOD_WHOLE = "getHouseDetails.json?";
    /**
     * 预订支付详细
     */
    private static final String REQUEST_METHOD_RESERVED = "getMyPaymentDetails.json?";
    /**
     * 定制整租支付
     */
    private static final String REQUEST_MEHOD_CUSTOM = "getCustomRoomDetails.json?";
    /**
     * 出租共享房源详细
     */
    private static final String REQUEST_MEHOD_SHARE = "getRoomDetails.json?";

    /**
     * Whenever it returns, the response is non-null; failures raised by the request propagate as
     * BaseException.
     */
    public HouseDetailResponse getHouseDetail(HouseDetailRequest request) throws BaseException {
        String url = bulidHouseDetailParams(request);
        return parseHouseDetailJson(url);
    }

    /**
     * 请求组合
     *
     * @param request
     * @return
     */
    private String bulidHouseDetailParams(HouseDetailRequest request) {
        String method = "";
        String bulidUrl;
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        params.put("token", request.token);

        // type picks the endpoint, and rentType refines it for types 0 and 2. For example, type 0
        // with rentType 2 gives the shared-room endpoint plus houseId, while type 5 sends only the
        // token.
        switch (request.type) {
            case 0://普通房源详细
            case 2://租户收藏房源
                switch (request.rentType) {
                    case 1://普通整租
                        method = REQUEST_MEHOD_WHOLE;
                        params.put("houseId", request.houseid);
                        break;
                    case 2://普通共享
                        params.put("houseId", request.houseid);
                        method = REQUEST_MEHOD_SHARE;
                        break;
                    // In this case, and for any rentType other than 1 or 2, method stays empty and
                    // no houseId is added, so the URL carries only the token.
                    case 3://定制单间
                        //定制单间暂时不做详细加载
                        break;
                }
                break;
            case 1://定制收藏房源
                params.put("houseId", request.houseid);
                method = REQUEST_MEHOD_CUSTOM;
                break;
            case 3://定制单间整租支付页面
                params.put("houseId", request.houseid);
                method = REQUEST_MEHOD_CUSTOM;
                break;
            case 5://租户预订
                method = REQUEST_METHOD_RESERVED;
                break;
            // Any other type, such as 4, falls back to the whole-house endpoint with houseId.
            default:
                method = REQUEST_MEHOD_WHOLE;
                params.put("houseId", request.houseid);
                break;
        }

        bulidUrl = URLConstants.getUrl(baseUrl, method, params);
        return bulidUrl;
    }

    /**
     * 解析房源详细
     *
     * @param url
     * @return
     * @throws BaseException
     */
    private HouseDetailResponse parseHouseDetailJson(String url) throws BaseException {
        String jsonString = Caller.doGet(url);
        // Gson yields null for a null or empty body; the check below turns that into an empty
        // response.
        HouseDetailResponse response = mGson.fromJson(jsonString, new TypeToken<HouseDetailResponse>() {
        }.getType());
        if (response == null) {
            response = new HouseDetailResponse();
        }
        return response;
    }

}

/*
 * Requests a payment from the sendPay endpoint. getTn copies the payment fields from the request
 * into the query, scales the amount and normalises the house and room ids. parseJson then maps the
 * reply to a UnionPayResponse.
 */
package com.home.renthouse.netapi;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.UnionPayRequest;
import com.home.renthouse.model.UnionPayResponse;
import com.home.renthouse.network.Caller;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.UserUtil;

import java.util.LinkedHashMap;

public class UnionPayAPI extends BaseAPI {

    private static final String METHOD = "sendPay.json?";

    public UnionPayResponse getTn(UnionPayRequest request) throws BaseException {
        String url = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The token comes from the stored user, not from the request object.
        params.put("token", UserUtil.getUserToken());
        // The amount is parsed to an int and multiplied by 100, e.g. "25" is sent as "2500".
        params.put("txnAmt", NumberFormatUtils.getInt(request.txnAmt) * 100 + "");
        params.put("orderDesc", request.orderDesc);
        params.put("payTypeid", request.payTypeid);
        params.put("payType", request.payType);
        params.put("customerNo", request.customerNo);
        params.put("payUnit", request.payUnit);
        params.put("payPeriod", request.payPeriod);

        // Null or empty ids are replaced by "" on the caller's request object itself, so that
        // object is changed by the call.
        request.houseId = TextUtils.isEmpty(request.houseId) ? "" : request.houseId;
        request.roomId = TextUtils.isEmpty(request.roomId) ? "" : request.roomId;
        params.put("houseId", request.houseId);
        params.put("roomId", request.roomId);

        params.put("renttype", request.renttype);
        url = URLConstants.getUrl(baseUrl, METHOD, params);
        return parseJson(url);
    }


    private UnionPayResponse parseJson(String url) throws BaseException {

        UnionPayResponse response = new UnionPayResponse();

        String jsonString = Caller.doGet(url);
        if (!TextUtils.isEmpty(jsonString)) {
            response = mGson.fromJson(jsonString, new TypeToken<UnionPayResponse>() {
            }.getType());
        }
        return response;
    }

}

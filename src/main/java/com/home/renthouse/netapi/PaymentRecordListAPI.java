/*
 * Fetches one page of payment records. The token, page index and page size go into the query, the
 * endpoint URL is built, and parseJson GETs it and maps the body to a PaymentRespones.
 */
package com.home.renthouse.netapi;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.PaymentRecordListRequest;
import com.home.renthouse.model.PaymentRespones;
import com.home.renthouse.network.Caller;

import java.util.LinkedHashMap;

public class PaymentRecordListAPI extends BaseAPI {

    private static final String METHOD = "getPayLogList.json?";

    /**
     * 获取支付记录列表
     *
     * @param request
     * @return
     */
    public PaymentRespones getPaymentRecordList(PaymentRecordListRequest request) throws BaseException {
        String url = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", request.token);
        // The ints become strings by concatenation, e.g. pageindex 1 is sent as "1".
        params.put("pageindex", "" + request.pageindex);
        params.put("pagesize", "" + request.pagesize);

        url = URLConstants.getUrl(baseUrl, METHOD, params);
        return parseJson(url);
    }

    private PaymentRespones parseJson(String url) throws BaseException {
        String jsonString = "";
        PaymentRespones response = new PaymentRespones();
        jsonString = Caller.doGet(url);
        // A null or empty body skips parsing and returns the default empty response.
        if (!TextUtils.isEmpty(jsonString)) {
            response = mGson.fromJson(jsonString, new TypeToken<PaymentRespones>() {
            }.getType());
        }
        return response;
    }

}

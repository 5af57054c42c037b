/*
 * Fetches the payment record list asynchronously. The anonymous task casts objects[0] back to the
 * PaymentRecordListRequest given to the inherited doAsyncTask and returns what
 * PaymentManager.getPaymentRecordList produces.
 */
package com.home.renthouse.controller;

import com.home.renthouse.base.controller.BaseController;
import com.home.renthouse.base.controller.DoAsyncTaskCallback;
import com.home.renthouse.base.controller.UpdateViewCallback;
import com.home.renthouse.manager.PaymentManager;
import com.home.renthouse.model.PaymentRecordListRequest;
import com.home.renthouse.model.PaymentRespones;

/**
 * 缴费记录列表Controller
 *
 */
public class PaymentContoller extends BaseController {
    /**
     * Each controller instance owns its own PaymentManager, used by every task it starts.
     */
    private PaymentManager manager=new PaymentManager();

    public void getPaymentRecordList(UpdateViewCallback<PaymentRespones>updateViewCallback,PaymentRecordListRequest paymentRecordListRequest){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,PaymentRespones>(){

            @Override
            public PaymentRespones doAsyncTask(Object... objects) throws Exception {
                return manager.getPaymentRecordList((PaymentRecordListRequest)objects[0]);
            }
        }, paymentRecordListRequest);
    }
}

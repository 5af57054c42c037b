/*
 * Gives the advice screen two asynchronous operations: submitting an advice entry and fetching the
 * advice list. Each wraps one AdviceManager call in an anonymous DoAsyncTaskCallback and hands it,
 * together with the value it needs, to the inherited doAsyncTask.
 */
package com.home.renthouse.controller;

import com.home.renthouse.base.controller.BaseController;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.base.controller.DoAsyncTaskCallback;
import com.home.renthouse.base.controller.UpdateViewCallback;
import com.home.renthouse.manager.AdviceManager;
import com.home.renthouse.model.AddAdviceRequest;
import com.home.renthouse.model.AdviceListResponse;
import com.home.renthouse.model.AdviceResponse;

/**
 * 发表意见页面Controller
 *
 */
public class AdviceController extends BaseController {
    /**
     * One manager per controller instance, reached from each anonymous task through the enclosing
     * object.
     */
    private AdviceManager manager=new AdviceManager();

    /**
     * 添加意见
     * @param updateViewCallback
     * @param addAdviceRequest
     */
    public void addAdvice(CommonUpdateViewCallback<AdviceResponse>updateViewCallback,AddAdviceRequest addAdviceRequest){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,AdviceResponse>(){

            @Override
            public AdviceResponse doAsyncTask(Object... params) throws Exception {
                // The request is passed to doAsyncTask as the only trailing argument and read back
                // as params[0]. The cast relies on that single-argument order, and a null request
                // passes the cast unchanged.
                return manager.addAdvice((AddAdviceRequest)params[0]);
            }
        }, addAdviceRequest);
    }

    /**
     * 获取发表意见列表
     * @param updateViewCallback
     * @param token
     */
    public void getAdviceList(UpdateViewCallback<AdviceListResponse>updateViewCallback,String token){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,
                AdviceListResponse>(){

            @Override
            public AdviceListResponse doAsyncTask(Object... params) throws Exception {
                // The token is also the sole trailing argument, so params[0] is its only slot, and
                // the String cast accepts null.
                return manager.getAdviceList((String)params[0]);
            }
        }, token);
    }
}

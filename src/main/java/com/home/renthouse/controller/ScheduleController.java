/*
 * Serves the current repair schedule with two asynchronous ScheduleManager calls: the list for a
 * token and the detail of one schedule entry. Each is given to the inherited doAsyncTask as an
 * anonymous task that reads its arguments from the varargs array by position.
 */
package com.home.renthouse.controller;

import com.home.renthouse.base.controller.BaseController;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.base.controller.DoAsyncTaskCallback;
import com.home.renthouse.manager.ScheduleManager;
import com.home.renthouse.model.ScheduleDetailResponse;
import com.home.renthouse.model.ScheduleResponse;

/**
 * 当前报修列表
 *
 */
public class ScheduleController extends BaseController {
    private ScheduleManager manager=new ScheduleManager();

    /**
     * 获取当前报修列表
     * @param updateViewCallback
     * @param token
     */
    public void getSchedultList(CommonUpdateViewCallback<ScheduleResponse>updateViewCallback,String token){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, ScheduleResponse>(){

            @Override
            public ScheduleResponse doAsyncTask(Object... params) throws Exception {
                // The token is the only trailing argument here, so params[0] is the only slot
                // read.
                return manager.getSchedultList((String)params[0]);
            }
        }, token);
    }

    /**
     *获取房屋报修详情
     * @param updateViewCallback
     * @param token
     */
    public void getScheduleDetail(CommonUpdateViewCallback<ScheduleDetailResponse>updateViewCallback,String token,String scheduleId){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,
                ScheduleDetailResponse>(){

            @Override
            public ScheduleDetailResponse doAsyncTask(Object... params) throws Exception {
                // token is params[0] and scheduleId is params[1]. Both are Strings, so swapping
                // the trailing arguments would pass the casts but send each value to the wrong
                // manager parameter.
                return manager.getScheduleDetail((String)params[0],(String)params[1]);
            }
        }, token,scheduleId);
    }
}

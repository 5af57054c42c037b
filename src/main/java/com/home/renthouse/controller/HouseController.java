/*
 * Provides the house screens with four asynchronous HouseManager calls: the filtered house list, a
 * house's detail, adding a house to the appointment list, and the filter conditions. Each method
 * gives the inherited doAsyncTask an anonymous DoAsyncTaskCallback plus the arguments that
 * callback reads back by index. The exception is getCondition, which passes none.
 */
package com.home.renthouse.controller;

import com.home.renthouse.base.controller.BaseController;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.base.controller.DoAsyncTaskCallback;
import com.home.renthouse.base.controller.UpdateViewCallback;
import com.home.renthouse.manager.HouseManager;
import com.home.renthouse.model.AddHouseToListRequest;
import com.home.renthouse.model.AddHouseToListResponse;
import com.home.renthouse.model.HouseDetailRequest;
import com.home.renthouse.model.HouseDetailResponse;
import com.home.renthouse.model.HouseListRequest;
import com.home.renthouse.model.HouseListResponse;

/**
 * 获取房源列表
 *
 */
public class HouseController extends BaseController {

    /**
     * Reused by every task this controller creates.
     */
    private HouseManager manager=new HouseManager();

    public void getHouseList(UpdateViewCallback<HouseListResponse> udpateViewCallBack, HouseListRequest request, int from){
        doAsyncTask(udpateViewCallBack, new DoAsyncTaskCallback<Object, HouseListResponse>(){

            @Override
            public HouseListResponse doAsyncTask(Object... params) throws Exception {
                // request is params[0] and from, an int autoboxed to Integer, is params[1],
                // matching the argument order request, from. Reversing that order would fail the
                // HouseListRequest cast.
                return manager.getHouseList((HouseListRequest)params[0],(Integer)params[1]);
            }
        },request,from);
    }

    /**
     * 获取房源详情
     * @param udpateViewCallBack
     * @param request
     */
    public void getHouseDetail(UpdateViewCallback<HouseDetailResponse> udpateViewCallBack,HouseDetailRequest request){
        doAsyncTask(udpateViewCallBack, new DoAsyncTaskCallback<Object, HouseDetailResponse>(){

            @Override
            public HouseDetailResponse doAsyncTask(Object... params) throws Exception {
                return manager.getHouseDetail((HouseDetailRequest)params[0]);
            }
        },request);
    }

    /**
     * 添加预约看房列表接口
     * @param updateViewCallback
     * @param addHouseToListRequest
     */
    public void addHouseToList(CommonUpdateViewCallback<AddHouseToListResponse>updateViewCallback,AddHouseToListRequest addHouseToListRequest){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,
                AddHouseToListResponse>(){

            @Override
            public AddHouseToListResponse doAsyncTask(Object... params) throws Exception {
                // The add request is the only trailing argument and is read back as params[0].
                return manager.addHouseToList((AddHouseToListRequest)params[0]);
            }
        }, addHouseToListRequest);
    }

    public void getCondition(CommonUpdateViewCallback<HouseListResponse>updateViewCallback){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, HouseListResponse>(){

            @Override
            public HouseListResponse doAsyncTask(Object... objects) throws Exception {
                // No trailing arguments are passed to doAsyncTask, so the objects array is never
                // read and the manager call takes no input.
                return manager.getCondition();
            }
        });
    }
}

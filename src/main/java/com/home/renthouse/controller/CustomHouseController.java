/*
 * Groups the asynchronous calls for user-added houses: listing, publishing, adding, the user's own
 * houses, viewing records, and the apply list and apply details. Every method wraps one
 * CustomHouseManager call in an anonymous DoAsyncTaskCallback and gives it to the inherited
 * doAsyncTask with its arguments. The task reads those arguments back from the varargs array by
 * position, so the order of the trailing arguments must match the indices used in the casts. All
 * seven methods use CustomHouseListResponse as their result type.
 */
package com.home.renthouse.controller;

import com.home.renthouse.base.controller.BaseController;
import com.home.renthouse.base.controller.DoAsyncTaskCallback;
import com.home.renthouse.base.controller.UpdateViewCallback;
import com.home.renthouse.manager.CustomHouseManager;
import com.home.renthouse.model.AddCustomHouseRequest;
import com.home.renthouse.model.AddCustomRoomToListRequest;
import com.home.renthouse.model.CustomHouseListRequest;
import com.home.renthouse.model.CustomHouseListResponse;

public class CustomHouseController extends BaseController {
    /**
     * Single manager instance reused by every task this controller creates.
     */
    private CustomHouseManager manager = new CustomHouseManager();

    /**
     * 获取用户新增房源列表
     * @param udpateViewCallBack
     * @param request
     */
    public void getHouseList(UpdateViewCallback<CustomHouseListResponse> udpateViewCallBack,
                             CustomHouseListRequest request) {
        doAsyncTask(udpateViewCallBack, new DoAsyncTaskCallback<Object, CustomHouseListResponse>() {
            @Override
            public CustomHouseListResponse doAsyncTask(Object... params) throws Exception {
                // The list request is the sole trailing argument and is read back as params[0]; a
                // null request passes the cast unchanged.
                return manager.getHouseList((CustomHouseListRequest) params[0]);
            }
        }, request);
    }

    /**
    *发布新增房源
    */
    public void addCustomRoomToList(UpdateViewCallback<CustomHouseListResponse> updateViewCallBack,
                                    AddCustomRoomToListRequest addCustomRoomToListRequest){
        doAsyncTask(updateViewCallBack, new DoAsyncTaskCallback<Object, CustomHouseListResponse>() {
            @Override
            public CustomHouseListResponse doAsyncTask(Object... objects) throws Exception {
                return manager.addCustomRoomToList((AddCustomRoomToListRequest) objects[0]);
            }
        }, addCustomRoomToListRequest);
    }


    /**
     * 后台添加用户自定义房源
     * @param updateViewCallback
     * @param addCustomHouseRequest
     */
    public void addCustomHouse(UpdateViewCallback<CustomHouseListResponse> updateViewCallback,
                               AddCustomHouseRequest addCustomHouseRequest) {
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, CustomHouseListResponse>() {
            @Override
            public CustomHouseListResponse doAsyncTask(Object... objects) throws Exception {
                return manager.addCustomHouse((AddCustomHouseRequest) objects[0]);
            }
        }, addCustomHouseRequest);
    }

    /**
     * 获取我的房源列表
     * @param updateViewCallback
     * @param token
     */
    public void getMyHouseList(UpdateViewCallback<CustomHouseListResponse> updateViewCallback
            , String token, int type) {
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, CustomHouseListResponse>() {
            @Override
            public CustomHouseListResponse doAsyncTask(Object... objects) throws Exception {
                // token and type are passed in that order, so objects[0] is the String and
                // objects[1] the Integer. type is an int autoboxed into the Object varargs array
                // (for example 2 becomes Integer 2), so the Integer cast never sees null. Swapping
                // the order would throw ClassCastException.
                return manager.getMyHouseList((String) objects[0],(Integer) objects[1]);
            }
        }, token, type);
    }

    /**
     * 我的看房记录
     * @param updateViewCallback
     * @param token
     */
    public void getMyChooseHouseList(UpdateViewCallback<CustomHouseListResponse> updateViewCallback,String token){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,
                CustomHouseListResponse>(){

            @Override
            public CustomHouseListResponse doAsyncTask(Object... objects) throws Exception {
                return manager.getMyCustomApplyList((String)objects[0]);
            }
        }, token);
    }

    /**
     * 我的房源申请列表
     * @param updateViewCallback
     * @param token
     */
    public void getMyCustomApplyList(UpdateViewCallback<CustomHouseListResponse> updateViewCallback,String token){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,
                CustomHouseListResponse>(){

            @Override
            public CustomHouseListResponse doAsyncTask(Object... objects) throws Exception {
                return manager.getMyCustomApplyList((String)objects[0]);
            }
        }, token);
    }

    /**
     * 我的房源申请详情
     * @param updateViewCallback
     * @param token
     */
    public void getCustomApplyDetails(UpdateViewCallback<CustomHouseListResponse> updateViewCallback,String token,String customApplyId){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,
                CustomHouseListResponse>(){

            @Override
            public CustomHouseListResponse doAsyncTask(Object... objects) throws Exception {
                // token is objects[0] and customApplyId is objects[1], both cast to String.
                // Because both slots have the same type, swapping them would not fail a cast but
                // would send each value to the manager in the other's position.
                return manager.getCustomApplyDetails((String)objects[0],(String)objects[1]);
            }
        }, token,customApplyId);
    }

}

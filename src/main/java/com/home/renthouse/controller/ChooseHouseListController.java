/*
 * Backs the viewing-list screen with three asynchronous operations on ChooseHouseListManager:
 * loading the list for a token, moving selected houses into an appointment, and deleting entries.
 * Each public method builds an anonymous DoAsyncTaskCallback whose body unpacks its argument by
 * position and returns the manager's response. It then passes that callback and the argument to
 * the inherited doAsyncTask.
 */
package com.home.renthouse.controller;

import com.home.renthouse.base.controller.BaseController;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.base.controller.DoAsyncTaskCallback;
import com.home.renthouse.base.controller.UpdateViewCallback;
import com.home.renthouse.manager.ChooseHouseListManager;
import com.home.renthouse.model.AddOrderHouseRequest;
import com.home.renthouse.model.AddOrderHouseRespones;
import com.home.renthouse.model.DeleteChooseHouseRequest;
import com.home.renthouse.model.DeleteChooseHouseResponse;
import com.home.renthouse.model.HouseListResponse;

/**
 * 该类表示看房清单Controller
 *
 */
public class ChooseHouseListController extends BaseController {

    /**
     * Shared by all three operations of this controller instance; the anonymous tasks reach it
     * through the enclosing object.
     */
    private ChooseHouseListManager manager=new ChooseHouseListManager();

    public void getHouseList(CommonUpdateViewCallback<HouseListResponse> updateViewCallback,String token) {
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, HouseListResponse>(){

            @Override
            public HouseListResponse doAsyncTask(Object... params)
                    throws Exception {
                // The token given to doAsyncTask comes back as params[0]; no other argument is
                // passed, so index 0 is the only slot read.
                return manager.getHouseList((String)params[0]);
            }
        },token);
    }

    /**
     * 把选中的房源添加到预约看房接口
     * @param updateViewCallback
     * @param addOrderHouseRequest
     */
    public void addOrderHouseAPI(UpdateViewCallback<AddOrderHouseRespones>updateViewCallback,AddOrderHouseRequest addOrderHouseRequest){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,
                AddOrderHouseRespones>(){

            @Override
            public AddOrderHouseRespones doAsyncTask(Object... params) throws Exception {
                return manager.addOrderHouseList((AddOrderHouseRequest)params[0]);
            }
        }, addOrderHouseRequest);
    }

    /**
     * 删除选择看房列表接口
     * @param updateViewCallback
     * @param deleChooseHouseRequest
     */
    public void deleteChooseHouse(UpdateViewCallback<DeleteChooseHouseResponse>updateViewCallback,DeleteChooseHouseRequest deleChooseHouseRequest){
        // The delete request is the only trailing argument, so it is read as params[0]. A value of
        // another type in that slot would fail the cast with ClassCastException when the task body
        // runs.
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,DeleteChooseHouseResponse>(){

            @Override
            public DeleteChooseHouseResponse doAsyncTask(Object... params) throws Exception {
                return manager.deleteChooseHouse((DeleteChooseHouseRequest)params[0]);
            }
        }, deleChooseHouseRequest);
    }
}

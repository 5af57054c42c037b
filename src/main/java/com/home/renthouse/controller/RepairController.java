/*
 * Handles repair features through four asynchronous RepairManager calls: adding a repair record,
 * the user's repair list, the equipment being repaired, and the details of repaired houses and
 * equipment. Each method wraps its manager call in an anonymous DoAsyncTaskCallback for the
 * inherited doAsyncTask and passes one argument, read back as objects[0]. All four report a
 * RepairResponse through a CommonUpdateViewCallback.
 */
package com.home.renthouse.controller;

import com.home.renthouse.base.controller.BaseController;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.base.controller.DoAsyncTaskCallback;
import com.home.renthouse.manager.RepairManager;
import com.home.renthouse.model.AddRepairRequest;
import com.home.renthouse.model.RepairResponse;

/**
 * 维修列表Controller
 *
 */
public class RepairController extends BaseController {
    /**
     * One manager shared by all four operations of a controller instance.
     */
    private RepairManager manager=new RepairManager();

    /**
     * 添加修复记录
     * @param updateViewCallback
     * @param addRepairRequest
     */
    public void addRepair(CommonUpdateViewCallback<RepairResponse>updateViewCallback,AddRepairRequest addRepairRequest){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,RepairResponse>() {

            @Override
            public RepairResponse doAsyncTask(Object... objects) throws Exception {
                // The add request is cast back from objects[0]; the cast lets a null request
                // through unchanged.
                return manager.addRepair((AddRepairRequest)objects[0]);
            }
        },addRepairRequest);
    }

    /**
     * 获取个人保修记录列表
     * @param updateViewCallback
     * @param token
     */
    public void getRepairList(CommonUpdateViewCallback<RepairResponse>updateViewCallback,String token){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,RepairResponse>(){

            @Override
            public RepairResponse doAsyncTask(Object... objects) throws Exception {
                // The three token-based calls differ only in which manager method they invoke, and
                // each reads the token from objects[0].
                return manager.getRepairList((String)objects[0]);
            }
        },token);
    }

    /**
     * 正在修复的设备列表
     * @param updateViewCallback
     * @param token
     */
    public void getRepairEquipmentList(CommonUpdateViewCallback<RepairResponse>updateViewCallback,String token){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,RepairResponse>(){

            @Override
            public RepairResponse doAsyncTask(Object... objects) throws Exception {
                return manager.getRepairEquipmentList((String)objects[0]);
            }
        },token);
    }


    /**
     * 被修复的房源和设备列表的详情
     * @param updateViewCallback
     * @param token
     */
    public void getCustomHouseEquipmentList(CommonUpdateViewCallback<RepairResponse>updateViewCallback,String token){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,RepairResponse>(){

            @Override
            public RepairResponse doAsyncTask(Object... objects) throws Exception {
                return manager.getCustomHouseEquipmentList((String)objects[0]);
            }
        },token);
    }
}

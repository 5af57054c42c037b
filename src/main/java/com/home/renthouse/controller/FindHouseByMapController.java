/*
 * Serves map-based house search with two asynchronous FindHouseByMapManager calls: one for the
 * house count of a map district and one for the house list of a map area. Each call is handed to
 * the inherited doAsyncTask as an anonymous task that unpacks its arguments from the varargs array
 * by position.
 */
package com.home.renthouse.controller;

import com.home.renthouse.base.controller.BaseController;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.base.controller.DoAsyncTaskCallback;
import com.home.renthouse.manager.FindHouseByMapManager;
import com.home.renthouse.model.HouseListResponse;
import com.home.renthouse.model.MapHouseDistrictRequest;
import com.home.renthouse.model.MapHouseListRequest;
import com.home.renthouse.model.MapHouseResponse;

/**
 * 该类表示按地图找房Controller
 *
 */
public class FindHouseByMapController extends BaseController {

    private FindHouseByMapManager manager=new FindHouseByMapManager();

    /**
     * 获取地图上的房源总数
     * @param updateViewCallback
     */
    public void getHouseTotal(CommonUpdateViewCallback<MapHouseResponse> updateViewCallback, MapHouseDistrictRequest mapHouseDistrictRequest, int type){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, MapHouseResponse>(){

            @Override
            public MapHouseResponse doAsyncTask(Object... objects) throws Exception {
                // The district request is objects[0] and the int type, autoboxed to Integer, is
                // objects[1], matching the trailing arguments mapHouseDistrictRequest, type. The
                // Integer cast cannot see null because type is primitive.
                return manager.getHouseTotal((MapHouseDistrictRequest)objects[0],(Integer) objects[1]);
            }
        }, mapHouseDistrictRequest, type);
    }


    /**
     * 获取地图区域下的竖线房源列表
     * @param updateViewCallback
     */
    public void getHouseList(CommonUpdateViewCallback<HouseListResponse>updateViewCallback,MapHouseListRequest mapHouseListRequest){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, HouseListResponse>(){

            @Override
            public HouseListResponse doAsyncTask(Object... objects) throws Exception {
                return manager.getHouseList((MapHouseListRequest)objects[0]);
            }
        },mapHouseListRequest);
    }
}

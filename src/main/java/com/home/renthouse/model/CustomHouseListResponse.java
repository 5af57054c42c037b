package com.home.renthouse.model;

import java.util.ArrayList;

public class CustomHouseListResponse extends BaseJsonModel
{


  public class Data
  {
    public ArrayList<House> houseList;//	否 	宿舍/公寓列表
    public ArrayList<House> roomList;//	否 	房间列表
    public ArrayList<House> customApplyList;
    public ArrayList<House> customRoomlist;//	否 	我选择的房间列表
    public ArrayList<House> myCustomRoomlist;//	否 	我选择的房间列表
    public ArrayList<HouseConfig> equipment;// 是	设备
    /**
     * commont is a single detail object here, unlike the list of the same name in
     * HouseDetailResponse.
     */
    public CustomHouseDetail commont;
  }

  public Data data;

}

package com.home.renthouse.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shared by list, detail and schedule replies. Fields that a given reply does not send stay null.
 */
public class House implements Serializable
{

  public String id;// 否 	id
  public String myChooseRoomId;
  public String housename;// 	否 	房源名
  public String district;// 	否 	区域
  public String village;// 	否 	详细地址
  public String presetrent;// 	否 	期望房租或租金
  public String customusercount;// 	否 	定制人数
  public String customstatus;// 	否 	定制状态
  public String houseId;
  public String roomId;
  public String distance;//	距离
  public String housekeeper;
  public String housekeeper_phone;
  public String price;

  /**
   * houseid and houseId are separate fields that differ only in case, so check which one a reply
   * fills.
   */
  public String houseid;// 整租

  public String roomname;// 合租


  public String layout;
  public String acreage;//面积

  public String floor;//楼层

  public String thumburl;// 缩略图

  public String imageUrl;

  public String renttype;

  public String roomcount;

  public String longitude;
  public String latitude;

  public String survey;//调查 后台   -1已经调查   1 没调查

  public String auditstatus;

  public ArrayList<String> tags;

  /**
   * isSelected is not part of the documented reply and starts false.
   */
  public boolean isSelected; //判断是否选中

}

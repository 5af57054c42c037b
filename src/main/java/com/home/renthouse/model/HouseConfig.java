package com.home.renthouse.model;

public class HouseConfig
{

 /**
  *

  │     ├──equipmentid	string	否 	设备类型id
  │     ├──keyvalue	string	否 	设备唯一标识，例如：灶具为gasstove 冰箱为icebox
  │     ├──keyname	string	否 	设备名称
  │     ├──content	string	否 	非０表示设备存在*/


  public String equipmentid;
  public String keyvalue;
  public String keyname;
  /**
   * Any value other than "0" marks the item as present. It is a string, so compare it as text.
   */
  public String content;
  public String icon;
  public String isExist;//是否存在


/*
   * 公共 外围 配套 设施
   *
*/

  public String icon2;
  public String sortid;
  public String keyword;
  public String valuename;

  public boolean isSelected; //判断是否选中

}

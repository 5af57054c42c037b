package com.home.renthouse.model;

import java.io.Serializable;

public class Condition implements Serializable
{
/*   【返回】
   |--d	string 	否 	系统当前最新一个查找条件对应的关键字
   |--keyword	string	否 	筛选条件的关键字
   |--distractid	string	否 	区域ID
   |--sortid	string	否 	筛选条件的ID
   |--typeid	string	否 	筛选条件的类型：１：租　２：拼　３：地铁　４：排序　５：亮点　６：户型
   |--value	string	否 	筛选条件的图片名称*/

  public String keyword;
  /**
   * The name follows the reply key, spelling included. Renaming it stops it filling and changes
   * the serialized form.
   */
  public String distractid;
  public String sortid;
  public String typeid;
  public String value;


}

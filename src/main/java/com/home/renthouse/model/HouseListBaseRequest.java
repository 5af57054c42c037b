package com.home.renthouse.model;

/**
 * Base of the list requests. token starts as an empty string rather than null.
 */
public class HouseListBaseRequest
{
  /***
   * 【错误码】
   *
   * ├──keyWord	Object	否 	搜索关键字
   * ├──distance	Object	否 	距离
   * ├──pricerange	Object	否 	房屋价位
   * ├──layout	Object	否 	户型
   * ├──sortid	Object	否 	排序条件
   * ├──typeid	Object	否 	关键字
   */


  public String token="";//	string	否 	用户token
}

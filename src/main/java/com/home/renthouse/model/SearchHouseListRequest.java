package com.home.renthouse.model;

import java.io.Serializable;

public class SearchHouseListRequest extends HouseListBaseRequest implements Serializable
{

  public int pageindex=1;// 是	页码，从1开始增加
  public  int pagesize=20;// 是	每页最多显示的条数  范围：10~50
  public String  pricerange;//否 	房屋价位
  public  String distance;//否 	距离
  public String  keyWord;//否 	名称关键字

  public String	 layout;//否	户型


  /**
   * layout is not a parameter and stays null. pageindex and pagesize keep their defaults.
   */
  public   SearchHouseListRequest(String token, String pricerange, String distance, String keyWord){
    this.token = token;
    this.pricerange = pricerange;
    this.distance = distance;
    this.keyWord = keyWord;
  }

}

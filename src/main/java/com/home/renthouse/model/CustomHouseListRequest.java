package com.home.renthouse.model;

public class CustomHouseListRequest extends HouseListBaseRequest
{
  public int pageindex=1;// 是	页码，从1开始增加
  public int pagesize=20;// 是	每页最多显示的条数  范围：10~50
  public String pricerange="";// 是	期望价位
  public String distance="";// 是	地点的经纬度
  public String layout="";// 是	户型
  public String longitude="";// 是	经度
  public String latitude="";// 是	纬度
  public String keyWord="";// 否	地名关键字

  /**
   * Sets every filter from the arguments. pageindex and pagesize keep 1 and 20, so set them
   * afterwards to move through pages.
   */
  public CustomHouseListRequest(String token, String keyWord, String longitude, String latitude, String pricerange, String layout, String distance){

    this.token = token;
    this.keyWord =keyWord;
    this.longitude = longitude;
    this.latitude = latitude;
    this.pricerange = pricerange;
    this.distance = distance;
    this.layout=layout;
  }

}

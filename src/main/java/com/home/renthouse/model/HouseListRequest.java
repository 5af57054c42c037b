package com.home.renthouse.model;

/**
 * The defaults ask for page 1 with 20 items, whole rent (renttype 1) and empty filter strings.
 */
public class HouseListRequest extends HouseListBaseRequest
{

  /**	keyWord	string	是	地名关键字
   pricerange	string	是	房屋价位
   distance	string	是	地点的经纬度
   layout	string	是	户型
   sortdesc	int	是	排序ｉｄ
   longitude	string	是	经度
   latitude	string	是	纬度
   renttype	int	是	房屋类型：整租ID为1，合租ID为2
   pageindex	int	是	页码，从1开始增加
   pagesize	int	是	每页最多显示的条数　范围：10－50*/

  public int pageindex=1;
  /**
   * The default of 20 lies within the allowed 10 to 50, and any change must stay in that range.
   */
  public       int  pagesize=20;
  public              String pricerange="";//	是	期望价位

  public    String distance="";

  public String layout="";

  //整租:1       合租：2
  public int renttype=1;

  public String longitude="";

  public String	latitude="";

  public String	keyWord="";//否 	地名关键字，可以为空字符串


  public HouseListRequest(String token, String keyWord, String longitude, String latitude, String pricerange, String layout, String distance){

    this.token = token;
    this.keyWord =keyWord;
    this.longitude = longitude;
    this.latitude = latitude;
    this.pricerange = pricerange;
    this.layout = layout;
    this.distance = distance;

  }


}

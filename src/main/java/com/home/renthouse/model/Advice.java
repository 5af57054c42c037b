package com.home.renthouse.model;

public class Advice
{
/*

id	string	否 	意见id
adviceuser	string	否 	提意见者名称
advicemobile	string	否 	提意见者手机号
descript	string	否 	建议意见
imageurl	string	否 	意见相关图片
thumbimageurl	string	否 	缩略图名称
inputtime	string	否 	提建议时间，示例值：“20160112120336”

*/

  public String id;

  public String adviceuser;

  public String advicemobile;

  public String descript;

  public String imageurl;

  public String thumbimageurl;

  /**
   * inputtime is fourteen digits in yyyyMMddHHmmss order, with no separators.
   */
  public String inputtime;




}

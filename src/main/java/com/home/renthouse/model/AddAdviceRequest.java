package com.home.renthouse.model;

/**
 * Plain field holder with no checks of its own; callers must meet the rules in the field notes.
 */
public class AddAdviceRequest
{
  public String token;   //	是	用户token
  public String descript;//	是	建议意见字符串，不允许为空，也不能全为空格

  public String advicemobile;   //	否	用户手机号，长度11
  public String imageurl;       //	否	用户反馈图片地址
}

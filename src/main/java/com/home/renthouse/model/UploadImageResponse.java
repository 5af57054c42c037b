package com.home.renthouse.model;

public class UploadImageResponse extends BaseJsonModel
{
  /*【返回】
    ├──imgpath	string	否 	图片上传后存储路径*/
  public class Data
  {
    public String imgPath;
  }
  /**
   * Null until filled, so read data.imgPath only after checking code.
   */
  public Data data;
}

package com.home.renthouse.model;

/**
 * Reads data as a plain string, which matches the success reply where data is empty.
 */
public class AdviceResponse extends BaseJsonModel
{
  /**

   *【返回】
   *
   * {
   "data": "",
   "msg": "成功添加数据",
   "code": "200"
   }
   *
   * *【错误情况】
   { "data": { "token": [ "此token没有生成", "用户未登录" ], "imageurl": [ "图片上传失败" ] }, "msg": "啦啦啦", "code": "400" }*/

  public String data;
}

/*
 * Common reply fields, a message text and a status code string, inherited by most reply types.
 */
package com.home.renthouse.model;

public class BaseJsonModel
{

  /**{"data":"","msg":"用户名重复","code":"400"}*/

  public String msg;

  public String code;



}

/*
 * Reply whose data holds one content string, beside the inherited msg and code.
 */
package com.home.renthouse.model;

public class AddOrderHouseRespones extends BaseJsonModel
{

  public class Data
  {
    public String content;
  }


  public Data data;


}

package com.home.renthouse.model;

import java.util.ArrayList;

public class InterestResponse extends BaseJsonModel
{
  /**
   *
   *Interests	object	否 	意向列表
   ├──sortid	string	否 	意向ID
   ├──keyword	string	否 	意向类型
   ├──keyname	string	否 	意向标识
   ├──value	string	否 	意向值*/


  public class Interest
  {

    public String sortid;
    public String keyword;// 	否 	意向类型
    public String keyname;// 	否 	意向标识
    public String value;

  }

  public class Data
  {

    public ArrayList<Interest> interests;
  }


  /**
   * Null until a reply with a data object fills it, so check it before reading interests.
   */
  public Data data;

}

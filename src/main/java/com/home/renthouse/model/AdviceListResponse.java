/*
 * Reply whose data wraps the list of Advice entries, beside msg and code.
 */
package com.home.renthouse.model;

import java.util.ArrayList;

public class AdviceListResponse extends BaseJsonModel
{

  public class Data
  {

 public   ArrayList<Advice> adviceList;
  }


  public Data data;



}

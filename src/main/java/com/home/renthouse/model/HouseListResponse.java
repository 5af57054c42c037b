/*
 * House list reply: data holds three House lists (house, wholelist, sharedlist) and the filter
 * Condition entries in d.
 */
package com.home.renthouse.model;

import java.util.ArrayList;

public class HouseListResponse extends BaseJsonModel
{


  public class Data
  {
      public    ArrayList<House > house;
      public    ArrayList<House > wholelist;
      public    ArrayList<House > sharedlist;

      public ArrayList<Condition>d;
  }

  public Data data;

}

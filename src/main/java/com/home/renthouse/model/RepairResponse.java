/*
 * Repair reply whose data holds repair records and the equipment choices listed in keywords.
 */
package com.home.renthouse.model;

import java.util.ArrayList;

public class RepairResponse extends BaseJsonModel
{

  public class Data
  {

    public ArrayList<RepairListItem> repairList;
    public ArrayList<HouseConfig> keywords;

  }


  public Data data;



}

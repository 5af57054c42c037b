/*
 * Schedule detail reply: one Schedule plus its wholelist and sharedlist houses; no msg or code.
 */
package com.home.renthouse.model;

import java.util.ArrayList;

public class ScheduleDetailResponse
{
  public class Data
  {

    public Schedule schedule;
    public ArrayList<House> wholelist;
    public ArrayList<House>sharedlist;

  }

  public Data data;



}

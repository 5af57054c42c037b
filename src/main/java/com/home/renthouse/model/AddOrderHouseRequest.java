package com.home.renthouse.model;

import java.util.ArrayList;

/**
 * token：用户的token
 * houses：[  需要预约的房屋id   1,2，3]
 * rooms：[  需要预约的房间id     1，2，3，4]
 * reservationtime:预约时间
 * appointmenttime:预约时间
 * remarks:预约备注
 * ***/

public class AddOrderHouseRequest
{
  public String token;
  public String remarks;
  /**
   * appointmenttime and reservationtime carry the same description, but only reservationtime
   * states a format.
   */
  public String appointmenttime;
  public ArrayList<String> houses;
  public ArrayList<String> rooms;
  public String reservationtime;//预约时间yyyy-MM-dd HH:mm:ss

  public String userName;

}

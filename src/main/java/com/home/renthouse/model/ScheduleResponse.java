package com.home.renthouse.model;

import java.util.ArrayList;

/**
 * Not a BaseJsonModel, so msg, code and the top-level token in the reply are not held.
 */
public class ScheduleResponse
{

  /*"data": {
          "schedule": [
          {
          "appointconfirmtime": "20160328205427",
          "content": "",
          "appointmenttime": "",
          "choosestatus": "0",
          "id": "1"
          }
          ]
          },
          "msg": "成功获取数据",
          "code": "200",
          "token": ""
          }
          */




  public class Data
  {

    public ArrayList<Schedule>schedule;
  }

  public Data data;


}

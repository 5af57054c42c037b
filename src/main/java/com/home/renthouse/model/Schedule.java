package com.home.renthouse.model;

import java.util.ArrayList;

public class Schedule
{
  public String appointconfirmtime;
  public String total;
  public String content;
  public String appointmenttime;
  /**
   * choosestatus is a string: "0" when staff posted the schedule and "1" when the customer did.
   */
  public String choosestatus;
  public String managername;
  public String managermobile;
  public String scheduleId;

  public ArrayList<House> wholelist;
  public ArrayList<House> sharedlist;

  /*
appointconfirmtime	string	否 	提交预约数量
total	string	否 	预约时间 YYYY-MM-DD hh:mm:ss
content	string	否 	预约房源详情
appointmenttime	string	否 	安排排程设置时间
choosestatus	int	否 	工作人员,０：发布者是员工 １：发布者为客户
managername	string	否 	管理员姓名
managermobile	string	否 	管理员手机号码
scheduleId	string	否 	排程ID
*/


}

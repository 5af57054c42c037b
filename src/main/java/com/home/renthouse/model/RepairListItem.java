package com.home.renthouse.model;

public class RepairListItem
{
  /**
   *
   * repairtime	string	否 	发起报修的时间，示例值：“20160112170000”，表示 2016年1月12日17点00分00秒
   * posttime	string	否 	发起报修的时间
   * linktime	string	否 	联系报修的时间
   * completetime	string	否 	完成报修的时间，没有完成则为string空
   *id	string	否 	报修维修ID
   *status	int	否 	推送状态
   *equipment	string	否 	维修设备类型中文字符串
   *repairno	string	否 	维修单号，示例值：“201601150008”
   *faultdesc	string	否 	故障描述
   *managername	string	否 	处理人名称
   *managermobile	string	否 	处理人手机号
   confirmtime	住户已确认时间格式
   *
   * */

  public String repairtime;

  public String posttime;

  public String linktime;

  /**
   * Empty while the repair is open, so an empty value marks an unfinished repair.
   */
  public String completetime;

  public String id;

  /**
   * Held as a string although the note lists it as an int, so compare it as text.
   */
  public String status;

  public String equipment;

  public String repairno;

  public String faultdesc;

  public String managername;

  public String managermobile;

  public String userid;

  public String confirmtime;

}

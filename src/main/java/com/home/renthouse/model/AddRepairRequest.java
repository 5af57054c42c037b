package com.home.renthouse.model;

public class AddRepairRequest
{
  public String token;
  public String equipmentid;//	是	设备类型id  数据来自 /repair/index 中返回设备列表的id
  /**
   * The time part is six digits with minutes and seconds left as zeros, because only the hour
   * counts.
   */
  public String repairtime;//	是	报修时间，格式例如：“20160111 210000”，精确到小时
  public String faultdesc;//	是	故障描写
}

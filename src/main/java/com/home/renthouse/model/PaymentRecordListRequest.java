package com.home.renthouse.model;

public class PaymentRecordListRequest
{
  public String token;
  public int pageindex=1;//	否	页码，从1开始增加
  /**
   * Starts at page 1 with 20 per page; raise pageindex by one for each next page.
   */
  public int pagesize=20;//	否	每页最多显示的条数



}

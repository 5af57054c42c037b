package com.home.renthouse.model;

/**
 * Every value arrives as a string, including presetrent, so parse before any arithmetic.
 */
public class CustomHouseDetail
{

  public String district;
  public String checkintime;
  public String auditstatus;
  public String auditopinion;
  public String position;
  public String layout;
  public String presetrent;

/*	|--district	string	否 	区域
auditstatus 审核状态=已通过=未通过=待审核=申请中
checkintime	string	否 	期望入住时间
auditopinion	string	否 	审核意见
position	string	否 	期望居住的小区
layout	string	否 	户型
presetrent	string	否 	期望房租

*/

}

/*
 * Plain user profile record: identity, contact and personal fields, home and current location,
 * token and avatar, all held as strings with no logic.
 */
package com.home.renthouse.model;

public class UserInfo
{



  public String userId;
  public String name;
  public String company;
  public String email;
  public String sex;
  public String phone;
  public String note;
  public String nick_name;
  public String home_province;

  public String home_city;

  public String school;
  public String occupation;

  public String token;

  public String avatar;

  public String location_province;

  public String location_city;

  public String birthday;


  }

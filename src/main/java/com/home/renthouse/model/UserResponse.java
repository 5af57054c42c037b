/*
 * User reply whose data holds the profile, a captcha, an image path and a token.
 */
package com.home.renthouse.model;

public class UserResponse extends BaseJsonModel
{
  public class User
  {
    // sex：－１男／1:女
    public UserInfo userInfo;
    public String captcha;
    public String imgPath;
    public String token;
  }

  public User data;

}

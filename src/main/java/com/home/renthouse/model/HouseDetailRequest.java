/*
 * Request for one house's details: token, house id and two integer type selectors.
 */
package com.home.renthouse.model;

public class HouseDetailRequest
{
  public String token;
  public String houseid;

  public int type;


  public int rentType;


}

package com.home.renthouse.model;

public class DeleteChooseHouseRequest
{
  /**
   * renttype is a string here, though AddHouseToListRequest holds it as an int.
   */
  public String renttype;//是	房屋类型
  public String houseId;//是	房屋id
  public String token;//是	用户token


}

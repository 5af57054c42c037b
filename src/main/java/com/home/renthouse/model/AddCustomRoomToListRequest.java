package com.home.renthouse.model;

/**
 * No constructor, so every field starts null. Only the token is required.
 */
public class AddCustomRoomToListRequest
{
  public String token;    //	是	用户token
  public String houseId;  //	否	房间id
  public String roomId;   //	否	床位id

}

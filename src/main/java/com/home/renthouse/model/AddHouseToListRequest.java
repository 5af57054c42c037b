/*
 * Builds the request that adds one house or room to the user's list; the constructor stores the id
 * in houseId or roomId depending on the rent type.
 */
package com.home.renthouse.model;

import com.home.renthouse.constants.AppConstants;

public class AddHouseToListRequest
{
  public String token;

  public int renttype; //1：整租(houseId)   2：合租(roomId)
  public String houseId;
  public String roomId;


  public AddHouseToListRequest(String mToken, String mHouseOrRoomid, int type)
  {
    this.token = mToken;
    this.renttype=type;
    switch (type)
    {
      case AppConstants.HOUSE_RENTTYPE_WHOLE: {
       // 整租
        this.houseId = mHouseOrRoomid;
      }
      break;
      case AppConstants.HOUSE_RENTTYPE_SHARE: {
       // 合租
        this.roomId = mHouseOrRoomid;
      }break;
      // Any other type keeps renttype but leaves both ids null.
      default:break;
    }
  }



}

/*
 * Paged request for the houses in one village on the map; its own token field hides the inherited
 * token.
 */
package com.home.renthouse.model;

public class MapHouseListRequest extends HouseListBaseRequest
{
  public int pageindex=1;
  public int pagesize=20;
  public String token="";
  public int renttype;

  public String village;



  public MapHouseListRequest(String token, String villiage){
    this.token = token;
    this.village = villiage;
  }
}

package com.home.renthouse.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MapHouseResponse extends BaseJsonModel
{
  public Data data;



  public class Data
  {
    public ArrayList<DistrictHouseTotal > districtTotal;

  }

  /*
   |--village	string	否 	区域
   |--longitude	string	否
   |--latitude	string	否
   |--total	string	否 	区域房屋总数*/



  public class  DistrictHouseTotal implements Serializable
  {

   public String district;

   public String village;//	string	否 	区域

    /**
     * Coordinates and total arrive as strings, so parse them before plotting or summing.
     */
    public String longitude;//	string	否

    public String latitude;//	string	否

    public String total;//	string	否 	区域房屋总数
  }

}

/*
 * Home reply: banner images plus the recommend and like house lists; it has no msg or code.
 */
package com.home.renthouse.model;

import java.util.ArrayList;

public class HomeResponse
{
  public class Data
  {
    public ArrayList<Image> banners;
    public ArrayList<House> recommend;
    public ArrayList<House> like;
  }

  public Data data;
}

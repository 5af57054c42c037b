package com.home.renthouse.model;

import java.util.ArrayList;

public class AddCustomHouseRequest
{
  public String token;            //	是	用户token
  public String districtid;       //	是 区域Id
  public String position;         //	是	期望房屋位置，不允许为空字符串或纯空格字符串，最大长度为25
  /**
   * Kept as text although capped at Integer.MAX_VALUE (2147483647), so a larger number has to be
   * caught before sending.
   */
  public String presetrent;       //	是	期望租金，最大值为2147483647
  public String checkintime;      //	是	预计入住时间
  public String layouttype;       //	是	期望户型
  /**
   * Each is* flag counts as present for any non-empty string, so "0" still means present. Leave it
   * null or empty to mean absent.
   */
  public String isgasstove;       //	否	是否燃气灶表情存在与否标识，不为空字符串则表示对应表情存在
  public String isicebox;         //	否	是否冰箱表情存在与否标识，不为空字符串则表示对应表情存在
  public String iswasher;         //	否	是否洗衣机表情存在与否标识，不为空字符串则表示对应表情存在
  public String islift;           //	否	是否电梯表情存在与否标识，不为空字符串则表示对应表情存在
  public String istv;             //	否	是否电视表情存在与否标识，不为空字符串则表示对应表情存在
  public String issofa;           //	否	是否沙发表情存在与否标识，不为空字符串则表示对应表情存在
  public String isairconditioner; //	否	是否空调表情存在与否标识，不为空字符串则表示对应表情存在
  public String isheating;        //	否	是否暖气表情存在与否标识，不为空字符串则表示对应表情存在
  public String iswardrobe;       //	否	是否衣柜表情存在与否标识，不为空字符串则表示对应表情存在
  public String iswaterheater;    //	否	是否热水器表情存在与否标识，不为空字符串则表示对应表情存在
  public String isbed;            //	否	是否床表情存在与否标识，不为空字符串则表示对应表情存在
  public String iscupboard;       //	否	是否橱柜表情存在与否标识，不为空字符串则表示对应表情存在
  public String issmokemachine;   //	否	是否抽油烟机表情存在与否标识，不为空字符串则表示对应表情存在
  public String isnetwork;        //	否	是否网络表情存在与否标识，不为空字符串则表示对应表情存在

  public ArrayList<HouseConfig> emquipList;//	是	设备


}

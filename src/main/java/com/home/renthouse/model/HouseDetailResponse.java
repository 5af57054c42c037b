package com.home.renthouse.model;

import java.util.ArrayList;

/**
 * Detail of one house or room. others is empty when the shared-room count is 0, so check it before
 * use.
 */
public class HouseDetailResponse extends BaseJsonModel
{

/*
    【返回】
    ├──equipment	object	否 	配置
│     ├──equipmentid	string	否 	设备类型id
│     ├──keyvalue	string	否 	设备唯一标识，例如：灶具为gasstove 冰箱为icebox
│     ├──keyname	string	否 	设备名称
│     ├──content	string	否 	非０表示设备存在*/


  public class Room
  {
    /**
     * Room values are all strings, including isbalcony and istoilet, which the note types as
     * numbers. Test them as text such as "-1", not as ints.
     */
    public String roomname;
    /**
     *状态码，=0待租，=1已租，＝－１取消 */
    public String rentstatus;
    /**
     * presetrent	string	否 	期望期望房租　presetrent
     */
    public String presetrent;
    /**
     * roomId	string	否 	ＩＤ */
    public String roomId;
    /**
     * thumburl	string	否 	图片缩略图名称 */
    public String thumburl;
    /**
     * acreage	string	否 	面积 */
    public String acreage;
    /**
     * isbalcony 	number	否 	阳台　－１有　＝１无 */
    public String isbalcony;
    public String isbaywindow;
    /**
     * istoilet 	number	否 	独卫　－１有　＝１无 */
    public String istoilet;
    /**
     * canlivepersons	string	否 	可住人数 */

    public String canlivepersons;
    /**
     * |     ├──tags	Object	否 	房间标签列表 */
    public ArrayList<String> tags;
    /**
     * isSelected is not in the documented reply and starts false.
     */
    public boolean isSelected;

  }

  public class Data
  {
    /**
     *
     ├──house	object	否 	房屋或房间详情
│     ├──id	string	否 	ID
│     ├──housename	string	否 	住宿地点,或公寓名称
│     ├──district	string	否 	区域
│     ├──village	string	否 	详细地址
│     ├──isbalcony	string	否 	阳台　－１　表示有，＝１表示无
│     ├──isdepart	string	否 	是否独立卫生间　－１　表示有，＝１表示无
│     ├──presetrent	string	否 	期望房租　presetrent
│     ├──customusercount	string	否 	定制人数
│     ├──customstatus	string	否 	定制状态，－１表示可用，１表示不可用
│     ├──imgcount	string	否 	图片数量
│     ├──times	string	否 	预览次数
│     ├──desc	string	否 	详细描述
│     ├──demand	string	否 	表情需求
│     ├──house_keeper	string	否 	房东名称
│     ├──house_keeper_phone	string	否 	房东手机号
│     ├──area	string	否 	地址
│     ├──layout	string	否 	户型
│     ├──room_no	string	否 	房间号
│     ├──acreage	string	否 	面积
│     ├──highlights	string	否 	标签
│     ├──roomcount	string	否 	合租数量
│     ├──concern	string	否 	周围环境描述*/
    public House house;


    /**
     * 【返回】
     *
     * others	是 	合租数量为０则改字段为空
     * ├──roomId	string	否 	ＩＤ
     * ├──roomname	string	否 	房间名称
     * ├──presetrent	string	否 	期望期望房租　presetrent
     * ├──thumburl	string	否 	图片缩略图名称
     * ├──acreage	string	否 	面积
     * ├──isbalcony 	number	否 	阳台　－１有　＝１无
     * ├──istoilet 	number	否 	独卫　－１有　＝１无
     * ├──canlivepersons	string	否 	可住人数
     * ├──rentstatus	string	否 	状态码，=0.待租，=1.已租，＝－１取消
     * ├──tags	Object	否 	房间标签列表
     * ├──imgs	Object	否 	房屋详细图片列表
     */
    public ArrayList<Room> others;
    public ArrayList<Image> imgs;

    /**
     * All three lists use HouseConfig. Each entry therefore carries both the equipment fields and
     * the facility fields, and whichever ones the reply does not send stay null.
     */
    public ArrayList<HouseConfig> equipment;
    public ArrayList<HouseConfig> commont;
    public ArrayList<HouseConfig> periphery;


    /**
     * A separate field from House.myChooseRoomId; this one sits at the Data level of the detail
     * reply.
     */
    public String myChooseRoomId;

  }

  public Data data;


}

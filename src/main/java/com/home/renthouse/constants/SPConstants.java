/*
 * Key names for values kept in SharedPreferences: device id, coordinates, version-update flags and
 * the chosen or located city. Writer and reader must use the same constant, since a value stored
 * under one key is not found under another.
 */
package com.home.renthouse.constants;

/**
 * @className SPConstants
 * @Description sharedPreferences存关键键名
 */
public class SPConstants {

    public static final String DEVICEID = "DeviceId";

    public static final String LOC_LATITUDE = "loc_latitude";//纬度
    public static final String LOC_LONGITUDE = "loc_longitude";//经度

    //版本更新
    public static final String OLD_VERSION = "oldversion";
    public static final String NEWVERSION_FIRST_START = "newversion_start";

    public static final String CITYNAME = "CityName";
    public static final String CITYID = "CityId";

    /**
     * A second coordinate pair with different key text from loc_latitude and loc_longitude, so
     * each pair names its own stored slot.
     */
    public static final String LOCATION_LONGIDUE = "longtide";
    public static final String LOCATION_LATIDUE = "latidue";
    public static final String LOCATIONCITY_USED = "locationcity_used";// 是否使用了定位城市
    public static final String CURRENTLOCATION_CITY = "currentloaction_city";
    public static final String CURRENTLOCATION_CITYID = "currentloaction_city_id";
    public static final String LASTLOCATION_CITY = "lastlocation_city";
    public static final String LASTLOCATIONCITY_TIME = "lastlocation_time";

}

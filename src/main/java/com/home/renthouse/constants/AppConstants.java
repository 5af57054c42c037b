/*
 * Collects shared codes: the server success code, storage path pieces, intent and request keys,
 * and the int or String values for house, payment, reservation, repair and schedule states.
 * Callers compare against these instead of literals, so changing one value changes its meaning at
 * every use.
 */
package com.home.renthouse.constants;

/**
 * @className AppConstants
 * @Description 常量类
 */
public class AppConstants {

    /**
     * 成功返回码
     */
    public static final String SUCCESS_CODE = "1";

    /**
     * 软件sdcard上面的名字
     */
    public static final String SOFTNAME = "renthouse";

    /**
     * /renthouse/
     */
    public static final String FILEPATH = "/" + SOFTNAME + "/";
    /**
     * Mount prefix kept on its own, while PATH hard-codes an /sdcard/ root.
     */
    public static final String MNT = "/mnt";

    /**
     * 缓存文件夹名字
     */
    public static final String CACHE_FOLDER_NAME = "renthouse";

    /**
     * 缓存数据存储目录
     */
    public static final String CACHE = "cache/";
    /**
     * /sdcard/renthouse/
     */
    public static final String PATH = "/sdcard/" + CACHE_FOLDER_NAME + "/";

    /**
     * Image folder name, separate from CACHE_FOLDER_NAME and SOFTNAME, which share one value.
     */
    public static final String IMAGES_DIR = "haoxijia";

    /**
     * The root flag is a String, "1" rooted and "0" not, so compare with equals rather than ==.
     */
    public static final String ROOT_YES = "1";// 手机root
    public static final String ROOT_NO = "0";// 手机没有root

    // 手机运营商相关常量
    public static final String PROVIDER_YIDONG = "1";
    /**
     * Provider codes are the Strings "1" to "3" and are compared with equals.
     */
    public static final String PROVIDER_LIANTONG = "2";
    public static final String PROVIDER_DIANXIN = "3";

    // 网络类型
    public static final String NETWORK_2G_3G = "1";
    /**
     * Network codes are the distinct Strings "1" to "4", so one equals chain can tell them apart.
     */
    public static final String NETWORK_WIFI = "2";
    public static final String NETWORK_CELLNETWORK = "3";
    public static final String NETWORK_NO = "4";

    // -----------------

    public static final long GET_VCODE_MILLISINFUTURE = 90 * 1000;
    /**
     * Verification-code countdown: 90 * 1000 = 90000 ms in total with a 1000 ms step, so a timer
     * built from these ticks about 90 times.
     */
    public static final long GET_VCODE_COUNTDOWNINTERVAL = 1 * 1000;

    //直租房的列表,动态FROM枚举

    /**
     * 搜索房间
     */
    public static final int HOUSE_LIST_FROM_SEARCH = 0;

    /**
     * 直租
     */
    public static final int HOUSE_LIST_FROM_WHOLE = 1;

    /**
     * 合租
     */
    public static final int HOUSE_LIST_FROM_SHARE = 2;

    /**
     * Fragment到BaseFragment 所用到的参数
     */
    //默认为0,自定义为1
    public static final String HOUSE_TYPE = "type";
    /**
     * Values for the HOUSE_TYPE key are 0 default and 1 custom; the my-house states below continue
     * from 2 so they never clash with these.
     */
    public static final int HOUSE_TYPE_DEFAULT = 0;
    public static final int HOUSE_TYPE_CUSTOM = 1;

    //我的房间,我是房客,自定义房屋的状态
    public static final int HOUSE_TYPE_MY_HOUSE_RENTED = 2;
    public static final int HOUSE_TYPE_MY_HOUSE_REGISTERED = 3;
    public static final int HOUSE_TYPE_MY_HOUSE_CUSTOMED = 4;
    public static final int HOUSE_TYPE_MY_HOUSE_RESERVED = 5;

    /**
     * Rent type key and values; 1 and 2 equal HOUSE_LIST_FROM_WHOLE and HOUSE_LIST_FROM_SHARE
     * numerically.
     */
    public static final String HOUSE_RENTTYPE = "renttype";
    public static final int HOUSE_RENTTYPE_WHOLE = 1;
    public static final int HOUSE_RENTTYPE_SHARE = 2;

    /**
     * MapFragment到房屋列表 所用到的参数
     */
    //区域房源、小区房源
    public static final int MAP_HOUSE_DISTRICE = 1;
    /**
     * MAP_HOUSE_DISTRICE is 1 and MAP_HOUSE_VILLIAGE is 2, for the area and community listings
     * named above.
     */
    public static final int MAP_HOUSE_VILLIAGE = 2;

    /**
     * 缴费记录列表参数
     */
    //缴费记录的状态
    public static final int PAYMENT_RECORD_STATE_PAYING = 0;
    /**
     * Payment record states start at 0 for PAYING, unlike the reservation states below, which
     * start at 1.
     */
    public static final int PAYMENT_RECORD_STATE_SUCCESS = 1;
    public static final int PAYMENT_RECORD_STATE_FAILED = 2;

    //在线缴费所用到的参数
    public static final int PAYMENT_TYPE_EMPTY = 0;
    /**
     * 0 is PAYMENT_TYPE_EMPTY, and the payment kinds run 1 to 7 with no gaps.
     */
    public static final int PAYMENT_TYPE_SHUIFEI = 1;
    public static final int PAYMENT_TYPE_DIANFEI = 2;
    public static final int PAYMENT_TYPE_MEIQIFEI = 3;
    public static final int PAYMENT_TYPE_NUANQIFEI = 4;
    public static final int PAYMENT_TYPE_FANGZU = 5;
    public static final int PAYMENT_TYPE_BAOMING_DINGJIN = 6;
    public static final int PAYMENT_TYPE_FANGZU_DINDJIN = 7;


    /**
     * 房屋预定，房屋预定列表和无忧租房的状态
     */
    public static final int MY_HOUSE_RESERVED_STATE_RESERVING = 1;
    /**
     * Reservation states run 1 to 3.
     */
    public static final int MY_HOUSE_RESERVED_STATE_PAYING = 2;
    public static final int MY_HOUSE_RESERVED_STATE_RENTED = 3;

    // 房屋租赁，自定义房源入住申请状态
    public static final int MY_HOUSE_CUSTOMED_STATE_TO_VERIRY = 1;
    /**
     * Check-in application states also run 1 to 3, the same numbers as the reservation states, so
     * a bare value does not say which set it comes from.
     */
    public static final int MY_HOUSE_CUSTOMED_STATE_VERIRY_SUCCESS = 2;
    public static final int MY_HOUSE_CUSTOMED_STATE_VERIFY_FAILED = 3;

    //语言

    public static final String LANGUAGE_SIMPLE = "1";
    /**
     * Language codes are the Strings "1" to "3".
     */
    public static final String LANGUAGE_FANTI = "2";
    public static final String LANGUAGE_ENGLISH = "3";

    /**
     * 支付结果或是否取消支付的处理结果类型
     */
    public static final int PAYMENT_RESULT_TYPE_SUCCESS = 0; // 支付成功
    /**
     * Result types: 0 success, 1 failure, 2 cancelled.
     */
    public static final int PAYMENT_RESULT_TYPE_FAILED = 1; // 支付失败
    public static final int PAYMENT_RESULT_TYPE_CACLE = 2;// 取消支付

    /**
     * 预约房间,预约,支付,费用,  各个Fragment的Tag值用到的枚举Key
     */
    public static final String FRAGMENT_ENUM = "fragment_enum"; //Fragment跳转，Title与content值的key

    /**
     * 登录来源相关参数
     */
    public static final String FROM = "from";
    /**
     * Values under the FROM key: 0 for the main login entry, 1 when login starts from the mine
     * page.
     */
    public static final int LOGIN_MAIN = 0; //登录
    public static final int LOGIN_FROM_MINE = 1;// 从我的页面登录

    /**
     * 房屋详情请求房屋详情需要的房间状态
     */
    public static final int HOUSE_DETAIL_ROOM_STATE_KAIFAZHONG = 1; //开发中
    /**
     * Room states sent with a house detail request, 1 to 4.
     */
    public static final int HOUSE_DETAIL_ROOM_STATE_KONGXIAN = 2; //空闲
    public static final int HOUSE_DETAIL_ROOM_STATE_RESERVED = 3; //预定
    public static final int HOUSE_DETAIL_ROOM_STATE_RUZHU = 4; //入住


    /**
     * 设备类型,预定租房第一个页面,WebViewFragment, ImageFragment区分
     */
    public static final int FOCUS_WEBVIEW_TYPE = 1;
    /**
     * 1 picks the web view fragment and 2 the image fragment.
     */
    public static final int FOCUS_IMAGE_TYPE = 2;

    // 用户常量
    public static final String USER_ID = "userId";
    /**
     * Key names for user fields; a value saved or passed under a key's old text is not found after
     * that text changes.
     */
    public static final String USER_NAME = "user_name";
    public static final String USER_JIFEN = "user_jifen";
    public static final String USER_SEX = "user_sex";
    public static final String USER_OLD = "user_old";
    public static final String USER_PHONENO = "user_phone";
    public static final String USER_VCODE = "user_vcode";
    public static final String USER_PASSWORD = "user_password";
    public static final String USER_REFERER = "user_referer";
    public static final String USER_TOKEN = "user_token";
    public static final String USER_AVATAR = "user_avatar";
    public static final String USER_NICK_NAME = "user_nick_name";
    public static final String USER_SETPASSWORD_FROM = "user_setpassword_from";//设置密码页面的来源
    /**
     * Values for USER_SETPASSWORD_FROM: 1 for the forgot-password flow, 2 for registration.
     */
    public static final int USER_SETPASSWORD_FROM_FORGET_PASSWORD = 1;
    public static final int USER_SETPASSWORD_FROM_REGISTER = 2;

    /**
     * 房屋预定，报修的状态
     */
    public static final int REPAIR_STATE_YISHENGCHENG = 1;
    /**
     * Repair states run 1 to 3.
     */
    public static final int REPAIR_STATE_YIQUEREN = 2;
    public static final int REPAIR_STATE_YIWEIXIU = 3;

    /**
     * 房屋预定，预定状态
     */
    public static final int SCHDULE_STATE_YIXUANFANG = 1;
    /**
     * Schedule states run 1 to 5.
     */
    public static final int SCHDULE_STATE_XUANFANGYIQUEREN = 2;
    public static final int SCHDULE_STATE_YIYUYUE = 3;
    public static final int SCHDULE_STATE_YIWANCHENG = 4;
    public static final int SCHDULE_STATE_YIQUXIAO = 5;

    /**
     * 日期类型
     */
    public static final int DATE_TYPE_TIME = 0;
    /**
     * 0 selects the time form and 1 the date form.
     */
    public static final int DATE_TYPE_DATE = 1;

    //房屋配置常量
    public static final int EQUIPMENT_ID_BED = 1;//床
    public static final int EQUIPMENT_ID_CUPBOARD = 2;//衣柜
    public static final int EQUIPMENT_ID_AIRCONDITIONER = 3;//空调
    public static final int EQUIPMENT_ID_TV = 4;//电视
    public static final int EQUIPMENT_ID_GASSTOVE = 5;//煤气灶
    public static final int EQUIPMENT_ID_SMOKEMACHINE = 6;//抽油烟机
    public static final int EQUIPMENT_ID_ICEBOX = 7;//冰箱
    public static final int EQUIPMENT_ID_WATERHEATER = 8;//热水器
    public static final int EQUIPMENT_ID_WASHER = 9;//洗衣机
    /**
     * Ids skip 10, jumping from EQUIPMENT_ID_WASHER at 9 to 11, so code must not treat 1 to 15 as
     * a contiguous range.
     */
    public static final int EQUIPMENT_ID_LIFT = 11;//电梯
    public static final int EQUIPMENT_ID_NETWORK = 12;//网络
    public static final int EQUIPMENT_ID_SOFA = 13;//沙发
    public static final int EQUIPMENT_ID_HEATING = 14;//取暖器
    public static final int EQUIPMENT_ID_WARDROBE = 15;//衣帽架

    /**
     * 加载异常类型
     */
    public static final int LOAD_EXCEPTION = 0; //加载异常
    /**
     * 0 marks a load error and 1 a load that returned no data.
     */
    public static final int LOAD_NO_DATA = 1;//无数据



}

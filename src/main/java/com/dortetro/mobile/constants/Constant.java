/*
 * Shared keys and values passed between screens: extra names for products, orders, playback and
 * web views, and integer codes telling the player where playback started. It also holds the
 * user-agreement and privacy page addresses and settings for third-party login and the file
 * provider. Some of the third-party fields are not final, so they can be reassigned at runtime.
 */
package com.dortetro.mobile.constants;

public class Constant {

    /**
     * Each extra key's value equals its own name, so sender and receiver just share the constant.
     */
    public static final String PRODUCT_FLAG = "PRODUCT_FLAG";

    public static final String ORDER_SN = "ORDER_SN";
    public static final String ID = "ID";
    public static final String PRODUCT_NAME = "PRODUCT_NAME";
    public static final String PRODUCT_ID = "PRODUCT_ID";
    public static final String PRODUCT = "PRODUCT";
    // 播放路径
    public static final String PRODUCT_PLAY_PATH = "PRODUCT_PLAY_PATH";
    // 播放来源
    public static final String PRODUCT_PLAY_FROM = "PRODUCT_PLAY_FROM";
    // 中心
    public static final int PRODUCT_PLAY_FROM_CENTER_OR_DETAIL = 0;
    // 下载
    public static final int PRODUCT_PLAY_FROM_DOWN = 1;
    // 记录
    public static final int PRODUCT_PLAY_FROM_RECORD = 2;
    // 当前播放位置
    public static final String PRODUCT_PLAY_POSITION = "PRODUCT_PLAY_POSITION";


    /**
     * 即将下载的列表
     */
    public static final String PRODUCT_PLAY_DOWNLOAD = "PRODUCT_PLAY_DOWNLOAD";

    public static final String URL = "web_view_url";   //跳转到网页的地址
    /**
     * Unlike most keys here, this value is camelCase rather than matching the constant's name.
     */
    public static final String CAT_ID = "catId";
    public static final String TITLE = "web_view_title";  //标题

    // 用户协议地址
    public static final String PROTOCOL_USER_URL = "https://www.app-site.example/static/html/user_clause.html";
    // 隐私政策地址
    public static final String PROTOCOL_PRIVACY_URL = "https://www.app-site.example/static/html/privacy_clause.html";

    // 商品列表显示模式
    public static final String PRODUCT_LIST_DISPLAY_MODEL = "productListDisplayModel";

    // 第三方授权类型
    public static String TH_TYPE = "TH_TYPE";
    // 第三方登录ID
    public static String TH_OPEN_ID = "TH_OPEN_ID";
    // WX
    public static String WX_APPID = "YOUR_WX_APPID";
    // QQ
    public static String QQ_APPID = "YOUR_QQ_APPID";
    // QQ文件读取权限
    public static final String QQ_ID = "com.tencent.sample.fileprovider";
    // APP应用
    public static final String APP_NAME = "sampleapp";
    // FileProvider的authorities
    public static final String APP_AUTHORITIES = "com.tencent.sample.fileprovider";

}

/*
 * Holds static settings that the login managers copy into their fields when they are constructed,
 * so the settings must be set before that, plus fixed tags stored in AuthInfo.type.
 */
package me.teldevex.thirdparty;

public class ThirdPartyConstants {

    public static String QQ_APPID;

    //WeChat
    public static String WX_APPID;
    public static String WX_SECRETID;
    public static String WX_STATE;

    //Weibo
    public static String WB_APPID;
    public static String WB_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    // Auth Info type
    public static final String THIRDPARTY_TYLE_QQ = "qq";
    public static final String THIRDPARTY_TYLE_WX = "wx";
    public static final String THIRDPARTY_TYLE_SINA = "wb";
}

package org.cocos2dx.javascript;

/**
 * Build switches and SDK ids read by SDKManager. ApkStore picks the store branch; this build is the
 * vivo store one.
 */
public class SDKArg {
    public static final int ApkStore_VIVO = 1;
    public static final int ApkStore_HUAWEI = 2;
    public static final int ApkStore_OPPO = 3;
    public static final int ApkStore_MI = 4;
    public static int ApkStore = ApkStore_VIVO;

    public static String Bugly_Appid = "YOUR_BUGLY_APP_ID";
    public static String ThinkingData_Appid = "YOUR_THINKINGDATA_APP_ID";
    public static String Reyun_Appkey = "YOUR_REYUN_APP_KEY";
    public static String Applog_Appid = "YOUR_APPLOG_APP_ID";
    public static String J_Appkey = "YOUR_J_APPKEY";
    public static String J_Gid = "YOUR_J_GID";
    public static String J_Channel = "YOUR_J_CHANNEL";
}

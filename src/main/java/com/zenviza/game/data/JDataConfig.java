/*
 * Keys for the three analytics SDKs that JDataManager.initDataSDK starts.
 */
package com.zenviza.game.data;

public class JDataConfig {
    public String thinkingAppID = null;
    public String trackingIOAppKey = null;
    public String applogAppKey = null;
}

/*
 * Sends ad lifecycle events to the analytics tracker reached through JDataManager.thinking: load
 * success or failure, show success or failure, and clicks. Each method starts from a fresh map of
 * common properties built by publicMap. It adds the ad type and unit, plus a message for failures,
 * and posts the map under a fixed event name. Any Exception raised while building or sending is
 * caught and dropped, so it does not reach the ad callback that made the call.
 */
package com.zenviza.game.apkstore.vivo.ad.dataupload;

import com.zenviza.game.data.JDataManager;

import java.util.HashMap;
import java.util.Map;

public class JAdDataUpload {
    /**
     * Callers such as the banner click handler pass a JAdType constant and the unit ID from the
     * config.
     */
    public static void adLoadSuccess(String s_ad_type, String s_ad_unit) {
        try {
            Map properties = publicMap();
            properties.put("s_ad_type", s_ad_type);
            properties.put("s_ad_unit", s_ad_unit);
            JDataManager.thinking.eventTracking("s_ad_load_success_test", properties);
        } catch (Exception e) {
        }
    }

    public static void adLoadFail(String s_ad_type, String s_ad_unit, String s_ad_msg) {
        try {
            Map properties = publicMap();
            properties.put("s_ad_type", s_ad_type);
            properties.put("s_ad_unit", s_ad_unit);
            properties.put("s_ad_msg", s_ad_msg);
            JDataManager.thinking.eventTracking("s_ad_load_fail_test", properties);
        } catch (Exception e) {
        }
    }

    public static void adShowFail(String s_ad_type, String s_ad_unit, String s_ad_msg) {
        try {
            Map properties = publicMap();
            properties.put("s_ad_type", s_ad_type);
            properties.put("s_ad_unit", s_ad_unit);
            properties.put("s_ad_msg", s_ad_msg);
            JDataManager.thinking.eventTracking("s_ad_show_fail", properties);
        } catch (Exception e) {
        }
    }

    public static void adShowSuccess(String s_ad_type, String s_ad_unit) {
        try {
            Map properties = publicMap();
            properties.put("s_ad_type", s_ad_type);
            properties.put("s_ad_unit", s_ad_unit);
            JDataManager.thinking.eventTracking("s_ad_show_success", properties);
        } catch (Exception e) {
        }
    }

    public static void adClick(String s_ad_type, String s_ad_unit) {
        try {
            Map properties = publicMap();
            properties.put("s_ad_type", s_ad_type);
            properties.put("s_ad_unit", s_ad_unit);
            JDataManager.thinking.eventTracking("s_ad_click", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new HashMap on every call, so one event's properties never end up in another event.
     */
    private static Map publicMap() {
        Map properties = new HashMap<>();
        properties.put("s_moudle_version", "JGNBXSDK_vivo_V1.0.0");
        properties.put("s_ad_plan", "s_ad_plan_vivo");
        return properties;
    }
}

/*
 * initDataSDK starts the ThinkingAnalytics, Tracking and AppLog SDKs in that order with keys from
 * a JDataConfig, then calls the listener's end on the same thread. The nested classes are the
 * points for reading data. thinking guards its stored instance, while reyun and applog call
 * straight into their SDKs.
 */
package com.zenviza.game.data;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.reyun.tracking.sdk.Tracking;
import com.zenviza.game.common.utils.JLog;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.Map;

import org.json.JSONObject;

/**
 * Starts the three analytics SDKs. Until initDataSDK has run, events are dropped and the ids are
 * empty.
 */
public class JDataManager {
    private static final String TAG = "JDataManager";
    /**
     * The same channel string goes to both Tracking and AppLog.
     */
    private static final String CHANNEL = "vivo";
    private static ThinkingAnalyticsSDK thinkingSDK = null;

    public interface JDataListener {
        void end();
    }

    public static void initDataSDK(Activity activity, JDataConfig config, JDataListener listener) {
        thinkingSDK = ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), config.thinkingAppID);
        Tracking.initWithKeyAndChannelId(activity.getApplication(), config.trackingIOAppKey, CHANNEL);
        AppLog.init(activity.getApplicationContext(), new InitConfig(config.applogAppKey, CHANNEL));
        listener.end();
    }

    public static class thinking {
        public static void eventTracking(String eventName, Map properties) {
            // Null until initDataSDK has run; the event is then logged and not kept for later.
            if (thinkingSDK == null) {
                JLog.w(TAG, "thinking not started, event dropped: " + eventName);
                return;
            }
            // The properties reach the SDK as one JSON object built from the map's entries.
            thinkingSDK.track(eventName, new JSONObject(properties));
        }

        public static String distinctId() {
            // An empty id, not null, before initDataSDK.
            return thinkingSDK == null ? "" : thinkingSDK.getDistinctId();
        }
    }

    public static class reyun {
        public static String deviceID() {
            return Tracking.getDeviceId();
        }
    }

    public static class applog {
        public static String applogDid() {
            return AppLog.getDid();
        }
    }
}

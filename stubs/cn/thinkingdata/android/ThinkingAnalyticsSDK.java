/* Stand-in for the ThinkingData analytics SDK: a distinct id per instance; events go to the log. */
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";
    private final String appId;
    private final String distinctId = UUID.randomUUID().toString();

    private ThinkingAnalyticsSDK(String appId) {
        this.appId = appId;
    }

    /**
     * Each call makes a new instance and id; ThinkingData reuses one per app id.
     */
    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        Log.i(TAG, "init appId = " + appId);
        return new ThinkingAnalyticsSDK(appId);
    }

    public void track(String eventName, JSONObject properties) {
        Log.i(TAG, "[" + appId + "] track " + eventName + " " + properties);
    }

    public String getDistinctId() {
        return distinctId;
    }
}

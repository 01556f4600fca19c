/* Stand-in for the Reyun TrackingIO SDK: a device id made at init; nothing is sent. */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class Tracking {
    private static String deviceId = "";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        deviceId = UUID.randomUUID().toString();
        Log.i("Tracking", "init appKey = " + appKey + " channel = " + channelId);
    }

    public static String getDeviceId() {
        return deviceId;
    }
}

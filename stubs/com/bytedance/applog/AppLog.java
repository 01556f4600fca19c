/* Stand-in for the AppLog analytics SDK: a device id made at init; nothing is sent. */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class AppLog {
    private static String did = "";

    public static void init(Context context, InitConfig config) {
        did = UUID.randomUUID().toString();
        Log.i("AppLog", "init appId = " + config.getAid() + " channel = " + config.getChannel());
    }

    public static String getDid() {
        return did;
    }
}

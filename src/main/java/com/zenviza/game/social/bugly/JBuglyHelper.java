/*
 * Starts the Bugly crash reporter from the application context with the configured app id and its
 * debug flag off.
 */
package com.zenviza.game.social.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class JBuglyHelper {

    public static class InitConfig {
        public String appid = null;
    }

    public static void init(Context context, InitConfig config) {
        CrashReport.initCrashReport(context.getApplicationContext(), config.appid, false);
    }
}

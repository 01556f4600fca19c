/*
 * Static lookups of app and device identity: the package name, the Android ID from secure
 * settings, and the stored game user id.
 */
package com.zenviza.game.common;

import android.content.Context;
import android.provider.Settings;

public class JAppInfo {

    /**
     * JSPUtils key of the game server's user id, written by JInitModel.
     */
    public static final String UserIdKey = "j_userId";

    public static String getBundleId(Context context) {
        return context.getPackageName();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Calls JSPUtils init itself, so it works before any other init; gives an empty string until a
     * user id has been stored.
     */
    public static String getJUserId(Context context) {
        JSPUtils.getInstance().init(context);
        return JSPUtils.getInstance().getString(UserIdKey, "");
    }
}

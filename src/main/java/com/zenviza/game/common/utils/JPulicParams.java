/*
 * Reads the app's version name and its package name from the given context.
 */
package com.zenviza.game.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class JPulicParams {

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getBundleId(Context context) {
        return context.getPackageName();
    }
}

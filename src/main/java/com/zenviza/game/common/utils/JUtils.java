/*
 * Small static helpers: loading a class by its full name, testing for the main thread, and reading
 * wall-clock milliseconds.
 */
package com.zenviza.game.common.utils;

import android.os.Looper;

public class JUtils {

    /**
     * The class packageName.className, or null when it is not there.
     */
    public static Class<?> checkClsExist(String packageName, String className) {
        try {
            return Class.forName(packageName + "." + className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean isMainThread() {
        // A thread with no Looper gets null from myLooper, which never equals the main looper, so
        // it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static long getTimeStameLong() {
        return System.currentTimeMillis();
    }
}

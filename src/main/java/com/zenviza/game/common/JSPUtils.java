/*
 * A lazily created singleton wraps one private SharedPreferences file holding string and long
 * values. Every caller shares the sp field, so an init made from any class serves all the others.
 */
package com.zenviza.game.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK layer's one preferences file. init must run before the first get or put.
 */
public class JSPUtils {
    private static final String SP_NAME = "j_sdk_sp";
    private SharedPreferences sp = null;

    private static class SingletonHolder {
        private static JSPUtils instance = new JSPUtils();
    }

    public static JSPUtils getInstance() {
        return SingletonHolder.instance;
    }

    private JSPUtils() {
    }

    public void init(Context context) {
        // Uses the application context, so a later init from another activity opens the same file
        // and keeps no activity alive.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but a get that follows in the same process
        // already sees the value.
        sp.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}

package com.zenviza.game.common;

import android.content.Context;

import java.util.Locale;

public class JLocalLanguageClass {

    /**
     * The current language and region, for example "zh-CN".
     */
    public static String getLanTypeReturnStr(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.toLanguageTag();
    }
}

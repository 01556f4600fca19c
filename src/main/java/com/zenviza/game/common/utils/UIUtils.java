package com.zenviza.game.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class UIUtils {

    /**
     * The display's full height in pixels, system bars included.
     */
    public static int getRealHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }
}

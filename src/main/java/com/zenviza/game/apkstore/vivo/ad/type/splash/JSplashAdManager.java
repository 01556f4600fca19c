/*
 * Starts the splash ad screen through one shared instance. It stores the caller's listener, then
 * takes one of two paths. On the excluded device model it calls the listener back at once.
 * Otherwise it hands the listener to the splash activity and launches that activity, with the ad
 * unit settings as intent extras.
 */
package com.zenviza.game.apkstore.vivo.ad.type.splash;

import android.app.Activity;
import android.content.Intent;

import com.zenviza.game.apkstore.vivo.ad.api.JAdConfig;
import com.zenviza.game.common.JDeviceInfo;

/**
 * Vivo广告-开屏
 */
public class JSplashAdManager {

    private JSplashAdListener mAdListener = null;
    private JSplashAdManager() {
    }

    private static class SingletonHolder {
        /**
         * Created lazily when getInstance first touches the holder class; class initialisation
         * runs this exactly once.
         */
        private static JSplashAdManager instance = new JSplashAdManager();
    }

    public static JSplashAdManager getInstance() {
        return SingletonHolder.instance;
    }

    public void show(final Activity activity, final JAdConfig adConfig, final JSplashAdListener pAdListener) {
        this.mAdListener = pAdListener;
        if (!DeviceCanRun()) {
            mAdListener.onSplashAdClosed();
            return;
        }

        Intent intent = new Intent(activity, JVivoSpalshAcitvity.class);
        // The listener goes through a static setter because an arbitrary callback object cannot be
        // put into Intent extras; it has to be set before the activity starts.
        JVivoSpalshAcitvity.setJSplashAdListener(pAdListener);
        intent.putExtra("adUnitID", adConfig.splash.adUnitId);
        intent.putExtra("apptitle", adConfig.splash.appTitle);
        intent.putExtra("appdec", adConfig.splash.appDec);
        activity.startActivityForResult(intent, 4001);
    }

    /**
     * Only the exact model string "SM-G9200" is excluded; every other model returns true.
     */
    private Boolean DeviceCanRun() {
        if (JDeviceInfo.getModelName().equals("SM-G9200")) {
            return false;
        } else {
            return true;
        }
    }
}

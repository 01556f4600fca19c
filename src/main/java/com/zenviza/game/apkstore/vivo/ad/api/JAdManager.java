/*
 * Static entry points for the app: one init call and one nested class per ad format, each method
 * forwarding straight to the shared JAdSDKContext instance. initAdSDK must run first, because the
 * context keeps the config it receives and the load and show paths read it. Interstitial and
 * reward ads are split into a load call and a later show call, each with its own listener. Banner
 * and splash have a single show call.
 */
package com.zenviza.game.apkstore.vivo.ad.api;

import android.app.Activity;
import android.app.Application;

import com.zenviza.game.apkstore.vivo.ad.mediation.JAdSDKContext;
import com.zenviza.game.apkstore.vivo.ad.type.banner.JBannerAdListener;
import com.zenviza.game.apkstore.vivo.ad.type.fullscreen.JInterstitialAdLoadListener;
import com.zenviza.game.apkstore.vivo.ad.type.fullscreen.JInterstitialAdShowListener;
import com.zenviza.game.apkstore.vivo.ad.type.reward.JRewardAdLoadListener;
import com.zenviza.game.apkstore.vivo.ad.type.reward.JRewardAdShowListener;
import com.zenviza.game.apkstore.vivo.ad.type.splash.JSplashAdListener;

public class JAdManager {


    /**
     * A config whose appID is null is not stored, and later calls then run without settings.
     */
    public static void initAdSDK(Application application, JAdConfig jAdConfig) {
        JAdSDKContext.getInstance().initAdSDK(application, jAdConfig);
    }

    public static class splash {
        public static void show(Activity activity, JSplashAdListener splashAdListener) {
            JAdSDKContext.getInstance().splashAdShow(activity, splashAdListener);
        }
    }

    public static class banner {
        public static void show(Activity activity, JBannerAdListener bannerAdListener) {
            JAdSDKContext.getInstance().bannerAdShow(activity, bannerAdListener);
        }

        /**
         * Destroys the current banner and removes its view, with the work run on the activity's UI
         * thread.
         */
        public static void hidden(Activity activity) {
            JAdSDKContext.getInstance().bannerAdHidden(activity);
        }
    }



    public static class interstitial {
        public static void load(Activity activity, JInterstitialAdLoadListener loadListener) {
            JAdSDKContext.getInstance().intersAdLoad(activity, loadListener);
        }
        public static void show(Activity activity, JInterstitialAdShowListener showListener) {
            JAdSDKContext.getInstance().intersAdShow(activity, showListener);
        }
    }

    public static class reward {
        public static void load(Activity activity, JRewardAdLoadListener loadListener) {
            JAdSDKContext.getInstance().rewardAdLoad(activity, loadListener);
        }
        public static void show(Activity activity, JRewardAdShowListener showListener) {
            JAdSDKContext.getInstance().rewardAdShow(activity, showListener);
        }
    }
}

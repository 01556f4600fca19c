/*
 * Process-wide singleton between the public JAdManager calls and the per-format managers.
 * initAdSDK stores the config and starts the vivo ad SDK, and later calls pass that stored config
 * on, so init must come first. Each load, show and hide call posts its work to the given activity
 * with runOnUiThread. The posted work hands the activity, config and listener to the matching
 * singleton manager. That work may run after the call returns, or at once when the call is already
 * on the UI thread.
 */
package com.zenviza.game.apkstore.vivo.ad.mediation;

import android.app.Activity;
import android.app.Application;

import com.zenviza.game.apkstore.vivo.ad.api.JAdConfig;
import com.zenviza.game.apkstore.vivo.ad.type.banner.JBannerAdListener;
import com.zenviza.game.apkstore.vivo.ad.type.banner.JBannerAdManager;
import com.zenviza.game.apkstore.vivo.ad.type.fullscreen.JInterstitialAdLoadListener;
import com.zenviza.game.apkstore.vivo.ad.type.fullscreen.JInterstitialAdManager;
import com.zenviza.game.apkstore.vivo.ad.type.fullscreen.JInterstitialAdShowListener;
import com.zenviza.game.apkstore.vivo.ad.type.reward.JRewardAdLoadListener;
import com.zenviza.game.apkstore.vivo.ad.type.reward.JRewardAdManager;
import com.zenviza.game.apkstore.vivo.ad.type.reward.JRewardAdShowListener;
import com.zenviza.game.apkstore.vivo.ad.type.splash.JSplashAdListener;
import com.zenviza.game.apkstore.vivo.ad.type.splash.JSplashAdManager;
import com.zenviza.game.common.utils.JLog;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;

public class JAdSDKContext {
    /**
     * Null until initAdSDK receives a config with an appID. Every show and load path reads it;
     * bannerAdHidden does not.
     */
    private JAdConfig mAdConfig;
    private static final String TAG = JAdSDKContext.class.getSimpleName();

    public void initAdSDK(Application application, JAdConfig config) {
        // This check runs before anything is stored. A call with no appID leaves any earlier
        // config in place and makes no call to the vivo SDK.
        if (config.appID == null) {
            JLog.d(TAG, "初始化appID不可为空！！！");
            return;
        }
        this.mAdConfig = config;

        VAdConfig vAdConfig = new VAdConfig.Builder()
                .setMediaId(config.appID)
                .setDebug(false)//正式环境关闭日志
                .setCustomController(new VCustomController() {
                })//支持客户设置如何用户权限获取,该项可选
                .build();
        // The init result is not recorded. Later calls go ahead the same way whether init
        // succeeded or failed.
        VivoAdManager.getInstance().init(application, vAdConfig, new VInitCallback() {
            @Override
            public void suceess() {
            }
            @Override
            public void failed(VivoAdError vivoAdError) {
            }
        });
    }

    public void bannerAdShow(Activity activity, JBannerAdListener bannerAdListener) {
        // Only the banner path checks its unit ID. The check runs on the caller's thread before
        // anything is posted, and the listener gets no callback when it fails.
        if (mAdConfig.banner.adUnitId == null) {
            JLog.d(TAG, "banner adUnitId不可为空！！！");
            return;
        }
        // Posted to the UI thread because the banner manager adds its view to the activity's
        // content.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JBannerAdManager.getInstance().show(activity, mAdConfig, bannerAdListener);
            }
        });
    }

    public void bannerAdHidden(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JBannerAdManager.getInstance().hidden();
            }
        });
    }

    public void intersAdLoad(Activity activity, JInterstitialAdLoadListener loadListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JInterstitialAdManager.getInstance().load(activity,mAdConfig,loadListener);
            }
        });
    }

    public void intersAdShow(Activity activity, JInterstitialAdShowListener showListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JInterstitialAdManager.getInstance().show(activity,mAdConfig,showListener);
            }
        });
    }

    public void rewardAdLoad(Activity activity, JRewardAdLoadListener loadListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JRewardAdManager.getInstance().load(activity, mAdConfig, loadListener);
            }
        });
    }

    public void rewardAdShow(Activity activity, JRewardAdShowListener showListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JRewardAdManager.getInstance().show(activity, mAdConfig, showListener);
            }
        });
    }

    public void splashAdShow(Activity activity, JSplashAdListener splashAdListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSplashAdManager.getInstance().show(activity, mAdConfig, splashAdListener);
            }
        });
    }

    /**
     * Private, so the only instance is the one SingletonHolder builds lazily on the first
     * getInstance call.
     */
    private JAdSDKContext() {

    }

    private static class SingletonHolder {
        private static JAdSDKContext instance = new JAdSDKContext();
    }

    public static JAdSDKContext getInstance() {
        return SingletonHolder.instance;
    }
}

/*
 * Keeps one shared interstitial ad from the vivo SDK loaded and shows it on request. load()
 * creates and loads an ad only when none is held. The SDK then reports through
 * interstitialAdListener and mediaListener. These set isIntersReady, forward events to the latest
 * load or show listener and report each outcome to JAdDataUpload. show() plays the ad only when
 * one is held and ready. After a close or a playback error the held ad is dropped and a new one is
 * loaded at once, while a load failure only drops it and leaves the retry to the next load().
 */
package com.zenviza.game.apkstore.vivo.ad.type.fullscreen;

import android.app.Activity;
import android.util.Log;

import com.zenviza.game.apkstore.vivo.ad.api.JAdConfig;
import com.zenviza.game.apkstore.vivo.ad.dataupload.JAdDataUpload;
import com.zenviza.game.apkstore.vivo.ad.dataupload.JAdType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * Reached only through getInstance(), so every caller shares the same ad object, flags and
 * listeners.
 */
public class JInterstitialAdManager {
    private static final String TAG = "JInterstitialAdManager";

    private Activity mActivity;
    private JAdConfig mAdConfig;
    /**
     * Replaced on every load() call, so the result of any load, including the reloads started
     * after a close or error, goes to whichever listener was passed last.
     */
    private JInterstitialAdLoadListener mLoadListener;
    /**
     * Replaced on every show() call, so clicks, closes and playback errors go to the listener of
     * the most recent show().
     */
    private JInterstitialAdShowListener mShowListener;

    /**
     * Non-null from the moment a load starts until a failure, close or playback error, so load()
     * uses it as the guard against starting a second load.
     */
    private UnifiedVivoInterstitialAd mVivoInterstitialAd;
    private AdParams videoAdParams;

    /**
     * True only after onAdReady or onVideoCached and until the next failure, close or playback
     * error; show() needs this and a non-null ad object.
     */
    private Boolean isIntersReady = false;

    private JInterstitialAdManager() {
    }

    /**
     * The holder class is initialized on the first getInstance() call, so the instance is created
     * lazily and, by the JVM's class initialization rules, only once.
     */
    private static class SingletonHolder {
        private static JInterstitialAdManager instance = new JInterstitialAdManager();
    }

    public static JInterstitialAdManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * If an ad is already ready or still loading, this only swaps in the new activity, config and
     * listener. Otherwise a new ad object is created and loaded.
     */
    public void load(Activity activity, JAdConfig adConfig, JInterstitialAdLoadListener listener) {
        this.mActivity = activity;
        this.mAdConfig = adConfig;
        this.mLoadListener = listener;

        if (mVivoInterstitialAd != null) {
            return;
        }

        mVivoInterstitialAd = createInterstitialAd();
        mVivoInterstitialAd.loadVideoAd();
    }

    /**
     * 创建插屏
     */
    private UnifiedVivoInterstitialAd createInterstitialAd() {
        // The ad unit id comes from the current mAdConfig, so a reload started after a close uses
        // the config from the latest load() or show().
        AdParams adParams = new AdParams.Builder(mAdConfig.interstitial.adUnitId).build();
        UnifiedVivoInterstitialAd interstitialAd = new UnifiedVivoInterstitialAd(mActivity, adParams, interstitialAdListener);
        interstitialAd.setMediaListener(mediaListener);
        return interstitialAd;
    }

    private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {

        @Override
        public void onAdReady() {
            Log.d(TAG, "onAdReady");
            isIntersReady = true;
            if (mLoadListener != null) {
                mLoadListener.onInterstitialLoadSuccess();
            }
            // Reported after the load listener has been told.
            JAdDataUpload.adLoadSuccess(JAdType.JAdInterstitial, mAdConfig.interstitial.adUnitId);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "onAdFailed: " + vivoAdError.toString());
            isIntersReady = false;
            if (mLoadListener != null) {
                mLoadListener.onInterstitialLoadFail(vivoAdError.toString());
            }
            // Clearing the ad lets the next load() pass its null check and start over; nothing is
            // reloaded here.
            if (mVivoInterstitialAd != null) {
                mVivoInterstitialAd = null;
            }

            JAdDataUpload.adLoadFail(JAdType.JAdInterstitial, mAdConfig.interstitial.adUnitId, vivoAdError.toString());
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
            if (mShowListener != null) {
                mShowListener.onInterstitialAdClicked();
            }

            JAdDataUpload.adClick(JAdType.JAdInterstitial, mAdConfig.interstitial.adUnitId);
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
            JAdDataUpload.adShowSuccess(JAdType.JAdInterstitial, mAdConfig.interstitial.adUnitId);
        }

        @Override
        public void onAdClose() {
            isIntersReady = false;
            if (mShowListener != null) {
                mShowListener.onInterstitialAdClosed();
            }

            if (mVivoInterstitialAd != null) {
                mVivoInterstitialAd = null;
            }

            // Preloads the next ad straight after a close, and its ready or failed callback goes
            // to the load listener from the last load() call.
            mVivoInterstitialAd = createInterstitialAd();
            mVivoInterstitialAd.loadVideoAd();
        }
    };

    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.d(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.d(TAG, "onVideoPause");
        }

        @Override
        public void onVideoPlay() {
            Log.d(TAG, "onVideoPlay");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.d(TAG, "onVideoError: " + vivoAdError.toString());
            // Readiness is cleared first, so a show() arriving before the replacement is ready
            // reports an error instead of replaying the failed ad.
            isIntersReady = false;

            if (mShowListener != null) {
                mShowListener.onInterstitialAdShowError(vivoAdError.toString());
            }

            if (mVivoInterstitialAd != null) {
                mVivoInterstitialAd = null;
            }

            // Same replace-and-reload step as after a close, so a playback error does not leave
            // the manager without an ad.
            mVivoInterstitialAd = createInterstitialAd();
            mVivoInterstitialAd.loadVideoAd();

            JAdDataUpload.adShowFail(JAdType.JAdInterstitial, mAdConfig.interstitial.adUnitId, vivoAdError.toString());
        }

        @Override
        public void onVideoCompletion() {
            Log.d(TAG, "onVideoCompletion");
        }

        @Override
        public void onVideoCached() {
            Log.d(TAG, "onVideoCached");
            // Also marks the ad ready once its video is cached, alongside onAdReady.
            isIntersReady = true;
        }
    };

    public void show(Activity activity, JAdConfig adConfig, JInterstitialAdShowListener listener) {
        this.mActivity = activity;
        this.mAdConfig = adConfig;
        this.mShowListener = listener;

        // The object exists while it is still loading, so the ready flag is what separates a
        // loading ad from one that can be shown.
        if (mVivoInterstitialAd != null && isIntersReady) {
            //使用load成功时返回的对象（interstitialAd，即插屏广告类UnifiedVivoInterstitialAd对象实例）传递给插屏广告接口
            mVivoInterstitialAd.showVideoAd(activity);
        } else {
            // Reports a fixed error string to the show listener instead of showing anything.
            mShowListener.onInterstitialAdShowError("没有可用缓存");
        }
    }
}

/*
 * Keeps one shared rewarded video ad from the vivo SDK loaded, shows it on request and reports
 * whether the reward was earned. load() starts a load only when no ad is held.
 * rewardVideoAdListener and mediaListener then update isRewardReady and isEraned, forward events
 * to the latest listeners and log each outcome through JAdDataUpload. show() plays the ad only
 * when it is held and ready. A close or playback error drops the ad and loads a new one at once,
 * while a load failure only drops it until the next load().
 */
package com.zenviza.game.apkstore.vivo.ad.type.reward;

import android.app.Activity;

import com.zenviza.game.apkstore.vivo.ad.api.JAdConfig;
import com.zenviza.game.apkstore.vivo.ad.dataupload.JAdDataUpload;
import com.zenviza.game.apkstore.vivo.ad.dataupload.JAdType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class JRewardAdManager {
    private static final String TAG = "JRewardAdManager";

    private Activity mActivity;
    private JAdConfig mAdConfig;
    private JRewardAdLoadListener mLoadListener;
    private JRewardAdShowListener mShowListener;

    /**
     * Non-null while an ad is loading or loaded; load() uses it to avoid starting a second load.
     */
    private UnifiedVivoRewardVideoAd mVivoRewardAd;
    private AdParams rewardAdParams;

    /**
     * True only between onAdReady and the next failure, close or playback error.
     */
    private Boolean isRewardReady = false;
    /**
     * Set by onRewardVerify and passed to onRewardAdClosed, then cleared before the next ad loads,
     * so each close reports only its own ad's reward.
     */
    private Boolean isEraned = false;

    private JRewardAdManager() {

    }

    /**
     * Holder-class idiom: the instance is created on the first getInstance() call, and the JVM's
     * class initialization makes that happen only once.
     */
    private static class SingletonHolder {
        private static JRewardAdManager instance = new JRewardAdManager();
    }

    public static JRewardAdManager getInstance() {
        return JRewardAdManager.SingletonHolder.instance;
    }

    /**
     * Returns early while an ad is ready or still loading, so the callbacks of that load reach the
     * new listener. Otherwise a new load starts.
     */
    public void load(Activity activity, JAdConfig adConfig, JRewardAdLoadListener listener) {
        this.mActivity = activity;
        this.mAdConfig = adConfig;
        this.mLoadListener = listener;

        if (mVivoRewardAd != null) {
            return;
        }

        mVivoRewardAd = createRewardAd();
        mVivoRewardAd.loadAd(); // 调用loadAd方法加载广告
    }

    public void show(Activity activity, JAdConfig adConfig, JRewardAdShowListener listener) {
        this.mActivity = activity;
        this.mAdConfig = adConfig;
        this.mShowListener = listener;

        // An ad that is still loading is held but not ready, so both checks are needed before
        // showing.
        if (mVivoRewardAd != null && isRewardReady) {
            mVivoRewardAd.showAd(activity);
        } else {
            // Reports a fixed error string to the show listener instead of showing anything.
            mShowListener.onRewardAdShowError("无可用缓存");
        }
    }

    private UnifiedVivoRewardVideoAd createRewardAd() {
        // Uses the ad unit id from the current mAdConfig, so reloads follow the config passed to
        // the latest load() or show().
        AdParams adParams = new AdParams.Builder(mAdConfig.reward.adUnitId).build();
        UnifiedVivoRewardVideoAd rewardVideoAd = new UnifiedVivoRewardVideoAd(mActivity, adParams, rewardVideoAdListener);
        rewardVideoAd.setMediaListener(mediaListener);
        return rewardVideoAd;
    }

    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            isRewardReady = true;
            if (mLoadListener != null) {
                mLoadListener.onRewardAdLoadSuccess();
            }
            JAdDataUpload.adLoadSuccess(JAdType.JAdReward, mAdConfig.reward.adUnitId);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            isRewardReady = false;
            if (mLoadListener != null) {
                mLoadListener.onRewardAdLoadFail(vivoAdError.toString());
            }
            // Dropping the failed ad lets the next load() create a fresh one; no reload starts
            // here.
            if (mVivoRewardAd != null) {
                mVivoRewardAd = null;
            }

            JAdDataUpload.adLoadFail(JAdType.JAdReward, mAdConfig.reward.adUnitId, vivoAdError.toString());
        }

        @Override
        public void onAdClick() {
            if (mShowListener != null) {
                mShowListener.onRewardAdClicked();
            }
            JAdDataUpload.adClick(JAdType.JAdReward, mAdConfig.reward.adUnitId);
        }

        @Override
        public void onAdShow() {
            if (mShowListener != null) {
                mShowListener.onRewardAdShowSuccess();
            }
            JAdDataUpload.adShowSuccess(JAdType.JAdReward, mAdConfig.reward.adUnitId);
        }

        @Override
        public void onAdClose() {
            isRewardReady = false;
            if (mShowListener != null) {
                // Example: load, onAdReady, show, onAdShow, then onRewardVerify sets isEraned to
                // true and this passes true; without onRewardVerify first, false is passed.
                mShowListener.onRewardAdClosed(isEraned);
            }

            if (mVivoRewardAd != null) {
                mVivoRewardAd = null;
            }

            // Cleared after the listener has been told, so the next ad's close starts from false.
            isEraned = false;
            mVivoRewardAd = createRewardAd();
            mVivoRewardAd.loadAd(); // 调用loadAd方法加载广告
        }

        @Override
        public void onRewardVerify() {
            isEraned = true;
        }
    };

    /**
     * Only onVideoError acts; the other playback callbacks do nothing.
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoPlay() {
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            isRewardReady = false;
            // Clears both flags before the replacement ad loads, so neither readiness nor a reward
            // carries over to it.
            isEraned = false;
            if (mShowListener != null) {
                mShowListener.onRewardAdShowError(vivoAdError.toString());
            }

            if (mVivoRewardAd != null) {
                mVivoRewardAd = null;
            }

            mVivoRewardAd = createRewardAd();
            mVivoRewardAd.loadAd(); // 调用loadAd方法加载广告

            // Reported only after the replacement load has been started.
            JAdDataUpload.adShowFail(JAdType.JAdReward, mAdConfig.reward.adUnitId, vivoAdError.toString());
        }

        @Override
        public void onVideoCompletion() {
        }

        @Override
        public void onVideoCached() {
        }
    };
}

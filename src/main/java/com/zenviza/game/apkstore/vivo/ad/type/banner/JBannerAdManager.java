/*
 * Manages one vivo banner at a time for the whole process. show stores the activity, config and
 * listener, then keeps a banner that is visible or else clears the old one and loads a new one.
 * When the SDK reports the view ready, showBannerView pins it to the top or bottom of the activity
 * content and the app's listener is told. The fields hold state for the latest show call only, and
 * the SDK listener reads them whenever its callbacks fire.
 */
package com.zenviza.game.apkstore.vivo.ad.type.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenviza.game.apkstore.vivo.ad.api.JAdConfig;
import com.zenviza.game.apkstore.vivo.ad.dataupload.JAdDataUpload;
import com.zenviza.game.apkstore.vivo.ad.dataupload.JAdType;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class JBannerAdManager {
    private static final String TAG = JBannerAdManager.class.getSimpleName();
    private Activity mActivity;
    private JAdConfig mAdConfig;
    private JBannerAdListener mBannerListener;
    /**
     * The view that showBannerView added to the activity content, or null when no banner is
     * attached. Its visibility decides whether show loads a new banner.
     */
    private View adView;
    private static class SingletonHolder {
        private static JBannerAdManager instance = new JBannerAdManager();
    }

    public static JBannerAdManager getInstance() {
        return JBannerAdManager.SingletonHolder.instance;
    }

    private AdParams adParams;
    private UnifiedVivoBannerAd vivoBannerAd;

    private JBannerAdManager() {

    }

    public void show(Activity activity, JAdConfig adConfig, JBannerAdListener bannerListener) {
        // Stored before the early return. Even when the visible banner is kept, its later clicks
        // and failures go to this newest listener and config.
        this.mActivity = activity;
        this.mAdConfig = adConfig;
        this.mBannerListener = bannerListener;
        if (adView != null) {
            // A visible banner is left in place. A banner whose view is not visible is taken off
            // the layout, and a new one is loaded.
            if (adView.getVisibility() == View.VISIBLE) {
                //当前Banner正在显示
                return;
            } else {
                removeBannerView();
            }
        }
        AdParams.Builder builder = new AdParams.Builder(adConfig.banner.adUnitId);
        // The SDK is asked to refresh this banner every 30 seconds.
        builder.setRefreshIntervalSeconds(30);
        adParams = builder.build();

        // Any earlier ad object is destroyed before it is replaced, so this manager holds only one
        // banner ad.
        if (vivoBannerAd != null) {
            vivoBannerAd.destroy();
        }
        vivoBannerAd = new UnifiedVivoBannerAd(activity, adParams, bannerAdListener);
        vivoBannerAd.loadAd();
    }

    /**
     * Destroys the ad object and takes its view off the layout, so the next show() loads a fresh
     * banner.
     */
    public void hidden() {
        if (vivoBannerAd != null) {
            vivoBannerAd.destroy();
        }
        if (adView != null) {
            removeBannerView();
        }
    }

    private void removeBannerView() {
        // The view is detached only if it has a ViewGroup parent, but the field is cleared either
        // way, so the next show loads a new banner.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }


    private void showBannerView(View bannerView) {
        adView = bannerView;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: location Bottom with space 20 gives a horizontally centered banner 20 pixels
        // above the bottom edge of the content area.
        if (mAdConfig.banner.location == JAdConfig.Banner.Location.Bottom) {
            lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
            lp.bottomMargin = mAdConfig.banner.space;
        } else {
            lp.gravity = Gravity.CENTER | Gravity.TOP;
            lp.topMargin = mAdConfig.banner.space;
        }
        mActivity.addContentView(bannerView, lp);
    }

    private UnifiedVivoBannerAdListener bannerAdListener = new UnifiedVivoBannerAdListener() {
        @Override
        public void onAdReady(View view) {
            showBannerView(view);
            if (mBannerListener != null) {
                mBannerListener.onAdLoaded();
            }
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onAdClick() {
            if (mBannerListener != null) {
                mBannerListener.onAdClicked();
            }
            JAdDataUpload.adClick(JAdType.JAdBanner, mAdConfig.banner.adUnitId);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            if (mBannerListener != null) {
                mBannerListener.onAdLoadFailed(vivoAdError.toString());
            }
        }
    };
}

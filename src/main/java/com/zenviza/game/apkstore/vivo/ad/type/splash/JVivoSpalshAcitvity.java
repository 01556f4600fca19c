/*
 * Full-screen splash activity that loads one vivo unified splash ad, using the ad unit, title and
 * description passed in the intent, and shows it in the container. It reports show, load, failure
 * and click events to JAdDataUpload. Ad failure, skip, countdown end and a resume after a pause
 * all leave through goToMainActivity. That method finishes the activity and notifies the listener
 * held in a static field, which the launcher sets before starting the activity.
 */
package com.zenviza.game.apkstore.vivo.ad.type.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zenviza.game.apkstore.vivo.R;
import com.zenviza.game.apkstore.vivo.ad.dataupload.JAdDataUpload;
import com.zenviza.game.apkstore.vivo.ad.dataupload.JAdType;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * Vivo广告-开屏Activity
 */

public class JVivoSpalshAcitvity extends Activity {

    private static final String TAG = JVivoSpalshAcitvity.class.getSimpleName();

    private ViewGroup mContainerView;

    private UnifiedVivoSplashAd splashAd;

    // 广告对象
    private View adView;
    // 广告获取参数
    private AdParams adParams;
    private String mAdUnitId = null;
    private String mAppTitle = null;
    private String mAppDec = null;

    /**
     * Static so the launcher can set it before this activity exists; it stays set after the
     * activity ends until it is replaced.
     */
    private static JSplashAdListener mJSplashAdListener;

    public static void setJSplashAdListener(JSplashAdListener pJSplashAdListener) {
        mJSplashAdListener = pJSplashAdListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mContainerView = findViewById(R.id.splash_container);

        Intent intent = getIntent();
        // Without an intent no ad is requested and nothing calls goToMainActivity, so the screen
        // only closes through a later pause and resume.
        if (intent == null) {
            return;
        }

        /** 获取参数 */
        mAdUnitId = intent.getStringExtra("adUnitID");
        mAppTitle = intent.getStringExtra("apptitle");
        mAppDec = intent.getStringExtra("appdec");

        // Posting to the container defers loadAd to a later pass of the main thread, after the
        // layout set above has been attached.
        mContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
    }

    protected void loadAd() {
        // An earlier ad object is destroyed before a new one replaces it, so repeated calls keep
        // only one live ad object.
        if (splashAd != null) {
            splashAd.destroy();
        }

        initProtraitParams();

        // The listener field is ready here because instance field initialisers run during
        // construction, before onCreate.
        splashAd = new UnifiedVivoSplashAd(JVivoSpalshAcitvity.this, unifiedVivoSplashAdListener, adParams);
        splashAd.loadAd();
    }


    protected void showAd() {
        // Does nothing until onAdReady has stored a view; earlier content in the container is
        // removed first so only the ad view remains.
        if (null != adView) {
            mContainerView.setVisibility(View.VISIBLE);
            mContainerView.removeAllViews();
            mContainerView.addView(adView);
        }
    }

    /**
     * 监听开屏广告生命周期
     */
    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
            /** 上报
             *  广告类型：s_ad_type_splash
             *  开屏展示成功进行上报
             */
            JAdDataUpload.adShowSuccess(JAdType.JAdSplash, mAdUnitId);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // The screen is finished and the listener notified first; the failure report with the
            // error text follows.
            Log.d(TAG, "onAdFailed: " + vivoAdError.getMsg());
            goToMainActivity();
            /** 上报
             * adType ： s_ad_type_splash
             * adUnitId ： 广告位ID
             * error ： 广告错误信息
             */
            JAdDataUpload.adLoadFail(JAdType.JAdSplash, mAdUnitId, vivoAdError.toString());
        }

        @Override
        public void onAdReady(View view) {
            Log.d(TAG, "onAdReady");
            adView = view;
            showAd();

            /** 上报
             *  广告类型：s_ad_type_splash
             */
            JAdDataUpload.adLoadSuccess(JAdType.JAdSplash, mAdUnitId);
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
            /** 上报
             *  广告类型：s_ad_type_splash
             *  用户点击开屏广告后进行上报
             */
            JAdDataUpload.adClick(JAdType.JAdSplash, mAdUnitId);
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            // Removes the ad view and hides the container only if a view was stored; with none,
            // the screen simply closes.
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            goToMainActivity();
        }

        @Override
        public void onAdTimeOver() {
            Log.d(TAG, "onAdTimeOver");
            // Same teardown as a skip; the countdown ending also leaves through goToMainActivity.
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            goToMainActivity();
        }
    };

    /**
     * 是否强制回主界面
     */
    private boolean isForceMain = false;

    @Override
    protected void onResume() {
        super.onResume();
        // isForceMain is set on every pause, so coming back to this screen, for example after
        // another screen covered it, closes the splash instead of staying on the ad.
        if (isForceMain) {
            goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForceMain = true;
    }


    private void goToMainActivity() {
        // Finishes before notifying, so the listener runs while this activity is already on its
        // way out.
        finish();
        if (null != mJSplashAdListener) {
            mJSplashAdListener.onSplashAdClosed();
        }
    }

    /**
     * The back key is ignored, so the user cannot leave the splash by pressing back.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad object however the activity ends.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    private void initProtraitParams() {
        // Builds the request from the intent values read in onCreate, so it must run after them; a
        // 3000 ms fetch timeout is passed to the SDK.
        AdParams.Builder builder = new AdParams.Builder(mAdUnitId);
        builder.setFetchTimeout(3000);
        builder.setAppTitle(mAppTitle);
        builder.setAppDesc(mAppDec);
        BackUrlInfo backInfo = new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "test");
        builder.setBackUrlInfo(backInfo);
        // 竖屏
        builder.setSplashOrientation(1);
        adParams = builder.build();
    }

}

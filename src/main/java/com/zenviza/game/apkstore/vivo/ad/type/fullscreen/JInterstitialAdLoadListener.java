/*
 * Callbacks that JInterstitialAdManager uses to report the result of each interstitial load.
 */
package com.zenviza.game.apkstore.vivo.ad.type.fullscreen;

public interface JInterstitialAdLoadListener {
    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String error);
}

/*
 * Callbacks that JInterstitialAdManager uses to report clicks, closes and show errors for the ad
 * being shown.
 */
package com.zenviza.game.apkstore.vivo.ad.type.fullscreen;

public interface JInterstitialAdShowListener {
    void onInterstitialAdClosed();

    void onInterstitialAdShowError(String error);

    void onInterstitialAdClicked();
}

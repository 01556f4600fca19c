/*
 * Callbacks from JBannerAdManager: banner view attached, banner clicked, or load failed with the
 * SDK error text.
 */
package com.zenviza.game.apkstore.vivo.ad.type.banner;

public interface JBannerAdListener {

    void onAdLoaded();

    void onAdClicked();

    void onAdLoadFailed(String error);
}

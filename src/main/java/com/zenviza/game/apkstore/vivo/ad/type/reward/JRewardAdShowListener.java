/*
 * Callbacks that JRewardAdManager uses to report what happens to the rewarded ad being shown;
 * onRewardAdClosed gets whether onRewardVerify fired for it.
 */
package com.zenviza.game.apkstore.vivo.ad.type.reward;

public interface JRewardAdShowListener {
    void onRewardAdShowSuccess();

    void onRewardAdClosed(Boolean isEranded);

    void onRewardAdShowError(String error);

    void onRewardAdClicked();
}

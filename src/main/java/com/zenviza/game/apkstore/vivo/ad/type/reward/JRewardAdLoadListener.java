/*
 * Callbacks that JRewardAdManager uses to report the result of each rewarded-ad load.
 */
package com.zenviza.game.apkstore.vivo.ad.type.reward;

public interface JRewardAdLoadListener {
    void onRewardAdLoadSuccess();

    void onRewardAdLoadFail(String error);
}

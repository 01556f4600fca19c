/*
 * String values sent as the s_ad_type property of tracked ad events.
 */
package com.zenviza.game.apkstore.vivo.ad.dataupload;

public interface JAdType {
    String JAdBanner = "s_ad_type_banner";
    String JAdInterstitial = "s_ad_type_insert";
    String JAdReward = "s_ad_type_reward";
    String JAdSplash = "s_ad_type_splash";
}

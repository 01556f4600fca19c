/*
 * Callback that tells the caller the splash ad flow has ended.
 */
package com.zenviza.game.apkstore.vivo.ad.type.splash;

/**
 * 开屏广告监听
 */
public interface JSplashAdListener {
    void onSplashAdClosed();
}

/*
 * Holds the settings an app passes to the ad layer: the media ID, unit IDs for banner,
 * interstitial, reward and splash ads, and where the banner sits. Each nested settings class has a
 * private constructor and one lazily built instance. So every JAdConfig object refers to the same
 * Banner, Interstitial, Reward and Splash objects, and a change made through one config is seen
 * through all of them.
 */
package com.zenviza.game.apkstore.vivo.ad.api;

public class JAdConfig {

    /**
     * Must be set before initAdSDK. If it is null, init logs a message and returns without storing
     * the config.
     */
    public String appID = null;
    public Banner banner = Banner.getInstance();
    public Interstitial interstitial = Interstitial.getInstance();
    public Reward reward = Reward.getInstance();
    public Splash splash = Splash.getInstance();

    public static class Splash {
        public String adUnitId = null;
        public String appTitle = null;
        public String appDec = null;

        private Splash() {

        }

        public static Splash getInstance() {
            return Splash.SingletonHolder.instance;
        }

        private static class SingletonHolder {
            private static Splash instance = new Splash();
        }
    }

    public static class Reward {
        public String adUnitId = null;

        private Reward() {

        }

        public static Reward getInstance() {
            return Reward.SingletonHolder.instance;
        }

        private static class SingletonHolder {
            private static Reward instance = new Reward();
        }
    }

    public static class Interstitial {
        public String adUnitId = null;

        private Interstitial() {

        }

        public static Interstitial getInstance() {
            return Interstitial.SingletonHolder.instance;
        }

        private static class SingletonHolder {
            private static Interstitial instance = new Interstitial();
        }
    }

    public static class Banner {
        public String adUnitId = null;
        public String adUnitId2 = null;
        /**
         * Margin in pixels, as layout margins take, between the banner and the screen edge that
         * location names.
         */
        public int space = 0;
        public enum Location {
            Top, Bottom
        };
        public Location location = Location.Bottom ;

        private Banner() {

        }

        public static Banner getInstance() {
            return JAdConfig.Banner.SingletonHolder.instance;
        }

        private static class SingletonHolder {
            private static JAdConfig.Banner instance = new JAdConfig.Banner();
        }
    }
}

package com.zenviza.game.apkstore;

import android.app.Activity;
import android.app.Application;

/**
 * What a store adapter needs to connect. apkStore names the adapter class that JApkStoreManager
 * looks up.
 */
public class JApkStoreInitConfig {

    public enum ApkStore {
        ApkStore_Vivo("Vivo"), ApkStore_Huawei("Huawei"), ApkStore_Oppo("Oppo"), ApkStore_Xiaomi("Xiaomi");

        private final String name;

        ApkStore(String name) {
            this.name = name;
        }

        /**
         * The short store name, as in the adapter's package and class name.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    public ApkStore apkStore = null;
    public Activity activity = null;
    public Application application = null;
    public String vivo_appid = null;
    public String oppo_appSecret = null;
    public String xiaomi_appid = null;
    public String xiaomi_key = null;
}

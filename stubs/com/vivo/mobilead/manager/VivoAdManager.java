/* Stand-in for the vivo ad SDK: answers init on the main looper. */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        String mediaId = config == null ? null : config.getMediaId();
        boolean ok = mediaId != null && !mediaId.isEmpty();
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.suceess();
            } else {
                callback.failed(new VivoAdError(VivoAdError.CODE_NO_MEDIA_ID, "media id is empty"));
            }
        });
    }
}

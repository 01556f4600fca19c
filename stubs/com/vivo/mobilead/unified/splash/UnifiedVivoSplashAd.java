/* Stand-in for the vivo ad SDK: a splash that loads a blank view, shows, then times out (fetch timeout, else 3 s). */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
    private static final long SHOW_TIME_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        String id = params == null ? null : params.getPositionId();
        handler.post(() -> {
            if (id == null || id.isEmpty()) {
                listener.onAdFailed(new VivoAdError(VivoAdError.CODE_NO_POSITION_ID, "position id is empty"));
                return;
            }
            View view = new View(activity);
            view.setBackgroundColor(Color.WHITE);
            listener.onAdReady(view);
            handler.post(listener::onAdShow);
            // Uses the fetch timeout as the time shown before onAdTimeOver; in the vivo SDK that
            // setting bounds the ad fetch.
            handler.postDelayed(listener::onAdTimeOver, params.getFetchTimeout() > 0 ? params.getFetchTimeout() : SHOW_TIME_MS);
        });
    }

    /** Cancels every pending callback of this splash. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}

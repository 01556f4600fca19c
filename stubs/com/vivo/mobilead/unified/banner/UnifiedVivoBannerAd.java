/* Stand-in for the vivo ad SDK: a banner that loads a blank coloured view on the main looper. */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private View view;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Makes a plain grey view on the main looper and fetches nothing, where the vivo SDK requests
     * the banner over the network.
     */
    public void loadAd() {
        String id = params == null ? null : params.getPositionId();
        handler.post(() -> {
            if (id == null || id.isEmpty()) {
                listener.onAdFailed(new VivoAdError(VivoAdError.CODE_NO_POSITION_ID, "position id is empty"));
                return;
            }
            float density = activity.getResources().getDisplayMetrics().density;
            view = new View(activity);
            view.setBackgroundColor(Color.DKGRAY);
            view.setMinimumWidth((int) (320 * density));
            view.setMinimumHeight((int) (50 * density));
            listener.onAdReady(view);
        });
    }

    /** Cancels a pending load and takes the banner view off the screen. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}

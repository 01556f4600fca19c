/* Stand-in for the vivo ad SDK: a video interstitial that loads on the main looper and plays at once. */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private boolean loaded;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Fetches nothing, where the vivo SDK downloads the ad; the activity passed to the constructor
     * and to showVideoAd is ignored.
     */
    public void loadVideoAd() {
        String id = params == null ? null : params.getPositionId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                listener.onAdFailed(new VivoAdError(VivoAdError.CODE_NO_POSITION_ID, "position id is empty"));
                return;
            }
            loaded = true;
            listener.onAdReady();
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        });
    }

    /** Plays synchronously; an ad not loaded, or already shown, fails instead. */
    public void showVideoAd(Activity activity) {
        if (!loaded) {
            listener.onAdFailed(new VivoAdError(VivoAdError.CODE_NOT_READY, "ad not loaded or already shown"));
            return;
        }
        loaded = false;
        listener.onAdShow();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoCompletion();
        }
        listener.onAdClose();
    }
}

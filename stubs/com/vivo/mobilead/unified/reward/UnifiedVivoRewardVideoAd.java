/* Stand-in for the vivo ad SDK: a reward video that loads on the main looper and plays at once. */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean loaded;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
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

    /** Plays synchronously and grants the reward; an ad not loaded, or already shown, fails instead. */
    public void showAd(Activity activity) {
        if (!loaded) {
            listener.onAdFailed(new VivoAdError(VivoAdError.CODE_NOT_READY, "ad not loaded or already shown"));
            return;
        }
        loaded = false;
        listener.onAdShow();
        listener.onRewardVerify();
        listener.onAdClose();
    }
}

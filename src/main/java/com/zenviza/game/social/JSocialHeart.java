/*
 * A singleton that keeps one self-reposting Runnable on a main-thread handler. Each run sends a
 * JHeartModel request and schedules itself PERIOD_MS later. start stores the activity and marks
 * the beat as started. onPause cancels the pending run, and onResume restarts it only after start
 * has been called.
 */
package com.zenviza.game.social;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenviza.game.common.utils.JLog;
import com.zenviza.game.social.model.JHeartModel;

import org.json.JSONObject;

/**
 * Sends a heartbeat to the game's server now and every PERIOD_MS while the game is in front.
 */
public class JSocialHeart {
    private static final String TAG = "JSocialHeart";
    /**
     * 60 * 1000 ms, one minute between beats.
     */
    static final long PERIOD_MS = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity = null;
    private boolean isStarted = false;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            // Uses the activity from the last start; the answer is only logged.
            new JHeartModel().request(activity, new JHeartModel.Listener() {
                @Override
                public void onSuccess(JSONObject responseMap) {
                    JLog.d(TAG, "heartbeat answered");
                }
            });
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    private static class SingletonHolder {
        private static JSocialHeart instance = new JSocialHeart();
    }

    public static JSocialHeart getInstance() {
        return SingletonHolder.instance;
    }

    private JSocialHeart() {
    }

    public void start(Activity activity) {
        this.activity = activity;
        isStarted = true;
        // Removing first keeps a single chain of beats, since each post starts a chain that
        // reposts itself.
        handler.removeCallbacks(beat);
        handler.post(beat);
    }

    public void onPause() {
        handler.removeCallbacks(beat);
    }

    public void onResume() {
        if (isStarted) {
            handler.removeCallbacks(beat);
            // The first beat after resuming is sent at once, not PERIOD_MS after the last one.
            handler.post(beat);
        }
    }
}

/*
 * show asks JMisleadModel for an answer and takes data.url from it. On the main thread it loads
 * that url into one WebView laid over the activity's content at full size. hidden detaches the
 * view but keeps it, so a later show reuses it.
 */
package com.zenviza.game.social;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zenviza.game.social.model.JMisleadModel;

import org.json.JSONObject;

/**
 * Shows the page at the url the game's server gives, in a view over the game.
 */
public class JMislead {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView = null;

    public JMislead(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new JMisleadModel().request(activity, new JMisleadModel.Listener() {
            @Override
            public void onSuccess(JSONObject responseMap) {
                JSONObject data = responseMap.optJSONObject("data");
                // A missing data object or url gives an empty string, and then nothing is shown.
                final String url = data == null ? "" : data.optString("url");
                if (url.isEmpty()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // One WebView per instance, created on the first show that has a url.
                        if (webView == null) {
                            webView = new WebView(activity);
                        }
                        // Added only while detached, so repeated shows don't stack views, and a
                        // show after hidden adds it back.
                        if (webView.getParent() == null) {
                            activity.addContentView(webView, new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                        webView.loadUrl(url);
                    }
                });
            }
        });
    }

    public void hidden() {
        // Does nothing when no view was ever shown or it is already detached.
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }
}

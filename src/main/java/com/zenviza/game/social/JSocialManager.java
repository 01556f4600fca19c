package com.zenviza.game.social;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenviza.game.common.JSPUtils;
import com.zenviza.game.social.model.JInitModel;

import org.json.JSONObject;

/**
 * Link to the game's server: the init request, then the update check on its answer.
 */
public class JSocialManager {

    public static class JServerInitConfig {
        public String appkey = "";
        public String gid = "";
        public String channel = "";
    }

    public interface Listener {
        void onSuccess();

        void onFail();
    }

    private Activity activity = null;
    /**
     * The init answer; the update check reads the server's version from it.
     */
    private JSONObject initResponse = null;

    /**
     * onSuccess runs on the main thread once the server has answered, onFail when the answer
     * lacks the init data; a server that does not answer only logs.
     */
    public void connectJServer(Activity activity, JServerInitConfig config, Listener listener) {
        this.activity = activity;
        JSPUtils.getInstance().init(activity);
        JInitModel model = new JInitModel();
        model.j_appkey = config.appkey;
        model.j_gid = config.gid;
        model.j_channel = config.channel;
        model.request(activity, new JInitModel.Listener() {
            @Override
            public void onSuccess(JSONObject responseMap) {
                initResponse = responseMap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess();
                    }
                });
            }

            @Override
            public void onFail() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail();
                    }
                });
            }
        });
    }

    public void checkAppVersionStatus(JUpdateApp.Listener listener) {
        new JUpdateApp(activity, initResponse).checkAppVersionStatus(listener);
    }

    public void showUpdateDialog(JUpdateApp.Listener3 listener) {
        new JUpdateApp(activity, initResponse).showUpdateDialog(listener);
    }
}

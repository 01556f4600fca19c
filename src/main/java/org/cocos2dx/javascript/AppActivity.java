package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * The game's activity: hands itself to SDKManager and starts it; SDK results reach the script
 * through evalString.
 */
public class AppActivity extends Cocos2dxActivity {

    private static AppActivity app = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        SDKManager.getInstance().setActivity(this);
        SDKManager.getInstance().init(new SDKManager.SDKListener() {
            @Override
            public void toGame() {
                evalString("toGame", "");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.getInstance().onPause();
    }

    /**
     * Calls the script function func with arg as a quoted string, on the GL thread.
     */
    public static void evalString(String func, String arg) {
        final String script = func + "(" + JSONObject.quote(arg) + ");";
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}

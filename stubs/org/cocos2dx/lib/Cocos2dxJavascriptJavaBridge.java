/* Stand-in for the Cocos2d-x script bridge: logs the script instead of running it. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String script) {
        Log.i("Cocos2dxJSBridge", script);
        return 1;
    }
}

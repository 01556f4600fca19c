/*
 * When the process starts, hands the application to SDKManager for its application-level setup.
 */
package org.cocos2dx.javascript;

import android.app.Application;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SDKManager.getInstance().postSDK_applicataion_onCreator(this);
    }
}

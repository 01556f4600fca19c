/*
 * Declares what every store adapter supplies: connecting with a JApkStoreInitConfig, passing on
 * application and main-activity lifecycle events, login and logout, exit, real-name checks and
 * views, and a version string. Each asynchronous operation reports through its own listener
 * interface declared here, so a caller can drive any adapter through this type alone.
 */
package com.zenviza.game.apkstore;

import android.app.Application;
import android.content.Intent;

/**
 * Base of the store adapters that JApkStoreManager creates by name.
 */
public abstract class JApkStoreSuperAdapter {

    public interface InitListener {
        void onSuccess();

        void onFail(Integer code, String msg);

        void onExit(String msg);
    }

    public interface LoginListener {
        void onSuccess();

        void onCancel();

        void onFail();
    }

    public interface ExitListerer {
        void onCannel();

        void onExited();
    }

    /**
     * onReal carries the adult flag only for a real-named user; onNotReal and onFail carry no
     * data.
     */
    public interface CheckRealNameLevelListener {
        void onReal(boolean isAdult);

        void onNotReal();

        void onFail();
    }

    public interface RealNameListener {
        void onCancel();

        void onEnd(boolean isReal);
    }

    /**
     * The result comes through InitListener: onSuccess, onFail with a code and message, or onExit.
     */
    public abstract void connect(JApkStoreInitConfig config, InitListener initListener);

    public abstract void application_onCreate(Application app);

    public abstract void application_onPause();

    public abstract void mainActivity_onResume();

    public abstract void mainActivity_onPause();

    public abstract void mainActivity_onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void login(LoginListener loginListener);

    public abstract void logout();

    public abstract void exitGame(boolean showExitDialog, ExitListerer exitListerer);

    public abstract void asyncCheckRealNameLevel(CheckRealNameLevelListener checkRealNameLevelListener);

    public abstract void showRealNameView(RealNameListener realNameListener);

    public abstract void showFoaltBall();

    public abstract String getVersion();
}

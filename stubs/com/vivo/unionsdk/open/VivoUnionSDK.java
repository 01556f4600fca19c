/*
 * Stand-in for the vivo store (sign-in) SDK. Each login makes a fresh account, not real-named
 * until fillRealNameInfo; its age is the field accountAge, which a test may set. No server.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Keeps one signed-in account in static fields. login posts to the main looper and, only once
 * initSdk and registerAccountCallback have run, hands the registered callback a random open id, a
 * random token and a name built from the id. getRealNameInfo and fillRealNameInfo answer at once
 * from that state, and exit asks through a two-button dialog that cannot be dismissed.
 */
public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    public static int accountAge = 18;
    private static String appId = null;
    private static VivoAccountCallback accountCallback = null;
    private static String openId = null;
    private static boolean isRealName = false;

    public static void initSdk(Context context, String id, boolean isDebug, VivoConfigInfo configInfo) {
        appId = id;
        Log.i(TAG, "initSdk appId = " + id + " passPrivacy = " + configInfo.isPassPrivacy());
    }

    public static void onPrivacyAgreed(Activity activity) {
        Log.i(TAG, "onPrivacyAgreed");
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /**
     * Answers the account callback registered when the main looper gets to it.
     */
    public static void login(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || accountCallback == null) {
                    Log.w(TAG, "login before initSdk or without an account callback");
                    return;
                }
                openId = UUID.randomUUID().toString();
                isRealName = false;
                accountCallback.onVivoAccountLogin(openId, UUID.randomUUID().toString(), "vivo_" + openId.substring(0, 8));
            }
        });
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (openId == null) {
            callback.onGetRealNameInfoFailed();
        } else {
            callback.onGetRealNameInfoSucc(isRealName, accountAge);
        }
    }

    /**
     * Status 0: the account is real-named now; -1: nobody is logged in.
     */
    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        if (openId != null) {
            isRealName = true;
        }
        callback.onRealNameStatus(openId == null ? -1 : 0);
    }
}

/*
 * Checks whether the server's init answer names a newer app version and, if asked, offers its
 * download page. The constructor keeps only the answer's "data" object, or an empty one, so later
 * reads never meet null. checkAppVersionStatus compares that object's "version" with the installed
 * version through compareVersion and answers the listener at once. showUpdateDialog is a separate
 * step that reads "version" and "downurl" from the same object.
 */
package com.zenviza.game.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenviza.game.common.utils.JLog;
import com.zenviza.game.common.utils.JPulicParams;

import org.json.JSONObject;

/**
 * Compares the app's version with the one in the server's init answer and offers the download
 * page.
 */
public class JUpdateApp {
    private static final String TAG = "JUpdateApp";

    public interface Listener {
        void isNeedUpdate(Boolean isNeed);
    }

    public interface Listener3 {
        /**
         * true when the player gave up the update.
         */
        void isShowResult(Boolean isGiveUp);
    }

    private final Activity activity;
    private final JSONObject data;

    public JUpdateApp(Activity activity, JSONObject initResponse) {
        this.activity = activity;
        JSONObject d = initResponse == null ? null : initResponse.optJSONObject("data");
        // With no answer or no "data", the version reads as "". That splits into one non-numeric
        // part worth 0, so no update is reported against any app version above zero.
        this.data = d == null ? new JSONObject() : d;
    }

    public void checkAppVersionStatus(Listener listener) {
        String serverVersion = data.optString("version", "");
        String appVersion = JPulicParams.getAppVersion(activity);
        JLog.d(TAG, "app = " + appVersion + " server = " + serverVersion);
        // Only a strictly newer server version asks for an update. Server "1.0.10" against app
        // "1.0.9" first differs at 10 against 9, giving 1 and so true; equal versions give 0 and
        // so false.
        listener.isNeedUpdate(compareVersion(serverVersion, appVersion) > 0);
    }

    public void showUpdateDialog(Listener3 listener) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("新版本 " + data.optString("version") + " 已发布，请更新后继续游戏。")
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download page is opened before the listener hears false, which is
                        // the answer for not giving up.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.optString("downurl"))));
                        listener.isShowResult(false);
                    }
                })
                .setNegativeButton("放弃更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.isShowResult(true);
                    }
                })
                .show();
    }

    /**
     * Dotted versions compared part by part as numbers: "1.0.10" is newer than "1.0.9"; a missing
     * or non-numeric part counts as 0.
     */
    static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // The loop runs to the longer of the two lists, so "1.0" and "1.0.0" compare equal.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = Integer.compare(part(pa, i), part(pb, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

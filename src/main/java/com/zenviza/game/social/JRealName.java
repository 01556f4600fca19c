/*
 * getRealStatusAsync asks the server for isreal and isadult, stores them, and answers on the main
 * thread together with whether real-name is enabled. getRealStatusSync answers at once from the
 * stored pair. show builds a dialog in code whose submit sends the name and id card. An answer
 * with code 0 and isreal true stores the status, closes the dialog and starts the heartbeat. Any
 * other answer shows a toast and leaves the dialog open. show and submit use the activity set by a
 * status call.
 */
package com.zenviza.game.social;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenviza.game.common.JSPUtils;
import com.zenviza.game.social.model.JRealnameModel;

import org.json.JSONObject;

/**
 * Real-name status from the game's server, and the dialog that sends a name and id card to it.
 * The last known status is stored under j_lreal and j_ladult ("y" or "n").
 */
public class JRealName {
    /**
     * Each key holds "y" or "n", and a key never written reads as "n", so getRealStatusSync
     * reports false for both until a status is stored.
     */
    private static final String KEY_REAL = "j_lreal";
    private static final String KEY_ADULT = "j_ladult";

    public interface Listener {
        void realResult(Boolean isReal, Boolean isAdult);
    }

    public interface Listener3 {
        void realResult(Boolean isReal_Enabled, Boolean isReal, Boolean isAdult);
    }

    /**
     * Listener calls and dialog changes after a server answer are posted through this handler to
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity = null;

    /**
     * Asks the server; real-name is enabled when the stored real_style (the init answer's rnlevel)
     * is not "0". Answers on the main thread.
     */
    public void getRealStatusAsync(Activity activity, Listener3 listener) {
        this.activity = activity;
        JSPUtils.getInstance().init(activity);
        // Read once, before the request. Example: a stored "2" makes isEnabled true, while a
        // missing key reads as "0" and gives false.
        final boolean isEnabled = !"0".equals(JSPUtils.getInstance().getString("real_style", "0"));
        new JRealnameModel().request_check(activity, new JRealnameModel.Listener() {
            @Override
            public void onSuccess(JSONObject responseMap) {
                JSONObject data = responseMap.optJSONObject("data");
                // A missing data object or flag counts as false.
                final boolean isReal = data != null && data.optBoolean("isreal");
                final boolean isAdult = data != null && data.optBoolean("isadult");
                // Stored before the post, on the callback's thread, so a getRealStatusSync call
                // made in between already sees the new pair.
                store(isReal, isAdult);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.realResult(isEnabled, isReal, isAdult);
                    }
                });
            }
        });
    }

    /**
     * Answers at once from the stored status.
     */
    public void getRealStatusSync(Activity activity, Listener listener) {
        this.activity = activity;
        // init before reading, for the case where no other class has given JSPUtils a context.
        JSPUtils.getInstance().init(activity);
        listener.realResult("y".equals(JSPUtils.getInstance().getString(KEY_REAL, "n")),
                "y".equals(JSPUtils.getInstance().getString(KEY_ADULT, "n")));
    }

    /**
     * The name and id card dialog; require 1 can't be dismissed until the server accepts them.
     */
    public void show(int require) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText("实名认证：根据国家防沉迷规定，请填写真实姓名与身份证号码");
        final EditText nameEdit = new EditText(activity);
        nameEdit.setHint("真实姓名");
        final EditText idcardEdit = new EditText(activity);
        idcardEdit.setHint("身份证号码");
        idcardEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        Button submit = new Button(activity);
        submit.setText("提交");
        layout.addView(title);
        layout.addView(nameEdit);
        layout.addView(idcardEdit);
        layout.addView(submit);
        // require 1 drops the close button and, further down, cancelling, so the dialog closes
        // only after a successful submit.
        if (require != 1) {
            Button close = new Button(activity);
            close.setText("关闭");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            layout.addView(close);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString().trim();
                String idcard = idcardEdit.getText().toString().trim();
                // Both fields must be non-empty after trimming; no other check is made before
                // sending.
                if (name.isEmpty() || idcard.isEmpty()) {
                    Toast.makeText(activity, "请填写姓名和身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                submit(dialog, name, idcard);
            }
        });
        dialog.setContentView(layout);
        dialog.setCancelable(require != 1);
        dialog.show();
    }

    private void submit(final Dialog dialog, String name, String idcard) {
        JRealnameModel model = new JRealnameModel();
        model.realname = name;
        model.idcard = idcard;
        // Uses the activity stored by a status call, so one of those must have run on this
        // instance first.
        model.request_update(activity, new JRealnameModel.Listener() {
            @Override
            public void onSuccess(final JSONObject responseMap) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject data = responseMap.optJSONObject("data");
                        // All three must hold: code 0, a data object, and isreal true. isadult
                        // then comes from the same data and is false if it is missing.
                        if (responseMap.optInt("code", -1) == 0 && data != null && data.optBoolean("isreal")) {
                            store(true, data.optBoolean("isadult"));
                            dialog.dismiss();
                            // Starting the heartbeat is part of a successful submit; start cancels
                            // a pending beat first, so calling it again keeps a single chain.
                            JSocialHeart.getInstance().start(activity);
                        } else {
                            // Shows the server's msg, or the fixed failure text when msg is
                            // absent.
                            Toast.makeText(activity, responseMap.optString("msg", "实名认证失败"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Maps true to "y" and false to "n" under the two keys getRealStatusSync reads.
     */
    private void store(boolean isReal, boolean isAdult) {
        JSPUtils.getInstance().putString(KEY_REAL, isReal ? "y" : "n");
        JSPUtils.getInstance().putString(KEY_ADULT, isAdult ? "y" : "n");
    }
}

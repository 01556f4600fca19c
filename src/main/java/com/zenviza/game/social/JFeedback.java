/*
 * show opens a dialog with one text field, and a trimmed, non-empty text goes to send. send builds
 * a POST with the stored user id, appkey, gid and channel. It runs the request on a new thread and
 * shows the server's answer as a toast on the main thread. Those values come from JSPUtils, so an
 * empty string is sent for any key the init has not written.
 */
package com.zenviza.game.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenviza.game.common.JAppInfo;
import com.zenviza.game.common.JSPUtils;
import com.zenviza.game.common.network.JNetworkClient;
import com.zenviza.game.common.network.JRequestBuilder;
import com.zenviza.game.common.network.JResponse;
import com.zenviza.game.social.model.JInitModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * A text field whose text goes to the game's server, with the ids the init stored.
 */
public class JFeedback {

    public void show(final Activity activity) {
        final EditText editText = new EditText(activity);
        editText.setHint("请输入您的意见或问题");
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("意见反馈")
                .setView(editText)
                .setPositiveButton("提交", null)
                .setNegativeButton("取消", null)
                .show();
        // Set here, so that an empty text keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes a text of only spaces count as empty, so the dialog stays
                // open and shows a toast.
                String content = editText.getText().toString().trim();
                if (content.isEmpty()) {
                    Toast.makeText(activity, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                send(activity, content);
                // Dismissed as soon as the request is started, before any answer; the answer comes
                // later as a toast.
                dialog.dismiss();
            }
        });
    }

    private void send(final Activity activity, String content) {
        final JRequestBuilder builder = new JRequestBuilder(activity);
        builder.setDecryptionPlan("Normal");
        builder.setRequestAddress("https://api.example/showcn/feedback");
        builder.setRequestMethod("POST");
        Map<String, String> map = new HashMap<String, String>();
        // getJUserId also calls JSPUtils init, and the three getString calls after it depend on
        // that when no other class has done it.
        map.put(JInitModel.USERID, JAppInfo.getJUserId(activity));
        map.put(JInitModel.APPKEY, JSPUtils.getInstance().getString("j_appkey", ""));
        map.put(JInitModel.GID, JSPUtils.getInstance().getString("j_gid", ""));
        map.put(JInitModel.CHANNEL, JSPUtils.getInstance().getString("j_channel", ""));
        map.put("content", content);
        builder.setParamValues(map);
        builder.setResponse(new JResponse() {
            @Override
            public void onResponse(final Result result) throws JSONException {
                // onResponse runs on the network thread, so the toast is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // code 0 means success. A missing code reads as -1, so the answer's msg is
                        // shown, and that toast is empty if msg is missing too.
                        String msg = result.getOriginJson().optInt("code", -1) == 0 ? "感谢您的反馈"
                                : result.getOriginJson().optString("msg");
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // connect blocks, so it gets its own thread; a failed request is only logged and the user
        // sees no toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new JNetworkClient().connect(builder);
            }
        }).start();
    }
}

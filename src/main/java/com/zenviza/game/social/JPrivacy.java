/*
 * getAgree answers straight from the stored flag when it is "1". Otherwise it shows a dialog that
 * can't be cancelled and stores "1" when the user agrees. Agreeing reports true and, if asked,
 * requests the phone permission through JPermissionUtils and reports that result. Disagreeing
 * finishes the activity and calls no listener method. The show methods display one text alone and
 * use the activity that getAgree stored.
 */
package com.zenviza.game.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenviza.game.common.JPermissionUtils;
import com.zenviza.game.common.JSPUtils;

/**
 * The privacy agreement: asked once, stored, and answered at once on later starts. Disagreeing
 * leaves the game without an answer.
 */
public class JPrivacy {
    /**
     * Holds "1" once the user agrees; a missing key reads as "0".
     */
    private static final String KEY_AGREE = "j_privacy_agree";
    private static final String AGREEMENT_TITLE = "用户协议";
    private static final String AGREEMENT_TEXT = "欢迎来到本游戏。使用本游戏即表示您同意遵守游戏规则，"
            + "不得利用本游戏从事违法活动；游戏内容与服务可能随版本更新而调整。";
    private static final String PRIVACY_TITLE = "隐私政策";
    private static final String PRIVACY_TEXT = "我们会收集设备标识（IMEI、OAID、Android ID）、设备型号与网络状态，"
            + "用于账号识别、实名认证、防沉迷、广告展示与数据统计；未经您同意，我们不会向第三方提供您的个人信息。";

    public interface Listener {
        void result_privacy(Boolean isAgree);

        void result_permission(Boolean isGranted);
    }

    private Activity activity = null;

    public void getAgree(Activity activity, boolean requestPermission, Listener listener) {
        this.activity = activity;
        // init comes before the read because JSPUtils needs a context before its first get.
        JSPUtils.getInstance().init(activity);
        if ("1".equals(JSPUtils.getInstance().getString(KEY_AGREE, "0"))) {
            agreed(requestPermission, listener);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(AGREEMENT_TITLE + "与" + PRIVACY_TITLE)
                .setMessage("请阅读并同意" + AGREEMENT_TITLE + "与" + PRIVACY_TITLE + "后开始游戏。\n\n"
                        + AGREEMENT_TEXT + "\n\n" + PRIVACY_TEXT)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Written before agreed runs, so the next getAgree skips the dialog.
                        JSPUtils.getInstance().putString(KEY_AGREE, "1");
                        agreed(requestPermission, listener);
                    }
                })
                .setNegativeButton("不同意并退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    private void agreed(boolean requestPermission, Listener listener) {
        // result_privacy is always true here, because only agreeing leads to this method.
        listener.result_privacy(true);
        // Without requestPermission, result_permission is never called.
        if (requestPermission) {
            JPermissionUtils.getPhonePermission(activity, new JPermissionUtils.Listener() {
                @Override
                public void onPermissionPhone(boolean status) {
                    listener.result_permission(status);
                }
            });
        }
    }

    /**
     * true shows the user agreement, false the privacy policy.
     */
    public void show(boolean isAgreement) {
        // true maps to style 1 and false to style 2.
        show(isAgreement ? 1 : 2);
    }

    /**
     * 1 shows the user agreement; any other style the privacy policy.
     */
    public void show(int style) {
        // Uses the activity from the last getAgree on this instance, so getAgree must have run
        // first.
        new AlertDialog.Builder(activity)
                .setTitle(style == 1 ? AGREEMENT_TITLE : PRIVACY_TITLE)
                .setMessage(style == 1 ? AGREEMENT_TEXT : PRIVACY_TEXT)
                .setPositiveButton("知道了", null)
                .show();
    }
}

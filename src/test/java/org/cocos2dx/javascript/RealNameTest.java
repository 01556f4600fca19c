/*
 * Robolectric tests that start the game against GameServer and act on what the player sees. The
 * real-name dialog is filled and sent through submit, then the heartbeat count, the status and the
 * other server-backed views are checked. Results are read from toasts, dialog state, views found
 * by type, and the counts and texts GameServer records. A system property set before startGame
 * changes the server's answer and is cleared afterwards.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.TestSupport.logs;
import static org.cocos2dx.javascript.TestSupport.startGame;
import static org.cocos2dx.javascript.TestSupport.views;
import static org.cocos2dx.javascript.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.zenviza.game.common.JAppInfo;
import com.zenviza.game.social.JRealName;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/**
 * Real-name dialog, heartbeat, mislead page and feedback against the game's server.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends TestSupport {

    private static Dialog realNameDialog() throws Exception {
        // The dialog appears only after the server exchange at start, so it is polled for.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void submit(Dialog dialog, String name, String idcard) {
        // The first two text fields are taken as name and then ID number, and the first button is
        // taken as the submit button.
        List<EditText> fields = views(dialog.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText(name);
        fields.get(1).setText(idcard);
        views(dialog.getWindow().getDecorView(), Button.class).get(0).performClick();
    }

    @Test
    public void aPlayerNotRealNamedMustGiveAValidNameAndIdCard() throws Exception {
        AppActivity activity = startGame(false).get();
        Dialog dialog = realNameDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(1, views(dialog.getWindow().getDecorView(), Button.class).size());

        // An empty field is refused locally with a toast, without waiting for the server.
        submit(dialog, "张三", "");
        assertEquals("请填写姓名和身份证号码", ShadowToast.getTextOfLatestToast());

        // The refusal of this ID number comes asynchronously, hence the wait, and the dialog stays
        // open for another try.
        submit(dialog, "张三", "110101199003071234");
        waitFor(() -> "身份证号码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        submit(dialog, "张三", "110101199003071233");
        // An accepted ID closes the dialog and starts the heartbeat, and its first beat reaches
        // the server.
        waitFor(() -> !dialog.isShowing());
        String userId = JAppInfo.getJUserId(activity);
        waitFor(() -> GameServer.heartbeats(userId) == 1);
        // The synchronous status read reports the player as real-named and adult.
        new JRealName().getRealStatusSync(activity, (isReal, isAdult) -> {
            assertTrue(isReal);
            assertTrue(isAdult);
        });
    }

    @Test
    public void realNameLevelZeroAsksNothing() throws Exception {
        // The server reads this property when it answers. Level 0 means no dialog, even once the
        // model has logged its answer and the work has settled.
        System.setProperty("gameserver.rnlevel", "0");
        try {
            startGame(false);
            waitFor(() -> !logs("JRealnameModel").isEmpty());
            settle();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Cleared even on failure, so later tests get the default level.
            System.clearProperty("gameserver.rnlevel");
        }
    }

    @Test
    public void heartbeatRunsWhileTheGameIsInFront() throws Exception {
        ActivityController<AppActivity> controller = startGame(false);
        submit(realNameDialog(), "李四", "11010519491231002X");
        String userId = JAppInfo.getJUserId(controller.get());
        waitFor(() -> GameServer.heartbeats(userId) == 1);
        // Sixty seconds of looper time bring the next beat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> GameServer.heartbeats(userId) == 2);

        controller.pause();
        // While paused, 180 seconds pass with no beat. The real sleep gives any stray request time
        // to reach the server before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        Thread.sleep(300);
        assertEquals(2, GameServer.heartbeats(userId));
        controller.resume();
        // Resuming starts the beats again.
        waitFor(() -> GameServer.heartbeats(userId) == 3);
    }

    @Test
    public void misleadPageShowsOverTheGameAndGoes() throws Exception {
        AppActivity activity = startGame(false).get();
        View content = activity.findViewById(android.R.id.content);
        SDKManager.getInstance().showMisleadView();
        // The page is a WebView added over the game's content, and it loads the URL that comes
        // from the server.
        waitFor(() -> views(content, WebView.class).size() == 1);
        WebView page = views(content, WebView.class).get(0);
        assertEquals("https://api.example/showcn/page", shadowOf(page).getLastLoadedUrl());
        SDKManager.getInstance().hiddenMisleadView();
        // Hiding removes it straight away, with no wait.
        assertTrue(views(content, WebView.class).isEmpty());
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsTheRest() throws Exception {
        startGame(false);
        SDKManager.getInstance().showFeedback();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty text is refused with a toast, and the dialog stays open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText("关卡太难了");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepted text reaches the server, a toast thanks the player, and the dialog closes.
        waitFor(() -> GameServer.feedback().contains("关卡太难了"));
        waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }
}

/*
 * Checks the vivo store adapter in a game started past the privacy prompt by
 * TestSupport.startGame: login, the real-name rules and the exit dialog. Progress is read from the
 * messages logged under the adapter's tag and from the dialog that is currently showing.
 * VivoUnionSDK.accountAge is a static field that the tests set to choose the account's age;
 * tearDown puts it back to 18, so a test that lowers it does not turn the account into a minor for
 * the tests after it.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.TestSupport.logs;
import static org.cocos2dx.javascript.TestSupport.startGame;
import static org.cocos2dx.javascript.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The vivo store: connect and login at start-up, its real-name rules and its exit.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends TestSupport {
    /**
     * Log tag of the vivo adapter; the login and real-name messages checked below are read under
     * it.
     */
    private static final String ADAPTER = "JApkStoreVivoiAdapter";

    @After
    public void tearDown() {
        VivoUnionSDK.accountAge = 18;
    }

    /**
     * Gives null unless the newest dialog is showing and asks the exit question, so another
     * dialog, such as a prompt, is never taken for the exit dialog.
     */
    private static AlertDialog exitDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing()
                && "确定要退出游戏吗？".equals(shadowOf(dialog).getMessage().toString()) ? dialog : null;
    }

    @Test
    public void loginLeadsToTheStoresRealNamePageForAnAccountNotRealNamed() throws Exception {
        // false stores "first" as the first-open flag before start-up begins.
        startGame(false);
        waitFor(() -> logs(ADAPTER).contains("实名成功"));
        List<String> log = logs(ADAPTER);
        assertTrue(log.indexOf("vivo login success") >= 0);
        // The login message must come before the not-real-named message, which shows that the
        // real-name page follows the login.
        assertTrue(log.indexOf("vivo login success") < log.indexOf("vivo 未实名"));
        // An account that is only not real-named must not be sent to the exit.
        assertNull(exitDialog());
    }

    @Test
    public void aRealNamedMinorIsSentToTheExitAndAnAdultPlaysOn() throws Exception {
        AppActivity activity = startGame(false).get();
        waitFor(() -> logs(ADAPTER).contains("实名成功"));

        // Age 18 and then 17 test both sides of the adult limit in one started game; each log is
        // checked without waiting, right after asyncApkStoreRealLevel.
        VivoUnionSDK.accountAge = 18;
        SDKManager.getInstance().asyncApkStoreRealLevel();
        assertTrue(logs(ADAPTER).contains("vivo 实名已成年"));
        assertNull(exitDialog());

        VivoUnionSDK.accountAge = 17;
        SDKManager.getInstance().asyncApkStoreRealLevel();
        assertTrue(logs(ADAPTER).contains("vivo 实名未成年"));
        // Cancelling the exit dialog must leave the activity running; the cancel callback is
        // awaited with waitFor before that is checked.
        exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> logs(ADAPTER).contains("vivo exit cancel callbcak"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitAsksAndCancelStaysInTheGame() throws Exception {
        AppActivity activity = startGame(false).get();
        SDKManager.getInstance().postSDKExitGame();
        AlertDialog dialog = exitDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waits for the dialog to close before checking that the activity was not finished.
        waitFor(() -> !dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theAdapterAnswersVersionAndLifecycle() throws Exception {
        ActivityController<AppActivity> controller = startGame(false);
        assertEquals("apkstore_1.0.3-vivo_4.7.2.0.2", SDKManager.getInstance().sManager.getVersion());
        // Clearing the log first keeps start-up messages out of the check below, which requires
        // that pause, resume and the application pause hook log nothing under JApkStoreManager.
        ShadowLog.clear();
        controller.pause().resume();
        SDKManager.getInstance().postSDK_applicataion_onPause();
        assertTrue(logs("JApkStoreManager").isEmpty());
    }
}

/*
 * Drives AppActivity under Robolectric through the privacy prompt and checks what start-up does
 * after each answer. The state of each step is read from logs: scripts() returns the
 * Cocos2dxJSBridge messages, where a toGame script marks a finished start-up, and the dialogs are
 * found through ShadowAlertDialog's latest dialog. freshStart starts the server and replaces the
 * listed singletons, but it leaves shared preferences alone, so the restart inside the first test
 * still sees the agreement stored by the click before it. After each test, the inherited settle
 * method idles the looper a few more times so late answers land while the activity exists.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.TestSupport.freshStart;
import static org.cocos2dx.javascript.TestSupport.scripts;
import static org.cocos2dx.javascript.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IdSupplier;
import com.tencent.bugly.crashreport.CrashReport;
import com.zenviza.game.common.utils.JOAID;
import com.zenviza.game.data.JDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: privacy prompt, then Bugly, OAID, analytics and the rest of start-up, then the game.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends TestSupport {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    /**
     * Reads whichever dialog came last and fails the test unless it is still showing, so the same
     * helper serves for the start-up prompt and for the policy shown again later.
     */
    private AlertDialog privacyDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeingStartsTheSdksAndTheGameAndLaterStartsGoOnAtOnce() throws Exception {
        // setup runs the activity through create, start and resume, yet the game must not be
        // entered while the prompt is open.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertFalse(scripts().contains("toGame(\"\");"));
        privacyDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work started by agreeing answers from other threads, so a single idle would not be
        // enough; waitFor keeps running the looper for up to 10 s.
        waitFor(() -> scripts().contains("toGame(\"\");"));
        assertEquals(SDKArg.Bugly_Appid, CrashReport.getAppID());
        // Each id checked here must be non-empty, which shows that its SDK was started after the
        // agreement; the AppLog and Tracking stubs keep an empty id until their init makes a UUID.
        assertFalse(JOAID.getOAID().isEmpty());
        assertFalse(JDataManager.thinking.distinctId().isEmpty());
        assertFalse(JDataManager.reyun.deviceID().isEmpty());
        assertFalse(JDataManager.applog.applogDid().isEmpty());

        // A restart: the stored agreement lets start-up go on without a prompt.
        freshStart();
        // Drops the first run's dialog and logs, so the checks below can only see what the restart
        // produced.
        ShadowAlertDialog.reset();
        ShadowLog.clear();
        Robolectric.buildActivity(AppActivity.class).setup();
        // A single idle is enough here because no click is awaited: the stored agreement leads
        // straight on to toGame.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scripts().contains("toGame(\"\");"));
    }

    @Test
    public void disagreeingLeavesTheGameWithoutStarting() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        privacyDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work posted by the click before checking that the activity is finishing and
        // that no toGame script was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(scripts().contains("toGame(\"\");"));
    }

    @Test
    public void policyShowsAgain() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        privacyDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SDKManager.getInstance().showPrivacy();
        // After agreement, showPrivacy must still put up a dialog; its title is compared with the
        // fixed Chinese title for the privacy policy.
        assertEquals("隐私政策", shadowOf(privacyDialog()).getTitle().toString());
        // Style 2 is checked only by its message mentioning OAID.
        SDKManager.getInstance().showPrivacyStyle(2);
        assertTrue(shadowOf(privacyDialog()).getMessage().toString().contains("OAID"));
    }

    @Test
    public void oaidIdsAreHandedOnOnce() throws Exception {
        int[] calls = {0};
        // The single-element array lets the lambda count how often ids are handed on to the
        // listener.
        JOAID joaid = new JOAID(RuntimeEnvironment.getApplication(), ids -> calls[0]++);
        String oaid = JOAID.getOAID();
        joaid.OnSupport(true, new IdSupplier() {
            public boolean isSupported() { return true; }
            public String getOAID() { return "other"; }
            public String getVAID() { return ""; }
            public String getAAID() { return ""; }
        });
        // A further OnSupport with a different OAID must neither call the listener again nor
        // replace the stored OAID, which stays non-empty.
        assertEquals(1, calls[0]);
        assertEquals(oaid, JOAID.getOAID());
        assertNotEquals("", oaid);
    }
}

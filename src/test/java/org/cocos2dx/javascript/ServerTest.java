/*
 * Robolectric tests of the start-up link to GameServer: the init answer, the update check that
 * comes before the real-name check, and the ids that later requests carry. realNameDialogShows
 * tells the real-name dialog apart from the update AlertDialog by its type. A system property
 * overrides the server's version, and tearDown clears it and starts the server again, since one
 * test stops it.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.TestSupport.earlierRun;
import static org.cocos2dx.javascript.TestSupport.freshStart;
import static org.cocos2dx.javascript.TestSupport.scripts;
import static org.cocos2dx.javascript.TestSupport.startGame;
import static org.cocos2dx.javascript.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenviza.game.common.JAppInfo;
import com.zenviza.game.common.JSPUtils;
import com.zenviza.game.social.JSocialManager;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.GameServer;

/**
 * The link to the game's server: init, update check, and the ids the other requests carry.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTest extends TestSupport {

    @After
    public void tearDown() {
        // Starting the server again also brings it back after the test that stops it.
        System.clearProperty("gameserver.version");
        GameServer.start();
    }

    private static boolean realNameDialogShows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The update prompt is an AlertDialog, so excluding that type leaves the real-name dialog.
        return dialog != null && dialog.isShowing() && !(dialog instanceof AlertDialog);
    }

    @Test
    public void connectStoresTheServersAnswerAndGoesOnToTheRealNameCheck() throws Exception {
        AppActivity activity = startGame(false).get();
        waitFor(ServerTest::realNameDialogShows);
        String userId = JAppInfo.getJUserId(activity);
        // The id that the init answer stored starts with "u", and the stored real_style is "1";
        // both come from the server's answer.
        assertTrue(userId.startsWith("u"));
        assertEquals("1", JSPUtils.getInstance().getString("real_style", ""));
        // The real-name query carries that same user id.
        assertEquals(userId, GameServer.lastParams("/showcn/getrealunt").get("userId"));
    }

    @Test
    public void anOlderAppGetsTheUpdateDialogAndGivingUpGoesOn() throws Exception {
        // A server version of 1.0.10 is newer than the app's, so the update dialog comes first and
        // the real-name dialog waits behind it.
        System.setProperty("gameserver.version", "1.0.10");
        startGame(false);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(realNameDialogShows());
        // Giving up lets start-up go on to the real-name check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(ServerTest::realNameDialogShows);
    }

    @Test
    public void updatingOpensTheDownloadPage() throws Exception {
        System.setProperty("gameserver.version", "2.0");
        AppActivity activity = startGame(false).get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Choosing to update opens the server's download URL as a view intent, and the real-name
        // dialog does not follow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://api.example/showcn/download", intent.getDataString());
        assertFalse(realNameDialogShows());
    }

    @Test
    public void requestsCarryTheIdsThatTheInitStored() throws Exception {
        AppActivity activity = startGame(false).get();
        waitFor(ServerTest::realNameDialogShows);
        String userId = JAppInfo.getJUserId(activity);
        SDKManager.getInstance().showMisleadView();
        // The mislead page request is awaited until it carries the stored user id. It is then
        // checked for the appkey, gid and channel from SDKArg.
        waitFor(() -> userId.equals(GameServer.lastParams("/showcn/geturl").get("userId")));
        Map<String, String> params = GameServer.lastParams("/showcn/geturl");
        assertEquals(SDKArg.J_Appkey, params.get("appkey"));
        assertEquals(SDKArg.J_Gid, params.get("gid"));
        assertEquals(SDKArg.J_Channel, params.get("channel"));
        assertTrue(userId.startsWith("u"));
    }

    @Test
    public void aServerThatDoesNotAnswerLeavesTheGameRunning() throws Exception {
        freshStart();
        // With the server stopped, init fails. The game still reaches toGame, stores no user id
        // and shows no dialog.
        GameServer.stop();
        earlierRun(false);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> scripts().contains("toGame(\"\");"));
        // The pause lets a late failure callback run, so any dialog or finish it caused would be
        // seen.
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals("", JAppInfo.getJUserId(activity));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anInitAnswerWithoutItsDataReportsAFailure() throws Exception {
        freshStart();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] failed = {false};
        // An empty init config yields an answer without data, which counts as a failure and stores
        // no user id.
        new JSocialManager().connectJServer(activity, new JSocialManager.JServerInitConfig(), new JSocialManager.Listener() {
            public void onSuccess() { }
            public void onFail() { failed[0] = true; }
        });
        waitFor(() -> failed[0]);
        assertEquals("", JAppInfo.getJUserId(activity));
    }
}

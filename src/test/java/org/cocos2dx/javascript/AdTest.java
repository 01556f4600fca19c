/*
 * Robolectric tests that start the game through the TestSupport helpers and drive SDKManager's ad
 * calls, and sometimes the ad manager directly. They judge the outcome by three traces: the script
 * calls recorded by scripts(), the tagged log lines from logs(), and the views added under the
 * activity's content. Asynchronous steps are awaited with waitFor or by running the main looper,
 * and lastCall reads back the JSON that each ad callback passes to the script.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.TestSupport.freshStart;
import static org.cocos2dx.javascript.TestSupport.logs;
import static org.cocos2dx.javascript.TestSupport.scripts;
import static org.cocos2dx.javascript.TestSupport.startGame;
import static org.cocos2dx.javascript.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenviza.game.apkstore.vivo.R;
import com.zenviza.game.apkstore.vivo.ad.api.JAdManager;
import com.zenviza.game.apkstore.vivo.ad.type.banner.JBannerAdListener;
import com.zenviza.game.apkstore.vivo.ad.type.splash.JVivoSpalshAcitvity;

import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Splash, banner, interstitial and reward ads, and what they tell the script.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTest extends TestSupport {

    /**
     * The argument of the latest script call to func, read back as JSON.
     */
    private static JSONObject lastCall(String func) {
        // A script call looks like adCallback("{\"result\":\"1\"}"); because its argument is
        // quoted as a JSON string. Scanning from the end finds the latest call to func.
        List<String> calls = scripts();
        for (int i = calls.size() - 1; i >= 0; i--) {
            String call = calls.get(i);
            if (call.startsWith(func + "(")) {
                // Cutting func plus "(" from the front and ");" from the back leaves only the
                // quoted literal.
                String literal = call.substring(func.length() + 1, call.length() - 2);
                try {
                    // Wrapping the literal in brackets lets JSONArray undo the quoting. The
                    // unquoted text, such as {"result":"1"}, is then parsed as the object.
                    return new JSONObject(new JSONArray("[" + literal + "]").getString(0));
                } catch (JSONException e) {
                    throw new AssertionError(call, e);
                }
            }
        }
        // With no call to func yet the result is null, which callers such as the reward test poll
        // for before they read any field.
        return null;
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void aLaterOpenShowsTheSplashAndItsEndLetsTheUpdateCheckGoOn() throws Exception {
        // startGame(true) starts the game as a later open, and that launches the splash activity.
        AppActivity activity = startGame(true).get();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(JVivoSpalshAcitvity.class.getName(), intent.getComponent().getClassName());
        waitFor(() -> logs("SDKManager").contains("connect_jServer 成功"));
        // The server link has succeeded, yet no dialog has shown, so the step that follows waits
        // for the splash.
        assertNull(ShadowDialog.getLatestDialog());

        JVivoSpalshAcitvity splash = Robolectric.buildActivity(JVivoSpalshAcitvity.class, intent).setup().get();
        // Idling the looper lets the splash put its ad into the container, which must then hold
        // one visible child.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());

        // Three seconds of looper time end the splash. Its end is logged, and the dialog that
        // follows then appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertTrue(logs("SDKManager").contains("开屏广告结束"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFirstOpenShowsNoSplash() throws Exception {
        AppActivity activity = startGame(false).get();
        // Without an earlier run, nothing is started on top of the game.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerShowsAtTheBottomOnceAndHides() throws Exception {
        AppActivity activity = startGame(false).get();
        SDKManager.getInstance().showBanner();
        waitFor(() -> content(activity).getChildCount() == 1);
        View banner = content(activity).getChildAt(0);
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // A second showBanner adds nothing, and the same single view stays in place.
        SDKManager.getInstance().showBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, content(activity).getChildCount());
        assertSame(banner, content(activity).getChildAt(0));
        SDKManager.getInstance().hiddenBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, content(activity).getChildCount());

        boolean[] loaded = {false};
        // Calling the banner ad directly after hiding it loads it again and adds one fresh view.
        JAdManager.banner.show(activity, new JBannerAdListener() {
            public void onAdLoaded() { loaded[0] = true; }
            public void onAdClicked() { }
            public void onAdLoadFailed(String error) { }
        });
        waitFor(() -> loaded[0]);
        assertEquals(1, content(activity).getChildCount());
    }

    /**
     * Runs the main looper one task at a time until the ad manager's load success is logged.
     */
    private static void runUntilLogged(String message) {
        // The loop is capped at 100 tasks, so a message that never comes ends it instead of
        // hanging the test. Running one task at a time stops right after the message appears.
        for (int i = 0; i < 100 && !logs("SDKManager").contains(message); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void aLoadWhileAnAdIsLoadingKeepsThatAd() throws Exception {
        startGame(false);
        // Two loads in a row must not discard the ad the first one is fetching. After one success
        // the show therefore answers result "1" with the second custom value.
        SDKManager.getInstance().loadReward();
        SDKManager.getInstance().loadReward();
        runUntilLogged("激励视频加载成功");
        SDKManager.getInstance().showReward("1", "r2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("r2", lastCall("adCallback").getString("custom"));
        assertEquals("1", lastCall("adCallback").getString("result"));

        SDKManager.getInstance().loadInsert();
        SDKManager.getInstance().loadInsert();
        runUntilLogged("插屏加载成功：");
        SDKManager.getInstance().showInsert("c2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c2", lastCall("adCallback").getString("custom"));
        assertEquals("1", lastCall("adCallback").getString("result"));
    }

    @Test
    public void interstitialLoadsShowsAndTellsTheScript() throws Exception {
        AppActivity activity = startGame(false).get();
        // Showing with nothing loaded answers result "0".
        SDKManager.getInstance().showInsert("c0");
        waitFor(() -> scripts().stream().anyMatch(s -> s.startsWith("adCallback(")));
        assertEquals("0", lastCall("adCallback").getString("result"));

        SDKManager.getInstance().loadInsert();
        // A finished load is announced to the script as rewardCallback("interstitial") before the
        // show is tried.
        waitFor(() -> scripts().contains("rewardCallback(\"interstitial\");"));
        SDKManager.getInstance().showInsert("c1");
        waitFor(() -> "c1".equals(lastCall("adCallback").optString("custom")));
        assertEquals("1", lastCall("adCallback").getString("result"));
        // The ThinkingAnalyticsSDK log lines record the load and show events, tagged with the
        // interstitial ad type.
        String events = String.join("\n", logs("ThinkingAnalyticsSDK"));
        assertTrue(events.contains("track ads_video_state"));
        assertTrue(events.contains("track s_ad_load_success_test") && events.contains("s_ad_type_insert"));
        assertTrue(events.contains("track s_ad_show_success"));
        // The shown interstitial sits as one view under the content.
        waitFor(() -> content(activity).getChildCount() == 1);
    }

    @Test
    public void rewardAnswersWhetherItWasEarned() throws Exception {
        startGame(false);
        SDKManager.getInstance().showReward("1", "r0");
        waitFor(() -> lastCall("adCallback") != null);
        assertEquals("0", lastCall("adCallback").getString("result"));

        SDKManager.getInstance().loadReward();
        // A loaded reward is announced as rewardCallback("reward"). Showing it then answers "1"
        // with custom r1, and the analytics carry the reward type.
        waitFor(() -> scripts().contains("rewardCallback(\"reward\");"));
        SDKManager.getInstance().showReward("1", "r1");
        waitFor(() -> "r1".equals(lastCall("adCallback").optString("custom")));
        assertEquals("1", lastCall("adCallback").getString("result"));
        assertTrue(String.join("\n", logs("ThinkingAnalyticsSDK")).contains("s_ad_type_reward"));
    }

    @Test
    public void notFullInterstitialCallbacksEchoCustom() throws Exception {
        startGame(false);
        SDKManager.getInstance().loadInsert_NotFull();
        SDKManager.getInstance().showInsert_Notfull("n1");
        // Showing right after loading reaches the script as intersnotfullCallback, and adCallback
        // echoes n1 with result "0".
        waitFor(() -> scripts().contains("intersnotfullCallback(\"intersnotfull\");"));
        assertEquals("n1", lastCall("adCallback").getString("custom"));
        assertEquals("0", lastCall("adCallback").getString("result"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tallScreensKeepNativeOriginAndHighDensitiesAreHalved() throws Exception {
        // The screen is 360 by 640 dp at xxhdpi, a density of 3.
        freshStart();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().setActivity(activity);
        // On this tall screen the origin 301 is logged unchanged.
        SDKManager.getInstance().showNative(301, 50, 0);
        assertTrue(logs("SDKManager").contains("y_origin_dp = 301"));
        // px2dip2 gives 200 for 300 px, as if the density were 1.5, which is half of 3. pxtodip4
        // divides by the full density and gets 100.
        assertEquals(200, SDKManager.getInstance().px2dip2(activity, 300));
        assertEquals(100, SDKManager.getInstance().pxtodip4(activity, 300));
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-xhdpi")
    public void smallScreensConvertNativeOrigin() throws Exception {
        freshStart();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().setActivity(activity);
        // On a 320 by 480 dp xhdpi screen, a density of 2, the origin is converted. 301 becomes
        // 151, half of it with 150.5 rounded up, and px2dip2 turns 300 px into 150.
        SDKManager.getInstance().showNative(301, 50, 0);
        assertTrue(logs("SDKManager").contains("y_origin_dp = 151"));
        assertEquals(150, SDKManager.getInstance().px2dip2(activity, 300));
        assertFalse(logs("SDKManager").contains("y_origin_dp = 301"));
    }
}

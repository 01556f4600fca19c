package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import server.GameServer;

/**
 * Base of the tests: the game's server stand-in, fresh singletons, a started game, waiting on the
 * main looper, and the scripts and logs that the stand-ins wrote.
 */
public abstract class TestSupport {
    private static final String[] SINGLETONS = {"org.cocos2dx.javascript.SDKManager",
            "com.zenviza.game.social.JSocialHeart", "com.zenviza.game.common.JSPUtils",
            "com.zenviza.game.apkstore.vivo.ad.type.banner.JBannerAdManager",
            "com.zenviza.game.apkstore.vivo.ad.type.fullscreen.JInterstitialAdManager",
            "com.zenviza.game.apkstore.vivo.ad.type.reward.JRewardAdManager"};

    /**
     * The singletons live as long as the process; each test starts from new ones, as a new
     * process would.
     */
    public static void freshStart() throws Exception {
        GameServer.start();
        for (String name : SINGLETONS) {
            Class<?> cls = Class.forName(name);
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field instance = Class.forName(name + "$SingletonHolder").getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, constructor.newInstance());
        }
    }

    /**
     * Stores what an earlier run leaves: the privacy agreement and, when notFirst, the first open.
     */
    public static void earlierRun(boolean notFirst) {
        RuntimeEnvironment.getApplication().getSharedPreferences("j_sdk_sp", Context.MODE_PRIVATE).edit()
                .putString("j_privacy_agree", "1")
                .putString("s_is_first_open", notFirst ? "notfirst" : "first").commit();
    }

    /**
     * A started game past the privacy prompt.
     */
    public static ActivityController<AppActivity> startGame(boolean notFirst) throws Exception {
        freshStart();
        earlierRun(notFirst);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> scripts().contains("toGame(\"\");"));
        return controller;
    }

    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Lets the answers of requests still under way arrive while this test's activity exists.
     */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper until condition holds; network answers arrive from other threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    public static List<String> scripts() {
        return logs("Cocos2dxJSBridge");
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}

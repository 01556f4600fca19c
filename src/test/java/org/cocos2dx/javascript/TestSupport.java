package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

import server.GameServer;

/**
 * Test helpers: the game's server stand-in, a fresh SDKManager, waiting on the main looper, and
 * the scripts that reached the engine stand-in.
 */
public class TestSupport {

    /**
     * SDKManager is a process-wide singleton; each test starts from a new one.
     */
    public static void freshStart() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        GameServer.start();
        Constructor<SDKManager> constructor = SDKManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = Class.forName("org.cocos2dx.javascript.SDKManager$SingletonHolder").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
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
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJSBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}

/*
 * Robolectric tests run on a plain activity after freshStart. They cover SDKManager's stored
 * install time and its day count, the device facts and id fallbacks of JDeviceInfo, JOAID and
 * JAppInfo, and the phone permission answer from JPermissionUtils, which goes through the Dexter
 * permission activity. Stored state is changed directly through JSPUtils, reflection, Robolectric
 * shadows and qualifiers to reach each case.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.karumi.dexter.DexterActivity;
import com.zenviza.game.common.JAppInfo;
import com.zenviza.game.common.JDeviceInfo;
import com.zenviza.game.common.JPermissionUtils;
import com.zenviza.game.common.JSPUtils;
import com.zenviza.game.common.utils.JOAID;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Install time, device info and the phone permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonTest extends TestSupport {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        freshStart();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void installTimeKeepsTheFirstWriteAndCountsWholeDays() throws Exception {
        SDKManager.setInstallTime(activity);
        long first = SDKManager.getInstallTime();
        // The pause would make a second write come out different, so an equal value shows that the
        // first time is kept.
        Thread.sleep(5);
        SDKManager.setInstallTime(activity);
        assertEquals(first, SDKManager.getInstallTime());
        // Installed moments ago counts as day 0.
        assertEquals(0, SDKManager.getCurrentDaySinceInstall());

        // Moving the stored first-open time 36 hours back gives 1. Only whole days count, so 1.5
        // days rounds down.
        JSPUtils.getInstance().putLong("s_is_first_open_time", System.currentTimeMillis() - 36 * 3600 * 1000L);
        assertEquals(1, SDKManager.getCurrentDaySinceInstall());
    }

    @Test
    public void deviceInfoAndItsIdFallbacks() throws Exception {
        assertEquals("en-US", JDeviceInfo.getLanguage(activity));
        assertTrue(JDeviceInfo.getScreenResolution(activity).matches("\\d+x\\d+"));
        assertTrue(JDeviceInfo.getCPU() > 0);
        assertFalse(JDeviceInfo.getTotalMemory(activity).isEmpty());
        assertTrue(JDeviceInfo.isNetworkAvailable((Application) activity.getApplicationContext()));
        assertEquals("USA", JDeviceInfo.getCountry());

        // The cached OAID is blanked through reflection, so the id falls back to the Android id.
        Field oaid = JOAID.class.getDeclaredField("oaid");
        oaid.setAccessible(true);
        oaid.set(null, "");
        android.provider.Settings.Secure.putString(activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "aid1");
        assertEquals("aid1", JDeviceInfo.getJDid(activity));
        // Once JOAID has run, its OAID replaces the Android id as the device id.
        new JOAID(activity, ids -> { });
        assertEquals(JOAID.getOAID(), JDeviceInfo.getJDid(activity));
        assertFalse(JOAID.getOAID().isEmpty());
        // A device id from the telephony service outranks both.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei1");
        assertEquals("imei1", JDeviceInfo.getJDid(activity));
        // getAndroidId still reads the Android id, whatever the other sources hold.
        assertEquals("aid1", JAppInfo.getAndroidId(activity));

        // A locale with a decimal comma.
        RuntimeEnvironment.setQualifiers("de-rDE");
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3,500,000,000 bytes reads back as 3.5, so memory is counted in units of 10^9 bytes. The
        // German locale's decimal comma does not break the number.
        memory.totalMem = 3_500_000_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(3.5, JDeviceInfo.getMemoryOfGB_DoubleOnlyNumber(app), 0.001);
    }

    private Boolean askPhonePermission() {
        Boolean[] result = {null};
        JPermissionUtils.getPhonePermission(activity, status -> result[0] = status);
        // The request shows up as a started activity, and building the Dexter activity from that
        // intent carries the request on.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // No answer yet means the permissions were not already held. A result is therefore fed in
        // with phone state granted and storage denied.
        if (result[0] == null) {
            String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
            dexter.get().onRequestPermissionsResult(42, permissions, denied);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void phonePermissionIsTrueOnlyWhenBothAreGranted() {
        // One of the two denied gives false.
        assertFalse(askPhonePermission());
        // With both granted beforehand, the answer comes without the fed result, which would have
        // denied storage. True therefore proves that both were checked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(askPhonePermission());
    }
}

/*
 * Constructing an instance starts the device-id SDK with that instance as its listener. The SDK
 * later calls OnSupport, which stores the OAID in a static field shared by all instances and
 * forwards one summary string.
 */
package com.zenviza.game.common.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the MSA device-id SDK for the ids, keeps the OAID for JDeviceInfo and hands the ids to the
 * updater once.
 */
public class JOAID implements IIdentifierListener {
    private static final String TAG = "JOAID";
    private static String oaid = "";

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    private final AppIdsUpdater appIdsUpdater;
    private boolean isHandedOn = false;

    public JOAID(Context context, AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
        int code = MdidSdkHelper.InitSdk(context, true, this);
        // The code is only logged; the ids arrive later through OnSupport.
        JLog.d(TAG, "InitSdk code = " + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier leaves oaid as it was. isHandedOn is per instance, so only the first
        // callback to a given instance is passed on.
        if (supplier == null || isHandedOn) {
            return;
        }
        isHandedOn = true;
        oaid = supplier.getOAID();
        appIdsUpdater.OnIdsAvalid("support: " + isSupport + ", OAID: " + oaid
                + ", VAID: " + supplier.getVAID() + ", AAID: " + supplier.getAAID());
    }

    /**
     * Empty until some instance has received a supplier.
     */
    public static String getOAID() {
        return oaid;
    }
}

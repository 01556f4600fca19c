/* Stand-in for the MSA device-id SDK: ids are made once per install and kept in its own preferences. */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    /**
     * Answers the listener at once on the calling thread and returns 0, the SDK's "ok" code.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        SharedPreferences sp = context.getSharedPreferences("msa_ids", Context.MODE_PRIVATE);
        final String oaid = id(sp, "oaid"), vaid = id(sp, "vaid"), aaid = id(sp, "aaid");
        listener.OnSupport(true, new IdSupplier() {
            public boolean isSupported() { return true; }
            public String getOAID() { return oaid; }
            public String getVAID() { return vaid; }
            public String getAAID() { return aaid; }
        });
        return 0;
    }

    private static String id(SharedPreferences sp, String key) {
        String value = sp.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            sp.edit().putString(key, value).apply();
        }
        return value;
    }
}

/* Stand-in for the vivo store (sign-in) SDK: a callback of VivoUnionSDK. */
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);
    void onGetRealNameInfoFailed();
}

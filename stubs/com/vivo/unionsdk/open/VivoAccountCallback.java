/* Stand-in for the vivo store (sign-in) SDK: a callback of VivoUnionSDK. */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String openId, String authToken, String userName);
    void onVivoAccountLogout(int type);
    void onVivoAccountLoginCancel();
}

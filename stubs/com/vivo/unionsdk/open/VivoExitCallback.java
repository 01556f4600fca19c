/* Stand-in for the vivo store (sign-in) SDK: a callback of VivoUnionSDK. */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();
    void onExitCancel();
}

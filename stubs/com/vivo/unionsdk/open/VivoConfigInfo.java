/* Stand-in for the vivo store (sign-in) SDK: its start-up settings. */
package com.vivo.unionsdk.open;

public class VivoConfigInfo {
    private boolean passPrivacy = false;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }
}

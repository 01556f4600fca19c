/* Stand-in for the vivo ad SDK: an ad error with a code and a message. */
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    public static final int CODE_NO_MEDIA_ID = 40001;
    public static final int CODE_NO_POSITION_ID = 40002;
    public static final int CODE_NOT_READY = 40003;

    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg='" + msg + "'}";
    }
}

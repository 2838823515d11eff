// Stand-in type of Tencent GDT (not served): why an ad failed.
package com.qq.e.comm.util;

public class AdError {

    public static final int NO_AD_LOADED = 4005;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

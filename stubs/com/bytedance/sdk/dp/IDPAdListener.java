// Stand-in type of the CSJ drama/news SDK (not served): a content widget's ad callbacks, all empty by default.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPAdListener {

    public void onDPAdRequest(Map<String, Object> ext) {
    }

    public void onDPAdRequestSuccess(Map<String, Object> ext) {
    }

    public void onDPAdRequestFail(int code, String msg, Map<String, Object> ext) {
    }

    public void onDPAdFillFail(Map<String, Object> ext) {
    }

    public void onDPAdShow(Map<String, Object> ext) {
    }

    public void onDPAdPlayStart(Map<String, Object> ext) {
    }

    public void onDPAdPlayPause(Map<String, Object> ext) {
    }

    public void onDPAdPlayContinue(Map<String, Object> ext) {
    }

    public void onDPAdPlayComplete(Map<String, Object> ext) {
    }

    public void onDPAdClicked(Map<String, Object> ext) {
    }
}

// Stand-in type of the CSJ drama SDK (not served): the drama-detail widget's callbacks, all empty by default.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPDramaListener {

    public interface Callback {
        void onDramaRewardArrived();
    }

    public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> ext) {
    }

    public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> ext) {
        return false;
    }

    public void onDPVideoPlay(Map<String, Object> ext) {
    }

    public void onDPVideoPause(Map<String, Object> ext) {
    }

    public void onDPVideoContinue(Map<String, Object> ext) {
    }

    public void onDPVideoCompletion(Map<String, Object> ext) {
    }

    public void onDPVideoOver(Map<String, Object> ext) {
    }

    public void onDPPageChange(int position, Map<String, Object> ext) {
    }

    public void onDPRequestStart(Map<String, Object> ext) {
    }

    public void onDPRequestSuccess(List<Map<String, Object>> ext) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, Object> ext) {
    }

    public void onDPClose() {
    }

    public void onDPSeekTo(int position, long time) {
    }
}

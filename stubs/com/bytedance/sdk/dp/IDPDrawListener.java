// Stand-in type of the CSJ drama/news SDK (not served): a video feed widget's callbacks, all empty by default.
package com.bytedance.sdk.dp;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public abstract class IDPDrawListener {

    public void onDPVideoPlay(Map<String, Object> ext) {
    }

    public void onDPVideoContinue(Map<String, Object> ext) {
    }

    public void onDPVideoCompletion(Map<String, Object> ext) {
    }

    public void onDPRefreshFinish() {
    }

    public void onDPPageChange(int position, Map<String, Object> ext) {
    }

    public View onCreateQuizView(ViewGroup container) {
        return null;
    }

    public void onQuizBindData(View view, List<String> options, int answer, int lastAnswer, IDPQuizHandler handler,
                               Map<String, Object> ext) {
    }
}

// Stand-in type of the CSJ drama/news SDK (not served): a news widget's callbacks, all empty by default.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public abstract class IDPNewsListener {

    public void onDPNewsFavor(Map<String, Object> ext, IDPNativeData data) {
    }

    public void onDPNewsLike(Map<String, Object> ext, IDPNativeData data) {
    }

    public void onDPRefreshStart() {
    }

    public void onDPRefreshFinish() {
    }

    public void onDPNewsDetailLoad() {
    }

    public void onDPVideoPlay(Map<String, Object> ext) {
    }

    public void onDPVideoPause(Map<String, Object> ext) {
    }

    public void onDPVideoOver(Map<String, Object> ext) {
    }

    public void onDPVideoContinue(Map<String, Object> ext) {
    }

    public void onDPNewsDetailEnter(Map<String, Object> ext) {
    }

    public void onDPNewsDetailExit(Map<String, Object> ext) {
    }

    public void onDPNewsDetailExitOnce(Map<String, Object> ext) {
    }

    public void onDPNewsFilter(List<Map<String, Object>> ext) {
    }

    public void onDPNewsScrollTop(Map<String, Object> ext) {
    }

    public boolean onDPNewsClickShare(Map<String, Object> ext) {
        return false;
    }

    public void onDPNewsOtherA(Map<String, Object> ext) {
    }

    public void onDPNewsOtherB(Map<String, Object> ext) {
    }

    public void onDPNewsOtherC(Map<String, Object> ext) {
    }

    public void onDPNewsOtherD(Map<String, Object> ext) {
    }

    public void onDPNewsOtherE(Map<String, Object> ext) {
    }

    public void onDPNewsItemClick(Map<String, Object> ext) {
    }

    public void onDPRelatedNewsClick(Map<String, Object> ext) {
    }

    public View onDPStickView(Context context, ViewGroup container) {
        return null;
    }

    public void onDPNewsVideoDetailOrientation(Map<String, Object> ext) {
    }
}

// Stand-in for Pangle/CSJ ads (not served), an ad SDK that is not rebuilt: gives the ad manager.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}

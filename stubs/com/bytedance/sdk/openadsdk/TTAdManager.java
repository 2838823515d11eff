// Stand-in for Pangle/CSJ ads (not served): the ad manager; it creates the ad loader. It has no bidding token to
// give (the token is the SDK's own), so getBiddingToken answers empty.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public String getBiddingToken(AdSlot adSlot, boolean isBidding, int adType) {
        return "";
    }
}

// Stand-in for Pangle/CSJ ads (not served): the ad manager; it creates the ad loader and gives a bidding token
// made from the slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public String getBiddingToken(AdSlot adSlot, boolean isBidding, int adType) {
        return (adSlot == null ? "" : adSlot.getCodeId()) + ":" + adType;
    }
}

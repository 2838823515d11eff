// Stand-in type of Pangle/CSJ ads (not served): an image of an ad.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();
}

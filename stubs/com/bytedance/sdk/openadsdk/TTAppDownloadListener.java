// Stand-in type of Pangle/CSJ ads (not served): told of an ad app's download; the stand-in ads download nothing.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}

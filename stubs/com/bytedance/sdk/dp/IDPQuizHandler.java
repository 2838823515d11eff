// Stand-in type of the CSJ drama/news SDK (not served): takes the answer to a quiz in the video feed.
package com.bytedance.sdk.dp;

public interface IDPQuizHandler {
    void reportResult(int result);
}

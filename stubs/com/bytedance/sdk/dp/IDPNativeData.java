// Stand-in type of the CSJ drama/news SDK (not served): a news item handed to the news callbacks.
package com.bytedance.sdk.dp;

public interface IDPNativeData {
}

package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/** The download listener the Pangle loaders attach to the ads they show. */
public class CsjDownloadListener implements TTAppDownloadListener {
}

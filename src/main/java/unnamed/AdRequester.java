/*
 * Declares how a requester preloads, loads and ranks ads, reporting completion as a message.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告请求器
 */
public interface AdRequester {
    void preloadAd(AdLoader adLoader, Callback callback);

    void loadAd(Callback callback);

    int getPriority();

    interface Callback {
        void onComplete(String msg);
    }
}

/*
 * Receives content ad lifecycle events, most tagged with the ContentAdType involved, and supplies
 * the ad id to use.
 */
package unnamed;

import com.talratra.guang.content.base.ContentAdType;

public interface ContentAdListener {
    void onClosed();

    void onAdError(ContentAdType contentAdType, String errorMessage);

    void onAdShown(ContentAdType contentAdType);

    void onAdClicked(ContentAdType contentAdType);

    void onAdLoad(ContentAdType contentAdType);

    /**
     * Unlike onAdError, load results carry no ad type.
     */
    void onLoadedError(String errorMessage);

    void onLoaded();

    String getAdId();
}

/*
 * Callbacks for content feed load errors, and for ad and content impressions and clicks.
 */
package unnamed;

public interface AdContentListener {

    void loadDataError(String error);


    void onAdImpression(String slotId);

    void onContentImpression(String slotId);


    void onContentClick();

    void onAdClick();
}

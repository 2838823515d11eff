/*
 * Callback receiving either a loaded FeedItem or an error message string.
 */
package unnamed;

/**
 * 返回数据监听
 *
 */
public interface ResultListener {
    void onSuccess(FeedItem feedItem);

    void onFailure(String error);
}

/*
 * Callback contract for reporting a feed ad error as a numeric code with a message.
 */
package unnamed;

public interface FeedAdErrorListener {
    void onError(int code, String msg);
}

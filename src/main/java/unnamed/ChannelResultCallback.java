/*
 * Receives whether a channel request succeeded, together with a message.
 */
package unnamed;

public interface ChannelResultCallback {
    void onResult(boolean success, String message);
}

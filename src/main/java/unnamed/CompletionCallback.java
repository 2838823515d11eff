/*
 * Signals completion, or failure with a numeric code and message.
 */
package unnamed;

public interface CompletionCallback {
    void onFailure(int code, String message);

    void onComplete();
}

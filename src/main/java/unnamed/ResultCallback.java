/*
 * Receives an update check's outcome: UpdateInfo, an error message, or cancellation.
 */
package unnamed;

public interface ResultCallback {
    String key = StringDecoder.decode(new byte[]{}, new byte[]{});

    void onSuccess(UpdateInfo updateInfo);

    void onError(String message);

    void onCancel();
}

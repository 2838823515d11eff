package unnamed;

/** The answer of a payment: success, or a failure code (1 cancelled, 2 signature or registration, 3 other) and text. */
public interface PayCallback {
    void onSuccess();

    /**
     * Check the code to tell a cancellation (1) from other failures.
     */
    void onFailure(int code, String message);
}

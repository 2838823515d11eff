package unnamed;

/**
 * Listener that receives a result code with a message, plus a separate dismiss notice.
 */
public interface ResultListener2 {
    void onResult(int code, String message);

    void onDismiss();
}

/*
 * Callback that reports whether an operation succeeded, along with a message string.
 */
package unnamed;

public interface ResultCallback9 {
    void onCallback(boolean success, String msg);
}

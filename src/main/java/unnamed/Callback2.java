package unnamed;

/** The ad SDK's generic result callback. */
public interface Callback2<T> {
    void onSuccess(T result);

    /**
     * Does nothing by default, so implementers may leave errors unhandled.
     */
    default void onError(String msg) {
    }
}

package unnamed;

/** Receives the result of an asynchronous call. */
public interface ResultCallback7<T> {
    /**
     * Which thread it runs on is up to the asynchronous call.
     */
    void onResult(T result);
}

package unnamed;

/** Hands a result, as a JSON string, back to the page's script. */
public interface JsCallback {

    /**
     * The result is a single JSON string; encode objects before calling.
     */
    void call(String result);
}

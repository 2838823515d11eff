package unnamed;

/** Hears that a content load failed. */
public interface ContentErrorListener {

    /**
     * Called once a content load failed, with the failure's message.
     */
    void onLoadedError(String message);
}

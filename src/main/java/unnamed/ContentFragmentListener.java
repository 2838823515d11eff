package unnamed;

/** A content fragment that tells its host's loading and error views what state it is in. */
public interface ContentFragmentListener {

    /**
     * The fragment reports its loading or error state through this callback.
     */
    void setLoading(StateCallback callback);
}

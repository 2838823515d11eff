package unnamed;

/** The server's secondary (recall) attribution state. */
public class ReCallInfo {
    /**
     * Both are false and 0 until the server's answer fills them.
     */
    public boolean reCallState;
    public long reCallTime;
}

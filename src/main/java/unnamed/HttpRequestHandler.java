package unnamed;

/** Sends a request and answers its response body. */
public abstract class HttpRequestHandler {

    /**
     * Answers the response body as text; any failure is thrown to the caller.
     */
    public abstract String handle(HttpRequestInfo httpRequestInfo) throws Exception;

    public abstract boolean shouldCache();
}

/*
 * Immutable request settings for the push channel, built through a fluent Builder whose setters
 * each return the builder; build() copies the four values into final fields.
 */
package unnamed;

/** The request settings of the push channel: cache, retries, timeout (seconds) and app key. */
public class RequestBuilder2 {

    public final boolean cacheEnabled;
    public final int retryCount;
    public final int timeout;
    public final String appKey;

    private RequestBuilder2(Builder builder) {
        cacheEnabled = builder.cacheEnabled;
        retryCount = builder.retryCount;
        timeout = builder.timeout;
        appKey = builder.appKey;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Unset values default to false, 0 and null. The setters check no ranges, so a zero or
     * negative timeout or retry count passes through unchanged.
     */
    public static class Builder {

        private boolean cacheEnabled;
        private int retryCount;
        private int timeout;
        private String appKey;

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Each call yields a new settings object, so changing the builder afterwards doesn't alter
         * one already built.
         */
        public RequestBuilder2 build() {
            return new RequestBuilder2(this);
        }
    }
}

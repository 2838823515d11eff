/*
 * Holds request options that can only be made through the nested Builder, because the constructor
 * is private. Fields start as false, 0 or null, except autoRetry and cacheEnabled, which start as
 * true. The builder changes a single instance that it creates up front, and build returns that
 * same instance. So setter calls after build still change the returned object, and repeated build
 * calls return one shared object.
 */
package unnamed;

public class RequestOptions2 {
    private boolean enabled;       // 配置是否启用
    private int maxRetries;
    private String path;
    private boolean secure;
    private boolean debug;
    private boolean autoRetry = true;
    private String tag;
    private boolean cacheEnabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getPath() {
        return path;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isAutoRetry() {
        return autoRetry;
    }

    public String getTag() {
        return tag;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    // 私有构造函数
    private RequestOptions2() {
    }

    // Builder模式
    public static class Builder {

        /**
         * Created once per Builder and handed out as-is by build, with no copy or validation.
         */
        private RequestOptions2 config;

        public Builder() {
            this.config = new RequestOptions2();
        }

        public Builder enabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder autoRetry(boolean autoRetry) {
            config.autoRetry = autoRetry;
            return this;
        }

        public Builder secure(boolean secure) {
            config.secure = secure;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder path(String path) {
            config.path = path;
            return this;
        }

        public Builder tag(String tag) {
            config.tag = tag;
            return this;
        }

        public Builder cacheEnabled(boolean cacheEnabled) {
            config.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder maxRetries(int maxRetries) {
            config.maxRetries = maxRetries;
            return this;
        }

        /**
         * No field is checked, so an unset path or tag comes back as null and maxRetries as 0.
         */
        public RequestOptions2 build() {
            return config;
        }
    }
}

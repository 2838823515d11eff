/*
 * Supplies a network timeout in milliseconds taken from a list of ad configs, which are kept as
 * JSON in an MMKV store. updateFromJson applies new configs at once and saves the raw JSON on a
 * background executor. getTimeoutMillis parses the saved JSON only while no timeout is set, and
 * otherwise falls back to 12000 ms. A separate integer is cached in memory and written through to
 * MMKV. One instance is created lazily through the holder class.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class NetworkTimeoutConfig {
    private static final int DEFAULT_TIMEOUT_MS = 12 * 1000;
    private static final String KEY_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String scope = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String JSON_CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String INT_CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * -1 means unresolved; a matching config sets its timeout in seconds times 1000.
     */
    private int timeoutMillis = -1;
    // null until first read from MMKV
    private Integer cachedValue = null;
    private final MMKV kv;

    private NetworkTimeoutConfig() {
        this.kv = MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final class SingletonHolder {
        private static final NetworkTimeoutConfig INSTANCE = new NetworkTimeoutConfig();

        private SingletonHolder() {
        }

        public static NetworkTimeoutConfig getInstance() {
            return INSTANCE;
        }
    }

    public static NetworkTimeoutConfig getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * A later matching config overwrites an earlier one, and the break only stops scanning that
     * config's groups. For example, matching configs with timeouts 5 then 8 leave 8000.
     */
    private void parseTimeouts(List<AdLoader2.AdConfig> configs) {
        for (AdLoader2.AdConfig config : configs) {
            for (String group : config.getUserGroups()) {
                if (CodeChecker.containsCurrentDigit(group)) {
                    this.timeoutMillis = config.timeout * 1000;
                    break;
                }
            }
        }
    }

    public int getTimeoutMillis() {
        if (this.timeoutMillis == -1) {
            String cachedJson = this.kv.decodeString(JSON_CACHE_KEY, "");
            if (!TextUtils.isEmpty(cachedJson)) {
                try {
                    List<AdLoader2.AdConfig> configs = JSON.parseArray(cachedJson, AdLoader2.AdConfig.class);
                    if (configs != null) {
                        parseTimeouts(configs);
                    }
                } catch (Exception e) {
                }
            }
        }
        // The 12000 ms default is not stored, so a saved or later config can still apply.
        if (this.timeoutMillis == -1) {
            String s = StringDecoder.decode(new byte[]{}, new byte[]{});
            return DEFAULT_TIMEOUT_MS;
        }
        String s2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.timeoutMillis + StringDecoder.decode(new byte[]{}, new byte[]{});
        return this.timeoutMillis;
    }

    public int getCachedValue() {
        if (this.cachedValue == null) {
            // Returns -1 when MMKV has nothing stored under the key, and keeps that value in
            // memory.
            this.cachedValue = Integer.valueOf(this.kv.decodeInt(INT_CACHE_KEY, -1));
        }
        return this.cachedValue.intValue();
    }

    /**
     * Null or empty input is ignored. A parse failure keeps the old timeout, but the raw JSON is
     * still saved.
     */
    public void updateFromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                List<AdLoader2.AdConfig> configs = JSON.parseArray(json, AdLoader2.AdConfig.class);
                if (configs != null) {
                    parseTimeouts(configs);
                }
            } catch (Exception e) {
            }
            // The write runs off the caller's thread, after the in-memory timeout has already been
            // updated.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    NetworkTimeoutConfig.this.saveJsonCache(json);
                }
            });
        }
    }

    private void saveJsonCache(String json) {
        try {
            this.kv.encode(JSON_CACHE_KEY, json);
        } catch (Exception e) {
        }
    }

    public void setCachedValue(int value) {
        this.cachedValue = Integer.valueOf(value);
        this.kv.encode(INT_CACHE_KEY, value);
    }
}

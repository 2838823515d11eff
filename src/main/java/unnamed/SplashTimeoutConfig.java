/*
 * Works out a splash-screen timeout for the current user group and stores two configuration
 * strings in the default MMKV store. A single instance is created during class initialization
 * through InstanceHolder, and its constructor opens MMKV, so MMKV must already be initialized by
 * then. getTimeout parses the stored JSON array of FirstSplashTimeoutBean entries and picks the
 * first entry whose group matches CodeChecker.currentCheckDigit(). It caches the result for the
 * instance's lifetime, and hasTimeout relies on that cache.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.bean.FirstSplashTimeoutBean;
import com.tencent.mmkv.MMKV;

import java.util.Iterator;
import java.util.List;

public class SplashTimeoutConfig {

    /**
     * The cache for getTimeout. -1 means not yet worked out, -2 means no entry matched, and any
     * other value is the chosen timeout.
     */
    private int timeout = -1;
    private final int unsetValue = -2;
    public static final String CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final SplashTimeoutConfig instance = InstanceHolder.getInstance();

    public static SplashTimeoutConfig getInstance() {
        return instance;
    }

    private String userGroupConfig;

    private String timeoutJson;

    private final MMKV storage;

    /**
     * True only when one of config's separated pieces equals the decimal text of the current check
     * digit. Empty input or any exception gives false.
     */
    private boolean isUserInList(String config) {
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        String currentUserId = String.valueOf(CodeChecker.currentCheckDigit());
        try {
            String[] numbers = config.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (String number : numbers) {
                if (currentUserId.equals(number)) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public boolean hasTimeout() {
        return getTimeout() != unsetValue;
    }


    /**
     * Empty input is ignored. The cached timeout is not cleared here, so a value getTimeout has
     * already worked out stays in effect.
     */
    public void setTimeoutJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            timeoutJson = json;
            storage.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), timeoutJson);
        }
    }

    /**
     * Reads only the in-memory string. The first part of each entry is tested with
     * containsCurrentDigit, and the second part of the first matching entry is returned. Entries
     * with fewer than two parts are skipped.
     */
    public String getUserGroupConfig() {
        if (userGroupConfig == null) {
            return null;
        }
        String[] splits = userGroupConfig.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (String split : splits) {
            String[] detailSplits = split.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (detailSplits.length > 1) {
                String timeout = detailSplits[0];
                String user = detailSplits[1];
                if (CodeChecker.containsCurrentDigit(timeout)) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * Example: if the current check digit is 3 and the first entry with userGroup 3 has a null
     * timeout, the result is 5. If the JSON cannot be parsed, the list stays null and the result
     * becomes -2.
     */
    public int getTimeout() {
        if (timeout == -1) {
            if (TextUtils.isEmpty(timeoutJson)) {
                timeoutJson = storage.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (!TextUtils.isEmpty(timeoutJson)) {
                List<FirstSplashTimeoutBean> list = null;
                try {
                    list = JSON.parseArray(timeoutJson, FirstSplashTimeoutBean.class);
                } catch (Exception ignore) {
                }
                if (list != null) {
                    int group = CodeChecker.currentCheckDigit();
                    for (FirstSplashTimeoutBean it : list) {
                        // The null check must come first, because comparing with the int unboxes
                        // userGroup and would throw on null.
                        if (it.userGroup != null && it.userGroup == group) {
                            timeout = it.timeout == null ? 5 : it.timeout;
                            break;
                        }
                    }
                }
            }
        }
        // Remember that no timeout applies, so the lookup is not repeated
        if (timeout == -1) {
            timeout = unsetValue;
        }
        return timeout;
    }

    /**
     * 设置分组值
     */
    public void setUserGroupConfig(String config) {
        // Only non-empty input is saved, and getUserGroupConfig reads the in-memory copy rather
        // than storage.
        if (!TextUtils.isEmpty(config)) {
            userGroupConfig = config;
            storage.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), userGroupConfig);
        }
    }

    private SplashTimeoutConfig() {
        storage = MMKV.defaultMMKV();
    }

    public static class InstanceHolder {

        private final static SplashTimeoutConfig INSTANCE = new SplashTimeoutConfig();

        private InstanceHolder() {
        }

        public static SplashTimeoutConfig getInstance() {
            return INSTANCE;
        }
    }
}

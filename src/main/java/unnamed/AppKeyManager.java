/*
 * A lazily created singleton that holds per-platform key settings (app key, secret, partner and
 * id), read once from MMKV as a JSON map when first created. Each getter looks up one entry by
 * platform and type, and returns the caller's default when that entry or its field is missing or
 * empty. update swaps the in-memory map and writes it back as JSON, so the next process start
 * loads the new keys. All access goes through getInstance.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.content.base.model.ContentPlatform;
import com.talratra.guang.content.base.model.ContentPlatformKey;
import com.talratra.guang.content.base.model.ContentPlatformType;

import java.util.Map;

public final class AppKeyManager {
    private static volatile AppKeyManager instance;
    /**
     * The store comes from MmkvHelper, which prefixes the name per process, so a non-main process
     * reads and writes its own copy of this config.
     */
    private final MMKV storage = MmkvHelper.getMmkv("scenesdkother");
    private Map<String, ContentPlatformKey> keyConfigs;

    private AppKeyManager() {
        // An empty JSON object is the default, so a first run starts with an empty map and every
        // getter returns its default.
        String content = storage.getString("content_key_config", "{}");
        keyConfigs = JSON.parseObject(content, new TypeToken<Map<String, ContentPlatformKey>>() {
        }.getType());
    }

    public static AppKeyManager getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two threads from each building an instance.
        if (instance == null) {
            synchronized (AppKeyManager.class) {
                if (instance == null) {
                    instance = new AppKeyManager();
                }
            }
        }
        return instance;
    }

    public String getAppKey(@ContentPlatform String contentPlatform, @ContentPlatformType String contentPlatformType, String defaultVal) {
        // The lookup key is the two strings joined with no separator, so platform "a" with type
        // "b" looks up "ab". A null map, as left by update(null), yields the default.
        ContentPlatformKey contentPlatformKey = keyConfigs == null ? null : keyConfigs.get(contentPlatform + contentPlatformType);
        if (contentPlatformKey == null || TextUtils.isEmpty(contentPlatformKey.appKey)) {
            return defaultVal;
        } else {
            return contentPlatformKey.appKey;
        }
    }

    public String getAppSecret(@ContentPlatform String contentPlatform, @ContentPlatformType String contentPlatformType, String defaultVal) {
        ContentPlatformKey contentPlatformKey = keyConfigs == null ? null : keyConfigs.get(contentPlatform + contentPlatformType);
        if (contentPlatformKey == null || TextUtils.isEmpty(contentPlatformKey.appSecureKey)) {
            return defaultVal;
        } else {
            return contentPlatformKey.appSecureKey;
        }
    }

    public String getAppPartner(@ContentPlatform String contentPlatform, @ContentPlatformType String contentPlatformType, String defaultVal) {
        ContentPlatformKey contentPlatformKey = keyConfigs == null ? null : keyConfigs.get(contentPlatform + contentPlatformType);
        if (contentPlatformKey == null || TextUtils.isEmpty(contentPlatformKey.appPartner)) {
            return defaultVal;
        } else {
            return contentPlatformKey.appPartner;
        }
    }

    public String getAppId(@ContentPlatform String contentPlatform, @ContentPlatformType String contentPlatformType, String defaultVal) {
        ContentPlatformKey contentPlatformKey = keyConfigs == null ? null : keyConfigs.get(contentPlatform + contentPlatformType);
        if (contentPlatformKey == null || TextUtils.isEmpty(contentPlatformKey.appId)) {
            return defaultVal;
        } else {
            return contentPlatformKey.appId;
        }
    }

    public void update(Map<String, ContentPlatformKey> keys) {
        // The map is swapped before the write. Lookups see the new keys at once, whether or not
        // the save has finished.
        keyConfigs = keys;
        storage.putString("content_key_config", JSON.toJSONString(keyConfigs));
    }
}

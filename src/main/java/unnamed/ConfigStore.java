package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

/**
 * The high-eCPM record ThresholdChecker compares ads with: the current value and the recent values, kept as JSON in
 * MMKV by the ad layer that shows the ads. Null while no record was kept.
 */
public class ConfigStore {

    /**
     * Must match the key the showing layer writes the record under.
     */
    static final String RECORD_KEY = "high_ecpm_record";

    public static ConfigInfo getConfig() {
        MMKV mmkv = MMKV.defaultMMKV();
        String json = mmkv == null ? null : mmkv.decodeString(RECORD_KEY);
        // No MMKV instance, no record and an empty record all return null alike.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, ConfigInfo.class);
        } catch (Exception e) {
            // A record that fails to parse also yields null, so callers cannot tell it apart from
            // having no record.
            return null;
        }
    }
}

/*
 * Persists settings as one JSON string under a fixed key in an MMKV store obtained from
 * MmkvManager. loadSettings reads that string back and parses it into a SettingsModel with
 * fastjson.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

public class SettingsStore {
    private static final String storeId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String dataKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Parsing failures are swallowed and yield null, so callers must handle a null model.
     */
    public static SettingsModel loadSettings() {
        SettingsModel result = null;
        String json = loadJson();
        try {
            result = JSON.parseObject(json, SettingsModel.class);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * When the store is unavailable, the value is dropped without any signal.
     */
    public static void saveJson(String json) {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeId);
        if (mmkv!=null){
            mmkv.encode(dataKey,json);
        }
    }

    /**
     * Returns an empty string when the store is unavailable or the key was never written.
     */
    public static String loadJson() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeId);
        if (mmkv!=null){
            return mmkv.decodeString(dataKey,"");
        }
        return "";
    }
}

/*
 * Saves, loads and removes a string in one MMKV instance, taking the key and value from fields of
 * a JSONObject and prefixing the stored key with a decoded string. Loading falls back to
 * PrefsStore under the prefixed key when MMKV gives back the default value.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

public class JsonMmkvStore {
    private static final String STORE_ID = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static boolean save(JSONObject jsonObj) {
        String key = jsonObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String value = jsonObj.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        MMKV mmkv = MmkvManager.getInstance().getMmkv(STORE_ID);
        // False when MmkvManager gives no instance for STORE_ID; otherwise whatever encode
        // reports.
        return mmkv != null && mmkv.encode(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, value);
    }

    public static String load(JSONObject jsonObj) {
        String key = jsonObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing default field gives an empty default.
        String defaultValue = jsonObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        MMKV mmkv = MmkvManager.getInstance().getMmkv(STORE_ID);
        String value = mmkv != null ? mmkv.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, defaultValue) : "";
        // A stored value equal to the default cannot be told apart from a miss, so both are looked
        // up again in PrefsStore.
        if (defaultValue.equals(value)) {
            value = PrefsStore.getInstance(AppHelper.getApplication()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, defaultValue);
        }
        return value;
    }

    public static void remove(JSONObject jsonObj) {
        String key = jsonObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        MMKV mmkv = MmkvManager.getInstance().getMmkv(STORE_ID);
        // With no MMKV instance nothing is removed, and PrefsStore is never touched here.
        if (mmkv != null) {
            mmkv.remove(StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
        }
    }
}

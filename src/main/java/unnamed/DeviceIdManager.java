package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's device ids: the OAID the app set, and numbers stored under a key. */
public class DeviceIdManager {
    private static final DeviceIdManager INSTANCE = new DeviceIdManager();
    /**
     * Volatile so an id set on one thread is seen by readers on others; null until setOaid.
     */
    private volatile String oaid;

    public static DeviceIdManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SceneAdSdk.getApplication().getSharedPreferences("ygsdk_device", Context.MODE_PRIVATE);
    }

    public long getLongValue(String key) {
        // 0 when nothing was ever stored under the key.
        return prefs().getLong(key, 0L);
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }

    /** No IMEI can be read without the phone permission, which the app does not ask for. */
    public void requestImei(Context context) {
        // Only logs; no id is read or stored.
        YgLog.debug("ygsdk_DEVICE", "IMEI 不可读取");
    }
}

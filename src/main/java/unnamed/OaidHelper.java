package unnamed;

import android.content.Context;

/** Reads the device's OAID; with no OAID provider on the device it stays unset. */
public class OaidHelper {
    private static OaidHelper instance;

    public static synchronized OaidHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OaidHelper();
        }
        return instance;
    }

    public void init(Context context, Runnable onDone) {
        if (onDone != null) {
            // onDone runs at once on the calling thread, and a null onDone is allowed.
            onDone.run();
        }
    }
}

/*
 * Holds build-wide constants: a debug flag, a version number, the device maker and three
 * preference keys that are decoded once, when the class is initialised.
 */
package unnamed;

import android.os.Build;

public final class AppConstants {
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1000200;
    /** The device maker, as EnvironmentDetector tells brands apart by it. */
    public static final String deviceName = Build.MANUFACTURER;
    public static final String PREF_KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_KEY_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
}

package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.TimeZone;

/** The system's time zone and telephony device id, as the request header sends them. */
public class SystemInfoUtils {

    public static String getTimeZoneName() {
        // The zone's short standard-time name, even while daylight saving time is in force.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /** The telephony device id; "" where the system doesn't give it (Android 10 and later, or no permission). */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getComponentInfo(Context context) {
        // From Android 10, getDeviceId throws for ordinary apps. These checks therefore come
        // before any telephony call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device without telephony may give no service or no id; in both cases the result is "".
        String id = telephony == null ? null : telephony.getDeviceId();
        return id == null ? "" : id;
    }
}

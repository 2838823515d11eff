package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/** The phone's language, IMSI and Android id, as the request header sends them. */
public class PhoneInfoUtils {

    /**
     * The context is unused; this is the default locale's language code only, e.g. "zh" without a
     * region.
     */
    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    /** The subscriber id; "" where the system doesn't give it (Android 10 and later, or no permission). */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImsi(Context context) {
        // The permission is checked first because getSubscriberId throws SecurityException without
        // READ_PHONE_STATE instead of returning null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telephony == null ? null : telephony.getSubscriberId();
        return imsi == null ? "" : imsi;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null; "" keeps the header value a string.
        return id == null ? "" : id;
    }
}

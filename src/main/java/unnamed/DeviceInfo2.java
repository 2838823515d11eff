/*
 * Static helpers that read device, network, SIM, screen, app and identifier data from Android
 * system services. Most of them swallow failures and return a fallback such as false, 0, "" or
 * null. Several lookups cache their first usable answer in static fields (location, MAC address,
 * device id, Android id, large-screen flag, install time), so later calls skip the system query
 * and never see changes. Identifier lookups consult AppConfig2 from ServiceLocator for custom ids,
 * debug ids and switches that turn off Android id or device id reads. User agents are filled
 * asynchronously by initUserAgent and read through plain getters.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class DeviceInfo2 {
    /**
     * Filled on a background thread by initUserAgent and null until that task finishes.
     */
    private static String systemUserAgent;
    private static String webViewUserAgent;
    /**
     * Last-known location stored as {longitude, latitude}; it is set on the first success and
     * returned from then on.
     */
    private static double[] cachedLocation;
    /**
     * Shared by getUniqueId and getAndroidId; once it is non-null it is returned without checking
     * the disable switch again.
     */
    private static String androidId;
    /**
     * null means not yet resolved. The empty string is stored when the OS version rules out the
     * lookup, and that stops further attempts.
     */
    private static String cachedDeviceId = null;
    private static String cachedMacAddress = null;
    /**
     * Guards largeScreen so the configuration is read only once per process.
     */
    private static boolean largeScreenChecked = false;
    private static boolean largeScreen = false;
    /**
     * Set as soon as the user-agent task is queued, not when it completes.
     */
    private static boolean userAgentInitialized = false;
    public static final boolean kitKatOrLater = Build.VERSION.SDK_INT >= 19;
    /**
     * 0 means unknown; a failed lookup leaves it at 0 so the next call tries again.
     */
    private static long firstInstallTime = 0;

    public static boolean isDevelopmentSettingsEnabled(Context context) {
        try {
            // Any non-zero value counts as enabled, and a missing setting defaults to 0, which
            // gives false.
            return Settings.Secure.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isAdbEnabled(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), "adb_enabled", 0) != 0;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * A PhoneUtils failure is treated as a ready SIM, so callers get true when the state cannot be
     * read.
     */
    public static boolean isSimCardReady() {
        try {
            return PhoneUtils.isSimCardReady();
        } catch (Throwable t) {
            return true;
        }
    }

    public static String getSimOperator3(Context context) {
        // "000" is returned when the context is null or the lookup throws; otherwise the telephony
        // service's answer is returned unchanged.
        String str = "000";
        if (context != null) {
            try {
                str = ((TelephonyManager) context.getSystemService("phone")).getSimOperator();
            } catch (Throwable ignored) {
            }
        }
        return str;
    }

    public static String getSimCountryCode(Context context) {
        String str = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager != null) {
                str = telephonyManager.getSimCountryIso();
            }
        } catch (Throwable ignored) {
        }
        // With no SIM country it falls back to the default locale; for example, an empty SIM ISO
        // on an en_US device yields "us".
        return (str == null || str.equals("")) ? Locale.getDefault().getCountry().toLowerCase() : str;
    }

    /**
     * Builds language_country in lower case and prefers the SIM country: language "zh" with SIM
     * ISO "CN" gives "zh_cn". Without a SIM country it uses the default locale's country instead.
     */
    public static String getLocaleString(Context context) {
        String format;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager != null) {
                format = telephonyManager.getSimCountryIso();
                if (format != null && !format.equals("")) {
                    format = String.format("%s_%s", locale.getLanguage().toLowerCase(), format.toLowerCase());
                }
            } else {
                format = null;
            }
        } catch (Throwable t) {
            format = null;
        }
        if (format == null || format.equals("")) {
            format = String.format("%s_%s", locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        if (format == null) {
            return "error";
        }
        return format;
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * True only when an active network exists and reports connected; a null context, a missing
     * service or an exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        connected = true;
                    } else {
                        connected = false;
                    }
                } else {
                    connected = false;
                }
                return connected;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        connected = false;
        return connected;
    }

    public static boolean isWifiConnected(Context context) {
        boolean result = false;
        if (context != null) {
            try {
                boolean wifi = true;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // Type 1 is ConnectivityManager.TYPE_WIFI, so a connected mobile network
                    // yields false here.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || activeNetworkInfo.getType() != 1) {
                        wifi = false;
                    }
                    result = wifi;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns "" when there is no active network or any exception occurs, and "WIFI" for Wi-Fi.
     * For mobile networks it returns a generation label derived from the subtype.
     */
    public static String getNetworkType(Context context) {
        String str;
        String fallback = "";
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return "";
            }
            if (activeNetworkInfo.getType() == 1) {
                return "WIFI";
            }
            // Networks that are neither mobile nor Wi-Fi, and mobile subtypes not listed below,
            // keep this "UNKNOW" label.
            str = "UNKNOW";
            if (activeNetworkInfo.getType() == 0) {
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                        str = "2G";
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        str = "3G";
                        break;
                    // Only subtype 13 (NETWORK_TYPE_LTE) is labelled 4G; any subtype not listed
                    // falls to the default and keeps UNKNOW.
                    case 13:
                        str = "4G";
                        break;
                    default:
                        break;
                }
            }
            return str;
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Returns the cached pair, or null in three cases: both location permissions are denied on API
     * 23+, neither the GPS nor the network provider is on, or no provider has a last-known fix. No
     * fresh location request is made.
     */
    public static double[] getLocation(Context context) {
        if (cachedLocation != null) {
            return cachedLocation;
        }
        // Holding either the fine or the coarse permission is enough to continue.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return null;
        }
        if (!isLocationEnabled(context)) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        List<String> providers = locationManager.getProviders(true);
        Location location = null;
        // keep the most accurate last known location among enabled providers
        for (String provider : providers) {
            Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
            // getAccuracy is a radius in meters, so a fix of 20 replaces one of 500.
            if (lastKnownLocation != null && (location == null || lastKnownLocation.getAccuracy() < location.getAccuracy())) {
                location = lastKnownLocation;
            }
        }
        if (location != null) {
            // Longitude goes first in the array and latitude second.
            cachedLocation = new double[]{location.getLongitude(), location.getLatitude()};
            return cachedLocation;
        }
        return null;
    }

    /**
     * Only the gps and network providers count; if just the passive provider is on, this reports
     * disabled.
     */
    private static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        boolean gpsEnabled = locationManager.isProviderEnabled("gps");
        boolean networkEnabled = locationManager.isProviderEnabled("network");
        return gpsEnabled || networkEnabled;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Below API 19 it reports true without checking. Otherwise it is true only when the
     * usage-stats app op returns 0 (MODE_ALLOWED); lookup errors give false.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
                appOpsManager.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName);
                return appOpsManager.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName) == 0;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Compares Build.MANUFACTURER case-insensitively after trimming; a null manufacturer becomes
     * "UNKNOWN" and never matches.
     */
    public static boolean isHonorDevice() {
        String str = Build.MANUFACTURER;
        if (str == null) {
            str = "UNKNOWN";
        }
        return "HONOR".equalsIgnoreCase(str.trim());
    }

    public static boolean isVivoDevice() {
        String str = Build.MANUFACTURER;
        if (str == null) {
            str = "UNKNOWN";
        }
        return "VIVO".equalsIgnoreCase(str.trim());
    }

    /**
     * Picks a source by API level: WifiInfo below 23, the sysfs address file on 23, and the wlan0
     * network interface from 24 on. Any non-null answer, including "", is cached for the process.
     */
    public static String getMacAddress(Context context) {
        String macAddress;
        if (cachedMacAddress != null) {
            return cachedMacAddress;
        }
        if (Build.VERSION.SDK_INT < 23) {
            macAddress = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < 24) {
            macAddress = getWifiMacFromShell();
        } else {
            macAddress = getWifiMacFromNetworkInterface();
        }
        if (macAddress != null) {
            cachedMacAddress = macAddress;
        }
        return macAddress;
    }

    public static boolean isTestUser() {
        return checkTestUser(true);
    }

    /**
     * The result depends only on the parity of the last character of the app signature: an odd
     * char code keeps expected and an even one flips it. For example, a signature ending in '7'
     * (code 55) returns expected, while one ending in '8' (code 56) returns its negation. A
     * missing application or empty signature yields false whatever expected is.
     */
    public static boolean checkTestUser(boolean expected) {
        Application application = ServiceLocator.get(AppConfig2.class).getApplication();
        String signature = application == null ? "" : ApiHelper.getSignature(application);
        if (TextUtils.isEmpty(signature)) {
            return false;
        }
        char lastChar = signature.charAt(signature.length() - 1);
        // an even last character inverts the requested result
        if (lastChar % 2 != 1) {
            expected = !expected;
        }
        YgLog.debug(null, "(" + lastChar + ")A\u6d4b\u7528\u6237");
        return expected;
    }

    /**
     * Each screen helper builds fresh metrics from the default display; nothing here is cached.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        // Formats as width*height in pixels, e.g. "1080*2340".
        return displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
    }

    /**
     * Walks the interfaces until it finds one named wlan0. If none matches, nextElement throws
     * once the enumeration runs out and the catch returns "". The hardware address bytes become
     * upper-case hex pairs joined by colons.
     */
    private static String getWifiMacFromNetworkInterface() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            NetworkInterface networkInterface;
            do {
                networkInterface = networkInterfaces.nextElement();
                if (networkInterface == null) {
                    return "";
                }
            } while (!networkInterface.getName().equalsIgnoreCase("wlan0"));
            byte[] hardwareAddress = networkInterface.getHardwareAddress();
            if (hardwareAddress == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : hardwareAddress) {
                // Each byte adds "XX:", and the trailing colon is removed next, so six bytes give
                // 17 characters.
                sb.append(String.format("%02X:", Byte.valueOf(b)));
            }
            if (!TextUtils.isEmpty(sb)) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the trimmed first line of the sysfs address file. It returns null when the read
     * fails or the output is empty, which leaves getMacAddress uncached.
     */
    private static String getWifiMacFromShell() {
        String macAddress = null;
        try {
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader lineNumberReader = new LineNumberReader(inputStreamReader);
            String line = "";
            while (line != null) {
                line = lineNumberReader.readLine();
                if (line != null) {
                    macAddress = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    private static String getWifiMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String str = null;
        if (wifiInfo != null) {
            String macAddress = wifiInfo.getMacAddress();
            // Upper-cases non-empty addresses using the English locale; null or empty values pass
            // through unchanged.
            str = TextUtils.isEmpty(macAddress) ? macAddress : macAddress.toUpperCase(Locale.ENGLISH);
        }
        return str;
    }

    private static boolean isLargeScreen(Context context) {
        // Masks the screen-size bits of screenLayout (SCREENLAYOUT_SIZE_MASK); a value of 3 or
        // more means large or xlarge.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /**
     * The answer for the first context is kept for the process, so later configuration changes are
     * not reflected.
     */
    public static boolean isLargeScreenCached(Context context) {
        if (!largeScreenChecked) {
            largeScreenChecked = true;
            largeScreen = isLargeScreen(context);
        }
        return largeScreen;
    }

    /**
     * Tries sources in order: a custom id from AppConfig2; then, in debug builds, a saved or
     * backup identifier followed by DeviceIdProvider's debug id; then the cached Android id; and
     * finally a fresh Android id, or "" when Android id reads are turned off. Only a non-empty
     * Android id is cached here.
     */
    public static String getUniqueId(Context context) {
        AppConfig2 appConfig2 = ServiceLocator.get(AppConfig2.class);
        if (appConfig2 != null) {
            String customDeviceId = appConfig2.getCustomDeviceId();
            if (!TextUtils.isEmpty(customDeviceId)) {
                return customDeviceId;
            }
        }
        if (appConfig2 != null && appConfig2.isDebug()) {
            String identifier = getIdentifier(context, appConfig2.getDeviceIdKey());
            if (!TextUtils.isEmpty(identifier)) {
                return identifier;
            }
            String debugId = DeviceIdProvider.getDebugId(context, appConfig2.getDeviceIdKey());
            if (!TextUtils.isEmpty(debugId)) {
                return debugId;
            }
        }
        if (androidId != null) {
            return androidId;
        }
        if (appConfig2.isAndroidIdDisabled()) {
            return "";
        }
        String id = getAndroidId(context);
        if (!TextUtils.isEmpty(id)) {
            androidId = id;
        }
        return id;
    }

    @SuppressLint({"HardwareIds"})
    public static String getDeviceId(Context context) {
        if (cachedDeviceId == null) {
            AppConfig2 appConfig2 = ServiceLocator.get(AppConfig2.class);
            // From API 29 the device id is not read at all, and "" is cached so later calls return
            // at once.
            if (Build.VERSION.SDK_INT >= 29) {
                YgLog.warn("ygsdk_USER", "getDeviceId fail android version >= 29");
                cachedDeviceId = "";
            } else if (!appConfig2.isDeviceIdDisabled() && ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                // API 26 and up use getImei; older versions use getDeviceId.
                if (Build.VERSION.SDK_INT >= 26) {
                    cachedDeviceId = telephonyManager.getImei();
                } else {
                    cachedDeviceId = telephonyManager.getDeviceId();
                }
                if (cachedDeviceId == null) {
                    YgLog.warn("ygsdk_USER", "getDeviceId success but empty");
                } else {
                    YgLog.info("ygsdk_USER", "getDeviceId success " + cachedDeviceId);
                }
            } else {
                YgLog.warn("ygsdk_USER", "getDeviceId fail has no permission");
            }
        } else if (!TextUtils.isEmpty(cachedDeviceId)) {
            YgLog.info("ygsdk_DEBUGGING", "getDeviceId from cache : " + cachedDeviceId);
        }
        return cachedDeviceId;
    }

    /**
     * Prefers DeviceIdProvider's saved id for the key, then its backup id, and returns "" rather
     * than null when neither exists.
     */
    public static String getIdentifier(Context context, String str) {
        String savedId = DeviceIdProvider.getSavedId(context, str);
        if (!TextUtils.isEmpty(savedId)) {
            return savedId;
        }
        String backupId = DeviceIdProvider.getBackupId(context, str);
        return !TextUtils.isEmpty(backupId) ? backupId : "";
    }

    public static String getAndroidId(Context context) {
        if (androidId != null) {
            return androidId;
        }
        if (ServiceLocator.get(AppConfig2.class).isAndroidIdDisabled()) {
            return "";
        }
        if (context != null) {
            // Whatever Settings returns is cached, even an empty string; a null context leaves the
            // cache null so a later call retries.
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } else {
            androidId = null;
        }
        return androidId;
    }

    public static String getImsi(Context context) {
        // Gated on the app's targetSdkVersion, not the device API level; when blocked it returns
        // the literal text "null" rather than a null reference.
        if (context.getApplicationInfo().targetSdkVersion >= 29) {
            YgLog.warn("ygsdk_USER", "getDeviceId fail android targetSdkVersion >= 29");
            return "null";
        } else if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
            return ((TelephonyManager) context.getSystemService("phone")).getSubscriberId();
        } else {
            return "null";
        }
    }

    /**
     * Runs at most once per process: the flag is set right after queuing, so repeated calls do
     * nothing even while the task is still pending. Until the task on ThreadUtils3 completes, both
     * getters return null, and a failure inside the task leaves them null.
     */
    public static void initUserAgent(final Context context) {
        if (userAgentInitialized) {
            return;
        }
        if (webViewUserAgent != null || systemUserAgent != null) {
            return;
        }
        ThreadUtils3.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceInfo2.setSystemUserAgent(System.getProperty("http.agent"));
                    DeviceInfo2.setWebViewUserAgent(WebSettings.getDefaultUserAgent(context));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
        userAgentInitialized = true;
    }

    public static String getSystemUserAgent() {
        return systemUserAgent;
    }

    public static String getWebViewUserAgent() {
        return webViewUserAgent;
    }

    /**
     * Returns the value it stores so callers can use it inline.
     */
    public static String setWebViewUserAgent(String userAgent) {
        webViewUserAgent = userAgent;
        return userAgent;
    }

    public static String setSystemUserAgent(String userAgent) {
        systemUserAgent = userAgent;
        return userAgent;
    }

    /**
     * Caches the package's first install time in milliseconds once it is positive. If the package
     * lookup fails, it returns 0 and keeps 0, so the next call retries.
     */
    public static long getFirstInstallTime(Context context) {
        long installTime = 0;
        if (firstInstallTime <= 0) {
            PackageManager packageManager = context.getPackageManager();
            try {
                firstInstallTime = packageManager.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                firstInstallTime = installTime;
            }
            return firstInstallTime;
        }
        installTime = firstInstallTime;
        return installTime;
    }
}

/*
 * Static helpers that read device and environment state through Android system services,
 * reflection, and the default locale and time zone, each returning a string, number or flag. Every
 * system service name, permission name, reflected class or member name and format pattern here
 * comes from StringDecoder.decode at the call site, not from a literal. Many readers catch
 * failures and fall back to an empty string, null, false or locale values, while others such as
 * copyToClipboard and getScreenWidth let exceptions reach the caller. getDeviceId and
 * getReflectedDimensionSize keep their first successful result in static fields, and fitViewHeight
 * relies on getReflectedDimensionSize for its height.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TimeZone;

/*
 * 获取一些设备特征、状态
 *
 */
public class DeviceInfo {

    /**
     * getDeviceType returns the literals 1, 2 and 3, which equal TYPE_PHONE, TYPE_TABLET and
     * TYPE_TV; TYPE_WATCH, TYPE_CAR and TYPE_OTHER are never returned by it.
     */
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_TABLET = 2;
    public static final int TYPE_TV = 3;
    public static final int TYPE_WATCH = 4;
    public static final int TYPE_CAR = 5;
    public static final int TYPE_OTHER = 6;

    /**
     * -1 means no size has been read yet; a failed lookup leaves it at -1, so the next call tries
     * the reflection again.
     */
    private static int cachedDimensionSize = -1;
    /**
     * Null until a read succeeds with the permission granted; a null result is not cached, so
     * later calls retry.
     */
    private static String cachedDeviceId;
    /**
     * Empty string used to treat a blank SIM country the same as a missing one.
     */
    private static String emptyText = "";

    /**
     * True as soon as any DeviceUtils check is true; checks run left to right and stop at the
     * first match, so later ones may never run.
     */
    public static boolean isEnvironmentUnsafe() {
        return DeviceUtils.hasBrandMarker() || DeviceUtils.isBrandA() || DeviceUtils.isSpecialDevice() || DeviceUtils.isBrandB() || DeviceUtils.isModelMatch() || DeviceUtils.isModelMatchB() || DeviceUtils.isManufacturer();
    }

    /*
     * 请求设备权限
     *
     */
    public static void requestPermission(Activity activity) {
        // Runtime permission checks exist only from Android 6, so older devices and a null
        // activity skip this entirely.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 0 is what the activity receives in its permission result callback.
                ActivityCompat.requestPermissions(activity, new String[]{}, 0);
            }
        }
    }

    /** Whether notifications take the coloured small icon: before Android 5 the system showed it as drawn. */
    public static boolean useColoredSmallIcon() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Manufacturer check wins over the brand check when both match; anything else counts as a
     * phone.
     */
    public static int getDeviceType() {
        if (DeviceUtils.isManufacturer()) {
            return 2;
        } else if (DeviceUtils.isBrandB()) {
            return 3;
        }
        return 1;
    }

    /**
     * The context argument is not used; the value comes from the component proxy held by the
     * ComponentManager singleton.
     */
    public static String getComponentInfo(Context context) {
        return ComponentManager.Companion.getInstance().getComponentProxy().getInfo();
    }

    /**
     * 获取sim卡运营商信息
     */
    public static String getSimOperator2(Context context) {
        // This decoded value is returned unchanged when the context is null or the telephony read
        // throws.
        String value = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Any Throwable, including a null manager, is caught, leaving the default in
                // place.
                value = telephonyManager.getSimOperator();
            } catch (Throwable e) {
            }
        }
        return value;
    }

    /**
     * 获取sim卡国家码信息
     */
    public static String getSimCountry(Context context) {
        String country = null;
        // A null context or missing manager also ends here, so the locale fallback below still
        // runs.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                country = telephonyManager.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable e) {

        }
        // Example: a SIM reporting "CN" gives "cn"; with no SIM the blank value falls back to the
        // locale country, so Locale.US gives "us", and a locale without a country yields "".
        if (country == null || country.equals(emptyText)) {
            country = Locale.getDefault().getCountry().toLowerCase();
        }
        return country;
    }

    /**
     * 获取设备ID，读取成功后缓存；Android 10及以上返回空串
     */
    public static String getDeviceId(Context context) {
        // From Android 10, or when AppSettings has its key, the device ID is never read and the
        // empty string is returned even if a value was cached earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || AppSettings.getInstance().hasKey()) {
            return "";
        }
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (telephonyManager != null) {
            // Without the decoded permission granted, the cache stays null and null is returned.
            int hasPermission = ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                cachedDeviceId = telephonyManager.getDeviceId();
            }
        }
        return cachedDeviceId;
    }

    public static CharSequence getClipboardText(Context context) {
        CharSequence text = null;
        try {
            // Any failure, such as a missing service, is logged and yields null instead of
            // throwing.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            text = clipboard.getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public static void copyToClipboard(Context context, String value) {
        // No exception handling here: a failed service lookup reaches the caller.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        clipboard.setText(value);
    }

    /**
     * 获取设备国家码
     */
    public static String getCountryCode(Context context) {
        Locale locale = Locale.getDefault();
        String simCountryIso = null;
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telManager != null) {
                simCountryIso = telManager.getSimCountryIso();
                // A blank SIM country is left as it is, so the locale fallback below takes over.
                if (simCountryIso == null || simCountryIso.equals(emptyText)) {
                } else {
                    // The SIM country is combined with the locale language through the decoded
                    // pattern, both lowercased, so the language always comes from the locale even
                    // when the country comes from the SIM.
                    simCountryIso = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), simCountryIso.toLowerCase());
                }
            }
        } catch (Throwable e) {

        }
        if (simCountryIso == null || simCountryIso.equals(emptyText)) {
            // Fallback when no usable SIM country exists: the same pattern filled with the locale
            // language and country.
            simCountryIso = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        return simCountryIso == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : simCountryIso;
    }

    /**
     * 获取设备屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Width in pixels of the default display, as the display reports it.
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 判断当前设备是否WIFI连接
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connectivity != null) {
                    NetworkInfo wifiNetWorkInfo = connectivity.getActiveNetworkInfo();
                    // Only an active network that is connected and of Wi-Fi type counts; mobile or
                    // disconnected networks give false.
                    if (wifiNetWorkInfo != null && wifiNetWorkInfo.isConnected() && wifiNetWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String getNetworkType(Context context) {
        // Stays empty when the lookup throws, and the null-network branch also returns empty, so
        // callers cannot tell those cases apart from the result.
        String netType = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return "";
            }
            int nType = activeNetworkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = activeNetworkInfo.getSubtype();
                switch (nSubType) {
                    // GPRS, EDGE, CDMA, 1xRTT and iDEN are second-generation radio types and share
                    // one label.
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    // UMTS, HSDPA, HSUPA, HSPA and EVDO revisions 0 and A are third-generation
                    // types and share another label.
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    // Every other mobile subtype, for example LTE, gets this label.
                    default:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            } else {
                // Active networks that are neither Wi-Fi nor mobile, such as Ethernet, get their
                // own label.
                netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    /**
     * 判断手机是否有网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                // The application context is used for the service lookup instead of the caller's
                // context.
                ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connectivity != null) {
                    NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        return true;
                    }
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * <p>
     * 按资源名查找尺寸，找不到时返回0
     *
     */
    public static int getIdentifierDimension(Context context) {
        int low_profile;
        // getIdentifier returns 0 for a name it cannot find, so the lookup runs once to test and
        // again to read the size.
        if (context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            low_profile = context.getResources().getDimensionPixelSize(
                    context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else {
            low_profile = 0;
        }
        return low_profile;
    }

    /*
     * 通过反射调用静态方法，失败时返回默认值
     */
    private static String invokeReflectedLookup(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // Loads the decoded class and finds a static method taking two strings; invoke ignores
            // its first argument for a static method.
            Class c = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method get = c.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class);
            // Any failure returns defaultValue, but a null returned by the invoked method is
            // passed through as null.
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
        }
        return value;
    }

    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        // Passing false gives the standard-time name even during daylight saving, in the short
        // form for the default locale.
        String timeZoneName = timeZone.getDisplayName(false, TimeZone.SHORT);
        return timeZoneName;
    }

    public static String getTimeZoneId() {
        final TimeZone timeZone = TimeZone.getDefault();
        // The region ID, for example "Europe/Berlin", unlike the display name above.
        String mTimeZoneId = timeZone.getID();
        return mTimeZoneId;
    }


    /**
     * <p>
     * 动态设置布局高度
     *
     */
    public static void fitViewHeight(Context context, View view) {

        // Below Android 4.4 the view is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int lp = getReflectedDimensionSize(context);
            if (params != null) {
                // If the reflected lookup failed, this sets -1, which is
                // ViewGroup.LayoutParams.MATCH_PARENT.
                params.height = lp;
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * <p>
     * 通过反射读取资源ID并获取对应尺寸，结果缓存
     *
     */
    public static int getReflectedDimensionSize(Context context) {
        if (cachedDimensionSize != -1) {
            return cachedDimensionSize;
        } else {
            try {
                // Instantiates the decoded class and reads a public field whose string form parses
                // to an int resource ID; any failure, including a non-numeric value, is logged and
                // leaves the cache at -1.
                Class<?> c = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object obj = c.newInstance();
                Field field = c.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                int x = Integer.parseInt(field.get(obj).toString());
                cachedDimensionSize = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return cachedDimensionSize;
        }
    }

    /**
     * Builds width and height in pixels joined by a decoded separator; a 1080 by 1920 display
     * gives "1080", then the separator, then "1920".
     */
    public static String getScreenSize(Context context) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        return screenWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + screenHeight;
    }
}

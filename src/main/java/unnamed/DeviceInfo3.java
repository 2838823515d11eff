/*
 * Static helpers that read device, SIM, network, display and package details through a Context,
 * naming each system service or settings key with a string from StringDecoder. Two pieces of
 * static state are shared by all callers: a set-once string cache written by setCachedValue and
 * read by getCachedValue, and a tablet answer stored on the first isTablet call. Many lookups
 * catch failures and return a default such as "", null, 0 or false. Others, such as
 * getPhoneNumber, getDeviceId2 and getScreenSize, catch nothing, so their exceptions reach the
 * caller.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 获取设备信息
 */
public class DeviceInfo3 {

    /**
     * 是否是 4.4 及其以后的版本
     */
    public static final boolean IS_KITKAT_OR_LATER = Build.VERSION.SDK_INT >= 19;

    /**
     * 缓存的值，只在为空时设置
     */
    private static String cachedValue;

    /**
     * 是否是 Pad 的缓存结果
     */
    private static boolean tabletChecked = false;
    /**
     * Meaningful only once tabletChecked is true; both fields are static, so the first computed
     * answer is reused for every later caller and Context.
     */
    private static boolean tabletCached = false;

    /**
     * 判断是否大屏设备
     */
    private static boolean isLargeScreen(Context context) {
        // Masking keeps only the size bits of screenLayout; the >= test counts both large and
        // xlarge as large, while small, normal and undefined give false.
        int screenLayoutSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取当前手机号码，有些手机取不到
     */
    public static String getPhoneNumber(Context mContext) {
        // Returns "" for a null context; otherwise the telephony result is passed back as is, and
        // nothing here catches an exception from the lookup.
        String phoneNum = "";
        if (mContext != null) {
            TelephonyManager tm = (TelephonyManager) mContext
                    .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            phoneNum = tm.getLine1Number();
        }
        return phoneNum;
    }

    /**
     * 返回语言和 SIM 卡国家码组合的字符串，取不到 SIM 卡国家码时使用系统区域的国家码
     *
     * @param ctx {@link Context}
     * @return 语言和国家码组合的字符串
     */
    public static String getCountryCode(Context ctx) {
        // Both branches format the same decoded pattern with two lowercased arguments, language
        // first: for language "en" and SIM country "US" they are "en" and "us".
        Locale locale = Locale.getDefault();
        String iso = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager)ctx.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                iso = telephonyManager.getSimCountryIso();
                if (iso != null && !iso.equals("")) {
                    iso = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), iso.toLowerCase());
                }
            }
        }catch(Throwable t){
        }
        // Reached when the SIM lookup threw, found no manager, or gave null or empty; the default
        // locale's country then stands in for the SIM country.
        if (iso == null || iso.equals("")) {
            iso = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        if (iso == null) {
            iso = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return iso;
    }

    /**
     * 设备的屏幕宽度
     *
     * @param context {@link Context}
     * @return 设备的屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取运营商
     *
     * @param mContext 上下文
     * @return 运营商
     */
    public static String getSimOperator4(Context mContext) {
        // This decoded default is returned when no manager is found or the lookup throws, since
        // every Throwable is swallowed.
        String operator = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (tm != null) {
                operator = tm.getSimOperator();
            }
        } catch (Throwable t) {
        }
        return operator;
    }

    /**
     * 是否是 Pad
     *
     * @param mContext 上下文
     * @return 是否是 Pad
     */
    public static boolean isTablet(Context mContext) {
        // The first call computes and stores the answer; later calls return it without reading
        // mContext.
        if (tabletChecked) {
            return tabletCached;
        } else {
            tabletChecked = true;
            tabletCached = isLargeScreen(mContext);
            return tabletCached;
        }
    }


    /**
     * 获取应用的版本名称
     *
     * @param context {@link Context}
     * @return 应用的版本名称
     */
    public static String getAppVersionName(Context context) {
        String versionName;
        try {
            // Any failure in the package lookup prints the stack trace and yields an empty string.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    /**
     * 获取屏幕大小(像素)
     *
     * @param context {@link Context}
     * @return 屏幕大小(像素)
     */
    public static String getScreenSize(Context context) {
        // Unlike getScreenWidth, which reads resource metrics, this reads the default display
        // through the window service; width 1080 and height 2340 give "1080", the decoded
        // separator, then "2340".
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHight = dm.heightPixels;
        return screenWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + screenHight;
    }

    /**
     * 判断网络是否可用
     *
     * @param context {@link Context}
     * @return 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Stays false for a null context, no manager, no active network or a network that is not
        // connected; only NoSuchFieldError is caught, so other exceptions propagate.
        boolean netOk = false;
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (cm != null) {
                    NetworkInfo netInfo = cm.getActiveNetworkInfo();
                    netOk = netInfo != null && netInfo.isConnected();
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return netOk;
    }

    /**
     * 获取设备的 android id
     *
     * @param context {@link Context}
     * @return 设备的 android id
     */
    public static String getAndroidId(Context context) {
        // Null for a null context; otherwise the secure setting under a decoded key is returned
        // unchanged.
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(
                    context.getContentResolver(),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return androidId;
    }

    public static String getCachedValue(Context context){
        // A null or empty cache maps to "", so this never returns null.
        String result = "";
        if(!TextUtils.isEmpty(cachedValue)){
            result = cachedValue;
        }
        return result;
    }

    /**
     * 获取设备的 mac 地址（不一定靠谱）
     *
     * @return 设备的 mac 地址（不一定靠谱）
     */
    public static String getMacAddress() {
        // Any exception, including one from a null address or interface, is swallowed and leaves
        // null as the result.
        String strMac = null;
        try {
            InetAddress inetAddress = getLocalInetAddress();
            NetworkInterface netAddress = NetworkInterface.getByInetAddress(inetAddress);

            byte[] addr = netAddress.getHardwareAddress();

            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < addr.length; i++) {
                if (i != 0){
                    buf.append(':');
                }
                // Masking with 0xFF turns the signed byte into 0 to 255 before hex conversion, and
                // a single digit gets a leading zero: bytes 0x0A and -1 become "0a" and "ff",
                // giving "0A:FF" after the colon join and uppercasing.
                String s = Integer.toHexString(addr[i] & 0xFF);
                buf.append((s.length() == 1) ? 0 + s : s);
            }
            strMac = buf.toString();
            if (strMac != null) {
                strMac = strMac.toUpperCase();
            }

        } catch (Exception e) {
        }
        return strMac;
    }

    /**
     * WiFi 是否连接
     *
     * @param context {@link Context}
     * @return WiFi 是否连接
     */
    public static boolean isWifiConnected(Context context) {
        // True only for an active, connected network whose type is Wi-Fi; a null context or any
        // exception gives false.
        boolean wifi = false;
        if (context != null) {
            try {
                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService
                        (StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connManager != null) {
                    NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
                    if (activeNetInfo != null && activeNetInfo.isConnected()
                            && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        wifi = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wifi;
    }

    /**
     * 应用版本号
     *
     * @param context {@link Context}
     * @return 应用版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 查询 InetAddress
     *
     * @return 查询 InetAddress
     */
    public static InetAddress getLocalInetAddress() {
        // Returns the first address, in interface order, that is not loopback and does not contain
        // a decoded substring; null when none qualifies or listing the interfaces fails.
        InetAddress ret = null;
        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaceEnumeration.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses();
                while (inetAddressEnumeration.hasMoreElements()) {
                    ret = inetAddressEnumeration.nextElement();
                    // 跳过回环地址及包含指定子串的地址
                    if (!ret.isLoopbackAddress() && ret.getHostAddress()
                            .indexOf(StringDecoder.decode(new byte[] { }, new byte[] { })) ==
                            -1) {
                        break;
                    } else {
                        // Resetting is required: otherwise a rejected last address of an interface
                        // would pass the outer check and be returned.
                        ret = null;
                    }
                }

                if (ret != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 获取网络类型
     *
     * @param context {@link Context}
     * @return 网络类型
     */
    public static String getNetworkType(Context context) {
        // Returns "" when there is no active network or any exception occurs, including a null
        // manager.
        String strNetworkType = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return strNetworkType;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes map to decoded labels: 1, 2, 4, 7 and 11 share one label; 3, 5,
                // 6, 8, 9, 10, 12, 14 and 15 share another; 13 has its own; any other code, such
                // as 0 or 20, takes the default.
                switch (networkInfo.getSubtype()) {
                    case 1: case 2: case 4: case 7: case 11:
                        strNetworkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 3: case 5: case 6: case 8: case 9:
                    case 10: case 12: case 14: case 15:
                        strNetworkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 13:
                        strNetworkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    default:
                        strNetworkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                }

            } else {
                // An active network that is neither Wi-Fi nor mobile gets this separate decoded
                // label.
                strNetworkType = StringDecoder.decode(new byte[]{}, new byte[]{});
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return strNetworkType;
    }

    /**
     * 获取 SIM 卡国家码，取不到时使用系统区域的国家码
     *
     * @param ctx {@link Context}
     * @return 国家码
     */
    public static String getSimCountry(Context ctx) {
        // The SIM country is returned without lowercasing; only the locale fallback is lowercased,
        // so an empty SIM value with locale country "DE" gives "de".
        String iso = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager)ctx.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                iso = telephonyManager.getSimCountryIso();
            }
        }catch(Throwable t){
        }
        if(iso == null || iso.equals("")){
            Locale locale = Locale.getDefault();
            iso = locale.getCountry().toLowerCase();
        }
        return iso;
    }

    /**
     * 获取设备 id
     *
     * @param ctx {@link Context}
     * @return 设备 id
     */
    public static String getDeviceId2(Context ctx) {
        // There is no null check or catch here, so a missing service or a failing lookup throws to
        // the caller.
        return ((TelephonyManager)ctx.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getDeviceId();
    }

    /**
     * 设置 value
     * @param value 待设置的字符串
     */
    public static void setCachedValue(String value){
        // The first non-empty value wins: setCachedValue("a") then setCachedValue("b") leaves "a".
        if(TextUtils.isEmpty(cachedValue)){ //只有空的时候才赋值
            cachedValue = value;
        }
    }


}

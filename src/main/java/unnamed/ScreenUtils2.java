/*
 * Static helpers for screen geometry, unit conversion, system settings and a few device queries.
 * Real screen size comes from getScreenSizeInternal, which starts from the default display's
 * metrics and lets reflective and API 17+ calls override them. getAppWidth, getNavigationBarHeight
 * and getAppHeightInternal then adjust that size using device checks from DeviceUtils, NotchUtils
 * and WindowUtils. Setting, resource, class and method names come from StringDecoder, either at
 * class load or on each call. The only mutable shared state is the lazily filled cachedTabletFlag,
 * which is not synchronized, so concurrent first calls may each compute it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/*******************************************************************************
 * 屏幕相关
 ******************************************************************************/
public class ScreenUtils2 {

    private static final String reflectionClassName = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * Read by isSecureSettingEnabled, where any nonzero value means enabled; the next field is
     * read by isSecureSettingOff.
     */
    private static final String secureSettingName = StringDecoder.decode(new byte[]{},new byte[]{});
    private static final String secureZeroSettingName = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * Read by isGlobalSettingOff; the next field is read by isGlobalSettingEnabled, and through it
     * by getFullScreenHeight.
     */
    private static final String globalSettingName = StringDecoder.decode(new byte[]{},new byte[]{});
    private static final String globalNonZeroSettingName = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * Captured once at class initialization from the system resources, so the static converters
     * ignore any per-context density and any later density change.
     */
    public static final float displayDensity = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Null until isTablet first runs, then holds its answer for the life of the process.
     */
    private static Boolean cachedTabletFlag = null;

    /**
     * 獲取全面屏高度
     */
    public static int getFullScreenHeight(Context context) {
        // Starts from the app display metrics height. On manufacturer devices with the global
        // setting nonzero, it adds the status bar dimension. If that resource is absent,
        // getStatusBarHeightRes returns -1, so the height ends up one pixel smaller, e.g. 2256
        // becomes 2255.
        int height = getDisplayMetrics2(context).heightPixels;
        if (DeviceUtils.isManufacturer()) {
            if (isGlobalSettingEnabled(context)) {
                height += getStatusBarHeightRes(context);
            }
        }
        return height;
    }

    /**
     * 判斷secure setting 是否關閉
     *
     * @return true表示關閉
     */
    public static boolean isSecureSettingOff(Context context) {
        // An absent key defaults to 0, so a missing setting reads as off.
        return Settings.Secure.getInt(context.getContentResolver(), secureZeroSettingName, 0) == 0;
    }


    public static float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static boolean isNotFullscreenActivity(Context context) {
        // A non-activity context has no window to inspect and counts as not fullscreen. For an
        // activity, every bit of FLAG_FULLSCREEN must be set in the window flags.
        return !(context instanceof Activity) ||
                (((((Activity) context).getWindow().getAttributes().flags) & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static boolean isDefaultCountry(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // From API 24 the first entry of the locale list is used; older versions read the single
        // locale field.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
        return locale.getCountry().equalsIgnoreCase(StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    public static int getAppWidth(Context context, boolean isDialog) {
        // Starts from the real screen width and changes it only in landscape. A non-dialog window
        // on a brand-marker device below API 26 loses twice the notch height, e.g. 2340 - 2*80 =
        // 2180. A dialog on a brand B device with the secure setting on loses the second element
        // of the navigation bar size.
        int[] ret = getRealScreenSize(context);
        int appWidth = ret[0];
        boolean isLand = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (!isDialog) {
            if (isLand) {
                if (DeviceUtils.hasBrandMarkerA()) {
                    if (Build.VERSION.SDK_INT < 26) {
                        appWidth -= NotchUtils.getNotchHeight(context) * 2;
                    }
                }
            }
            return appWidth;
        } else {
            if (isLand) {
                if (DeviceUtils.isBrandB()) {
                    if (!isSecureSettingOff(context)) {
                        // 减去底部导航栏
                        appWidth -= WindowUtils.getNavigationBarSize(context)[1];
                    }
                }
            }
        }

        return appWidth;
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        // The cast relies on the decoded service name yielding a ConnectivityManager. The result
        // is true whenever an active NetworkInfo exists, whatever its state.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null;
    }

    public static int getActivityHeight(Activity activity) {
        // The activity's dialog state from WindowUtils decides whether the notch adjustment in
        // getAppHeightInternal applies; getActivityAppHeight gives the same result.
        return getAppHeightInternal(activity, WindowUtils.isDialog(activity));
    }

    public static int sp2px(Context context, int sp) {
        float scale = getScaledDensity(context);

        // Adding 0.5 before truncating rounds non-negative results to the nearest integer: 14 sp
        // at scale 2.75 gives 38.5 + 0.5, which truncates to 39. Negative inputs are not rounded
        // symmetrically.
        return (int) (sp * scale + 0.5);
    }

    @TargetApi(17)
    public static boolean isGlobalSettingOff(Context context) {
        // Settings.Global exists from API 17. An absent key defaults to 0 and reads as off.
        return Settings.Global.getInt(context.getContentResolver(), globalSettingName, 0) == 0;
    }

    public static int px2dpStatic(float pxValue) {
        // Uses the static system density: 300 px at density 3.0 gives 100.5, which truncates to
        // 100.
        return (int) (pxValue / ScreenUtils2.displayDensity + 0.5f);
    }

    public static int getNavigationBarHeight(Context context) {
        // A device reporting a permanent menu key or a back key is treated as having no on-screen
        // bar and gets 0.
        if (!ScreenUtils2.hasNoHardwareKeys(context)) {
            return 0;
        }
        // Whenever the resource exists (value of 0 or more), that dimension is returned. Only when
        // it is absent (-1) does the method fall back to subtracting getFullScreenHeight from the
        // real height.
        int notchHeight = ScreenUtils2.getStatusBarHeightRes(context);
        if (notchHeight >= 0) {
            return notchHeight;
        }

        // Example: a real height of 2400 and a full-screen height of 2256 give 144.
        return getRealScreenSize(context)[1] - getFullScreenHeight(context);
    }

    public static int dp2pxStatic(int dpValue) {
        // 48 dp at density 2.625 gives 126.0 + 0.5, which truncates to 126.
        return (int)(dpValue * ScreenUtils2.displayDensity + 0.5f);
    }

    public static int px2sp(Context context, int pxValue) {
        final float fontScale = ScreenUtils2.getScaledDensity(context);
        // Uses the per-context scaled density, which includes the user's font scale, unlike px2dp.
        return (int) (pxValue / fontScale + 0.5);
    }

    public static boolean isSecureSettingEnabled(Context context) {
        // Any nonzero value counts as enabled; an absent key reads as 0. isDeveloperOptionEnabled
        // consults this on brand A devices.
        return Settings.Secure.getInt(context.getContentResolver(), secureSettingName, 0) != 0;
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public static boolean isDeveloperOptionEnabled(Context context) {
        // False whenever the reflective check fails or reports false. Otherwise brand A devices
        // defer to the secure setting and all other devices return true.
        return !checkHiddenApiAccess() ? false : DeviceUtils.isBrandA() ? isSecureSettingEnabled(context) : true;
    }

    public static boolean hasMenuKey(Context c) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 11 a menu key is assumed. API 11 to 13 return false, and from API 14 the
        // ViewConfiguration answer is used.
        if (sdkInt < 11) {
            return true;
        } else {
            return sdkInt >= 14 ? ViewConfiguration.get(c).hasPermanentMenuKey() : false;
        }
    }

    public final static boolean isTablet(Context context) {
        // Computed once as true if either of two decoded system features is present. Later calls
        // return the cached value even when given a different context.
        if (cachedTabletFlag == null) {
            final PackageManager packageManager = context.getPackageManager();
            final boolean isAmazon = packageManager.hasSystemFeature(StringDecoder.decode(new byte[]{},new byte[]{}));
            final boolean isTelevision = packageManager.hasSystemFeature(StringDecoder.decode(new byte[]{},new byte[]{}));
            cachedTabletFlag = isAmazon || isTelevision;
        }
        return cachedTabletFlag;
    }

    public static boolean isExternalStorageMounted() {
        // Calling equals on the decoded constant means a null storage state yields false instead
        // of throwing.
        return StringDecoder.decode(new byte[]{},new byte[]{}).equals(Environment.getExternalStorageState());
    }

    public static boolean isGlobalSettingEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), globalNonZeroSettingName, 0) != 0;
    }

    public static int getDisplayWidth(Context context) {
        // Uses the app display metrics, which can be smaller than the width from
        // getRealScreenSize.
        return getDisplayMetrics2(context).widthPixels;
    }

    private static boolean checkHiddenApiAccess() {
        // Reflectively loads a decoded class and calls its decoded static no-arg method to get an
        // instance. It then calls a decoded no-arg method on that instance and unboxes the boolean
        // result. Any failure is caught, printed, and leaves false: a missing class or method,
        // refused access, or a null instance or result.
        boolean ret = false;
        try {
            Class<?> forNameClass = Class.forName(StringDecoder.decode(new byte[]{},new byte[]{}));
            Method getGlobalClass = forNameClass.getDeclaredMethod(StringDecoder.decode(new byte[]{},new byte[]{}));
            getGlobalClass.setAccessible(true);

            Object globalObject = getGlobalClass.invoke(null);
            Method isHiddenApisEnabledClass = globalObject.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{},new byte[]{}));
            isHiddenApisEnabledClass.setAccessible(true);

            ret = (boolean) isHiddenApisEnabledClass.invoke(globalObject);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return ret;
    }

    /**
     * 返回actionBar的高度
     */
    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        // With resolveRefs true, theme references are followed to the final value. A theme without
        // the attribute gives 0.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * 获取系统资源中的尺寸，找不到时返回-1
     */
    private static int getStatusBarHeightRes(Context context) {
        // The -1 sentinel separates an absent resource from a genuine 0 dimension.
        // getNavigationBarHeight tests for it, while getFullScreenHeight adds the value directly.
        int statusBarHeightRes = -1;
        int resId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
        // getIdentifier returns 0 when no resource matches, so only positive ids are looked up.
        if (resId > 0) {
            statusBarHeightRes = context.getResources().getDimensionPixelSize(resId);
        }
        return statusBarHeightRes;
    }

    public static int dp2px(Context context, int dpValue) {
        // Uses the per-context density rather than the static displayDensity.
        float scale = ScreenUtils2.getDensity(context);
        return (int) (dpValue * scale + 0.5);
    }

    public static boolean hasNoHardwareKeys(Context c) {
        // True only when neither a permanent menu key nor a back key is reported.
        final boolean haveMenuKey = ViewConfiguration.get(c).hasPermanentMenuKey();
        final boolean haveBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !haveMenuKey && !haveBackKey;
    }

    /**
     * 判断指定包名的应用是否已安装.
     *
     * @param context   上下文
     * @param className 包名
     * @return true 已安装 false 未安装
     */
    public static boolean isAppInstalled(Context context, String className) {
        // Flag 0 requests no extra package data. An unknown package throws NameNotFoundException,
        // which is swallowed and returns false.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(className, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public static int getViewScreenHeight(View view) {
        // Dialog state here comes from the view's window via WindowUtils; getViewAppHeight gives
        // the same result.
        return getAppHeightInternal(view.getContext(), WindowUtils.isInDialog(view));
    }

    public static int[] getRealScreenSize(Context context) {
        return getScreenSizeInternal(context);
    }

    public static int getActivityAppHeight(Activity activity) {
        return getAppHeightInternal(activity, WindowUtils.isDialog(activity));
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getStatusBarHeight(Context c) {
        int result = 0;
        // Manufacturer devices look up the dimension by decoded resource name and return 0 if it
        // is absent. Other devices reflectively instantiate a decoded class and read a decoded
        // public field. The field's string form is parsed as a resource id and that dimension is
        // looked up; any exception leaves 0.
        if (DeviceUtils.isManufacturer()) {
            int resourceId = c.getResources().getIdentifier(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            if (resourceId > 0) {
                result = c.getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }
        try {
            Class<?> dimenClass = Class.forName(StringDecoder.decode(new byte[]{},new byte[]{}));
            Object obj = dimenClass.newInstance();
            Field field = dimenClass.getField(StringDecoder.decode(new byte[]{},new byte[]{}));
            int x = Integer.parseInt(field.get(obj).toString());
            if (x > 0) {
                int statusBarHeight = c.getResources().getDimensionPixelSize(x);
                result = statusBarHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static int[] getScreenSizeInternal(Context context) {
        int dpiWidth = 0;
        int dpiHeight = 0;
        // Three sources are tried in order, each overwriting the previous one when it succeeds:
        // the default display's metrics, two decoded reflective Display getters, and on API 17+
        // getRealSize. Failures are swallowed and keep the last good values.
        Display display = ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}))).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        dpiWidth = dm.widthPixels;
        dpiHeight = dm.heightPixels;
        try {
            dpiWidth = (Integer) Display.class.getMethod(StringDecoder.decode(new byte[]{},new byte[]{})).invoke(display);
            dpiHeight = (Integer) Display.class.getMethod(StringDecoder.decode(new byte[]{},new byte[]{})).invoke(display);
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point pt = new Point();
                display.getRealSize(pt);
                // The getRealSize result is kept only if this extra reflective call also succeeds.
                // If it throws, the earlier values stay.
                Display.class.getMethod(StringDecoder.decode(new byte[]{},new byte[]{}), Point.class).invoke(display, pt);
                dpiWidth = pt.x;
                dpiHeight = pt.y;
            } catch (Exception e) {
            }
        }
        // Index 0 is the width and index 1 is the height; callers index into this array.
        return new int[]{dpiWidth, dpiHeight};
    }

    /**
     * 全屏
     */
    public static void enableFullScreen(Activity activity){
        // Adds layout-no-limits before fullscreen; disableFullScreen clears the same two flags in
        // the reverse order.
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); // 布局占满状态
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 执行方法:取消全面屏
     */
    public static void disableFullScreen(Activity activity){
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); // 布局占满状态
    }

    private static int getAppHeightInternal(Context context, boolean isDialog) {
        // Starts from the real height. In portrait, a non-dialog window on a brand-marker device
        // below API 26 loses twice the notch height, e.g. 2400 - 2*80 = 2240. Dialogs always get
        // the unadjusted real height.
        int appScreenHeight = getRealScreenSize(context)[1];
        boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (!isDialog) {
            if (isPortrait) {
                if (DeviceUtils.hasBrandMarkerA()) {
                    if (Build.VERSION.SDK_INT < 26) {
                        appScreenHeight -= NotchUtils.getNotchHeight(context) * 2;
                    }
                }
            }
            return appScreenHeight;
        }

        return appScreenHeight;
    }

    public static int px2dp(Context context, int pxValue) {
        float scale = ScreenUtils2.getDensity(context);
        // Rounds like dp2px: 131 px at density 2.625 gives 49.9 + 0.5, which truncates to 50.
        return (int) (pxValue / scale + 0.5);
    }

    public static String getLocaleTag(Context context) {
        Configuration config = context.getResources().getConfiguration();
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
        // Joins language, a decoded separator and country. The country part can be empty when the
        // locale has none.
        return locale.getLanguage() + StringDecoder.decode(new byte[]{},new byte[]{}) + locale.getCountry();
    }

    public static int getViewAppHeight(View view) {
        return getAppHeightInternal(view.getContext(), WindowUtils.isInDialog(view));
    }
}

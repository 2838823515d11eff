/*
 * Sets status bar colour and light or dark icon mode on an Activity, using reflection targets
 * looked up once in the static initializer. Each target is looked up independently: a missing
 * Activity method, LayoutParams field or View constant leaves its static null or 0. The public
 * methods then choose a path according to which targets exist. setStatusBarColor prefers a
 * reflected Activity method; otherwise it writes the colour into an extra LayoutParams field and
 * switches the light flag. Brightness comes from a fixed-point weighted sum of RGB.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtils2 {

    /**
     * Each cached lookup is null when its name, taken from StringDecoder, is not found on this
     * runtime. Every later use checks for null first.
     */
    private static Method setStatusBarColorMethod = null;
    private static Method setStatusBarLightModeMethod = null;
    private static Field extraFlagsField = null;
    /**
     * Stays 0 if its View field is missing. setSystemUiLightFlag then changes nothing, because vis
     * | 0 and vis & ~0 both equal vis.
     */
    private static int lightStatusBarFlag;

    static {
        try {
            setStatusBarColorMethod = Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            setStatusBarLightModeMethod = Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            extraFlagsField =  WindowManager.LayoutParams.class.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            Field field = View.class.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            lightStatusBarFlag = field.getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置亮色的状态栏（浅灰色的状态栏）
     *
     * @param activity
     * @param isLigth
     */
    public static void setLightStatusBar(Activity activity, boolean isLigth) {
        setStatusBarMode(activity, isLigth, true);
    }

    public static boolean isBrightnessBelow(int color, int threshold) {
        return getColorBrightness(color) < threshold;
    }

    /**
     *
     * @param act
     * @param isSetTo 状态栏深色（亮色）或浅色（暗色）
     *                当不支持6.0版本时，true-表示设置黑色字体；false-表示设置白色字体
     */
    private static void setStatusBarMode(Activity act, boolean isSetTo, boolean applyColorInDefault) {
        // The reflected Activity method takes priority. The window-flag fallback runs only when
        // that method is absent and applyColorInDefault is true.
        if (setStatusBarLightModeMethod != null) {
            try {
                setStatusBarLightModeMethod.invoke(act, isSetTo);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (applyColorInDefault) {
            setWindowLightStatusBar(act.getWindow(), isSetTo);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (setStatusBarColorMethod != null) {
            try {
                setStatusBarColorMethod.invoke(activity, color);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // Colours with brightness below 50 count as dark. For example, pure red 0xFF0000 has
            // brightness 75, so it is not below 50 and the flag is false.
            boolean isScrollUpChangeStatusBar = isBrightnessBelow(color, 50);
            if (extraFlagsField != null) {
                // With the extra-flags field present, the same boolean serves as both the mode
                // value and the applyColorInDefault switch, so a light colour makes no window-flag
                // change here.
                setStatusBarMode(activity, isScrollUpChangeStatusBar, isScrollUpChangeStatusBar);
                setWindowStatusBarColor(activity.getWindow(), color);
            } else {
                setLightStatusBar(activity, isScrollUpChangeStatusBar);
            }
        }
    }

    public static void setWindowLightStatusBar(Window window, boolean dark) {
        // Below API 23, the flag bits named by a decoded LayoutParams field are set or cleared in
        // place. From API 23 on, the decor view's system UI flag is used and the extra flags are
        // reset to 0.
        if (Build.VERSION.SDK_INT < 23) {
            updateFlagBits(window.getAttributes(), StringDecoder.decode(new byte[]{}, new byte[]{}), dark);
        } else {
            final View decor = window.getDecorView();
            if (decor != null) {
                setSystemUiLightFlag(decor, dark);
                setWindowExtraFlags(window, 0);
            }
        }
    }

    private static void setWindowExtraFlags(Window window, int bg) {
        WindowManager.LayoutParams params = window.getAttributes();
        if (extraFlagsField != null) {
            try {
                // Writes the value and calls setAttributes only when it differs, so repeated calls
                // with the same value do not touch the window.
                if (extraFlagsField.getInt(params) != bg) {
                    extraFlagsField.set(params, bg);
                    window.setAttributes(params);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    public static void setWindowStatusBarColor(Window window, int color) {
        try {
            setWindowExtraFlags(window, color);
            // On API 23 and above, the light flag is always set after the colour is written,
            // whatever the colour.
            if (Build.VERSION.SDK_INT > 22) {
                setSystemUiLightFlag(window.getDecorView(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a bit mask from the field named flagField, then sets or clears those bits in a second
     * decoded field of the same params object. Returns true only when that field's value changed.
     * Every exception is logged and yields false.
     */
    private static boolean updateFlagBits(WindowManager.LayoutParams attr,
                                          String flagField, boolean set) {
        try {
            final Field halfFlagField = attr.getClass().getDeclaredField(flagField);
            halfFlagField.setAccessible(true);
            final int halfFlag = halfFlagField.getInt(attr);

            final Field field = attr.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            field.setAccessible(true);

            final int old = field.getInt(attr);
            // With old = 0b0101 and halfFlag = 0b0010, setting gives 0b0111 and clearing gives
            // 0b0101, which is unchanged, so no write happens.
            final int result = set ? (old | halfFlag) : (old & ~halfFlag);
            if (old != result) {
                field.setInt(attr, result);
                return true;
            }
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return false;
    }

    private static void setSystemUiLightFlag(View decor, boolean dark) {
        final int vis = decor.getSystemUiVisibility();
        // Adds or removes only lightStatusBarFlag and keeps all other visibility bits.
        // setSystemUiVisibility is called only when the value actually changes.
        int fix_vis = dark ? (vis | lightStatusBarFlag) : (vis & ~lightStatusBarFlag);
        if (vis != fix_vis) {
            decor.setSystemUiVisibility(fix_vis);
        }
    }


    /**
     * The weights 38, 75 and 15 sum to 128, so shifting right by 7 gives a weighted average in the
     * range 0 to 255. White 0xFFFFFF gives (255 * 128) >> 7 = 255. The alpha byte is masked out
     * and ignored.
     */
    public static int getColorBrightness(int color){
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0xff00) >> 8;
        int b = color & 0xff;
        return (r * 38 + g * 75 + b * 15) >> 7;
    }
}

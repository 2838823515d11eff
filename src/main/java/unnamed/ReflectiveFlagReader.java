/*
 * Reads a boolean from another class by reflection: a static no-argument method yields an
 * instance, and a no-argument method on that instance yields the flag. Any failure, a missing
 * member or a non-Boolean result gives false.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public class ReflectiveFlagReader {

    /**
     * 通过反射读取布尔开关，读取失败时返回 false
     */
    public static boolean isEnabledByReflection() {
        try {
            // API 21 以下直接返回 false
            if (Build.VERSION.SDK_INT < 21)
                return false;

            Class<?> targetClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method instanceGetter = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (instanceGetter == null) {
                return false;
            }
            // Invoked with a null receiver, so the first method must be static.
            Object instance = instanceGetter.invoke(null);
            if (instance == null) {
                return false;
            }
            Method flagGetter = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (flagGetter == null) {
                return false;
            }
            Object returnValue = flagGetter.invoke(instance);
            if (returnValue instanceof Boolean) {
                return ((Boolean) returnValue).booleanValue();
            }
        } catch (Throwable throwable) {
            // Stack traces are printed only when FeatureFlags.isNightMode() returns true;
            // otherwise failures pass silently.
            if (FeatureFlags.isNightMode()) {
                throwable.printStackTrace();
            }
        }
        return false;
    }
}

/*
 * Holds two unrelated reflection helpers. The static clearInputMethodFocus works on an activity's
 * InputMethodManager: it calls a method that takes one IBinder, passing the window token, then
 * sets a private field to null, retrying on failure. For an instance, the constructor first
 * resolves an ActivityManager, the current pid and a reflective method that takes an int array.
 * describeMemory then calls that method through fetchMemoryInfo and appends Java and native heap
 * figures into one string. Every service, class, method and field name involved is decoded at
 * runtime.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class IdentifierProvider {
    private Method memoryInfoMethod = null;
    private ActivityManager activityManager = null;
    /**
     * Holds only the current process id, because the reflected method takes an int array of pids.
     */
    private int[] pids = null;

    public static void clearInputMethodFocus(Activity activity) {
        if (activity == null) {
            return;
        }
        int i = 0;
        // The counter is incremented before the check, so at most four attempts are made. A null
        // manager or any exception leads to another try, and a successful field set returns at
        // once.
        while (true) {
            i++;
            if (i == 5) {
                return;
            }
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (inputMethodManager != null) {
                    Method declaredMethod = InputMethodManager.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), IBinder.class);
                    if (declaredMethod != null) {
                        declaredMethod.invoke(inputMethodManager, activity.getWindow().getDecorView().getWindowToken());
                    }
                    Field declaredField = InputMethodManager.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (declaredField != null) {
                        declaredField.setAccessible(true);
                        declaredField.set(inputMethodManager, null);
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Any failure is swallowed and leaves the remaining fields null. memoryInfoMethod is resolved
     * last, so when it is non-null the other two fields were already assigned.
     */
    public IdentifierProvider(Context context) {
        try {
            this.activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.pids = new int[]{android.os.Process.myPid()};
            this.memoryInfoMethod = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{})).getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int[].class);
        } catch (Exception e) {
        }
    }

    /**
     * Invokes the reflected method on activityManager with the pid array and returns the first
     * element of the result. It returns null if the method was never resolved or the call throws.
     */
    private Debug.MemoryInfo fetchMemoryInfo() {
        Method method = this.memoryInfoMethod;
        if (method != null) {
            try {
                return ((Debug.MemoryInfo[]) method.invoke(this.activityManager, new Object[]{this.pids}))[0];
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Returns null when no memory info is available. The Debug.MemoryInfo fields are in kilobytes.
     * Java heap figures are converted from bytes with float division: total and used are divided
     * by 1024 twice, free only once. Native heap sizes are shifted right by 10 into kilobytes. For
     * example, totalMemory 8388608 and freeMemory 2097152 give total 8.0, used 6.0 and free
     * 2048.0.
     */
    public String describeMemory() {
        Debug.MemoryInfo memoryInfo = fetchMemoryInfo();
        if (memoryInfo != null) {
            String format = StringDecoder.decode(new byte[]{}, new byte[]{}) + memoryInfo.dalvikPss
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + memoryInfo.dalvikSharedDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + memoryInfo.dalvikPrivateDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + memoryInfo.nativePss
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + memoryInfo.nativeSharedDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + memoryInfo.nativePrivateDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + memoryInfo.otherPss
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + memoryInfo.otherSharedDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + memoryInfo.otherPrivateDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
            long totalMemory = Runtime.getRuntime().totalMemory();
            long freeMemory = Runtime.getRuntime().freeMemory();
            String format2 = format + StringDecoder.decode(new byte[]{}, new byte[]{}) + (((float) totalMemory) / 1024.0f) / 1024.0f + StringDecoder.decode(new byte[]{}, new byte[]{});
            String format3 = format2 + StringDecoder.decode(new byte[]{}, new byte[]{}) + ((((float) (totalMemory - freeMemory)) / 1024.0f) / 1024.0f) + StringDecoder.decode(new byte[]{}, new byte[]{});
            String format4 = format3 + StringDecoder.decode(new byte[]{}, new byte[]{}) + (((float) freeMemory) / 1024.0f) + StringDecoder.decode(new byte[]{}, new byte[]{});
            long nativeHeapSize = Debug.getNativeHeapSize() >> 10;
            long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize() >> 10;
            long nativeHeapFreeSize = Debug.getNativeHeapFreeSize() >> 10;
            return format4 + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeHeapSize
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeHeapAllocatedSize
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeHeapFreeSize
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return null;
    }
}

/*
 * Shows, hides and checks the soft keyboard through the system input method service, which is
 * looked up by a decoded service name on each call.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils2 {
    public static void hideKeyboardIfShowing(Context context, View view) {
        if (isKeyboardShowing(context)) {
            hideKeyboard(context, view);
        }
    }

    /**
     * Flag 0 asks for the keyboard with no extra show options.
     */
    public static void showKeyboard(Context context, View view) {
        // 获取InputMethodManager并显示键盘
        ((InputMethodManager) context.getSystemService(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ))).showSoftInput(view, 0);
    }

    public static boolean isKeyboardShowing(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        // Reports whether the input method manager is active for some view; a null service gives
        // false.
        return inputMethodManager != null && inputMethodManager.isActive();
    }

    /**
     * Works through the window token of the given view; flag 0 passes no extra hide options.
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ))).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

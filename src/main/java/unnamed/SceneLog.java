/*
 * Provides static logging helpers that share one enable flag and the default tag. Debug, error and
 * exception output goes to Logcat only while the flag is on; the verbose, info and report methods
 * produce no output. The tag actually used is prefixed with the default tag and suffixed with the
 * file and line of the first caller outside this class. The "WithFile" variants also show the
 * message through MessagePresenter when the flag is on, then log it as an error.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 日志打印统一管理
 */
public final class SceneLog {
    /**
     * Off by default, so nothing is logged until setEnabled(true) is called.
     */
    private static boolean enabled = false;
    /**
     * 默认的tag
     */
    private static final String TAG = "xmscenesdk_content";

    private SceneLog() {
        // Throwing here keeps the class from being instantiated even by reflection.
        throw new RuntimeException(SceneLog.class.getSimpleName() + " should not be instantiated");
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        SceneLog.enabled = enabled;
    }

    /**
     * 详细[verbose]日志，当前不输出
     */
    public static void logVerbose(String message) {
        logVerboseWithTag(TAG, message);
    }

    /**
     * 打印调试[debug]日志
     */
    public static void logDebug(String message) {
        logDebugWithTag(TAG, message);
    }

    /**
     * [info]日志，当前不输出
     */
    public static void logInfo(String message) {
        logInfoWithTag(TAG, message);
    }

    /**
     * 打印错误信息
     */
    public static void logError(String message) {
        logErrorWithTag(TAG, message);
    }

    /**
     * 打印错误日志，开启日志时同时提示
     */
    public static void logErrorWithFile(String message) {
        if (enabled) {
            // The message is shown before the enabled check inside logErrorWithTag, so both happen
            // only when logging is on.
            MessagePresenter.show(SceneAdSdk.getApplication(), message);
        }
        logErrorWithTag(TAG, message);
    }

    public static void logVerboseWithTag(String tag, String message) {
    }

    public static void logDebugWithTag(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.d(buildTag(tag), message);
    }

    public static void logInfoWithTag(String tag, String message) {
    }

    public static void logErrorWithTag(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.e(buildTag(tag), message);
    }

    public static void logWithFile(String tag, String message) {
        if (enabled) {
            MessagePresenter.show(SceneAdSdk.getApplication(), message);
        }
        logErrorWithTag(tag, message);
    }

    public static void logExceptionWithTag(String tag, Throwable e) {
        if (!enabled) {
            return;
        }
        // When the message is empty, the stack trace goes to standard error instead of Logcat
        // under the built tag.
        if (TextUtils.isEmpty(e.getMessage())) {
            e.printStackTrace();
        } else {
            Log.e(buildTag(tag), e.getMessage());
        }
    }

    public static void reportExceptionWithTag(String tag, Throwable e) {
    }

    public static void logException(Throwable e) {
        logExceptionWithTag(TAG, e);
    }

    public static void reportException(Throwable e) {
        reportExceptionWithTag(TAG, e);
    }

    @NonNull
    private static String buildTag(@Nullable String tag) {
        if (tag == null || tag.length() == 0) {
            tag = TAG;
        } else if (!tag.startsWith(TAG)) {
            tag = TAG.concat("_").concat(tag);
        }
        StackTraceElement element = findCallerElement();
        // Without a caller frame, the tag is returned without the file and line suffix.
        if (element == null) {
            return tag;
        }
        return tag.concat("(")
                .concat(element.getFileName())
                .concat(":")
                .concat(String.valueOf(element.getLineNumber()))
                .concat(")");
    }

    @Nullable
    private static StackTraceElement findCallerElement() {
        // Frames before this class, such as getStackTrace itself, are skipped because the flag
        // only turns on after a SceneLog frame is seen.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        String className = SceneLog.class.getName();
        boolean isPrevElement = false;
        for (StackTraceElement element : elements) {
            final boolean isElement = element.getClassName().equals(className);
            if (isPrevElement && !isElement) {
                // The previous element was us, and this is the first element that is not from
                // our class
                return element;
            }
            // Mark this as a previous element
            isPrevElement = isElement;
        }
        return null;
    }

}

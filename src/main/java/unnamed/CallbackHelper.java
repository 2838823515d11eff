/*
 * Posts success and error callbacks to the main thread, so callers on any thread receive them
 * there. A null callback posts nothing, and the data or message is delivered exactly as passed.
 */
package unnamed;

/**
 * <p>
 * 回调辅助类
 * </p>
 */

public class CallbackHelper {

    /**
     * 通过 ThreadHelper 派发成功回调
     */
    public static <T> void notifySuccess(final Callback2<T> callback, final T data) {
        if (callback != null) {
            ThreadHelper.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(data);
                }
            });
        }
    }

    /**
     * 通过 ThreadHelper 派发错误回调
     */
    public static void notifyError(final Callback2 callback, final String errMsg) {
        if (callback != null) {
            ThreadHelper.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(errMsg);
                }
            });
        }
    }
}

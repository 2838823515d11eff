/*
 * Static shortcuts to the application's shared Volley queue: ensureStarted only obtains it, and
 * add puts a request on it and returns that request.
 */
package unnamed;

import com.android.volley.Request;

/**
 * 应用的请求队列（VolleyQueues 的共享队列，第一次用到时创建并启动）
 */
public class RequestQueue2 {

    public static void ensureStarted() {
        VolleyQueues.getQueue(AppHelper.getApplication());
    }

    public static <T> Request<T> add(Request<T> request) {
        return VolleyQueues.getQueue(AppHelper.getApplication()).add(request);
    }
}

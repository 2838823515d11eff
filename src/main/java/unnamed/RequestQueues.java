/*
 * Creates and caches Volley request queues that send over OkHttp and keep a disk cache under the
 * app's cache directory. The two lazily created shared queues differ only in thread count. Both
 * getters are synchronized, so each queue is created at most once.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

import okhttp3.OkHttpClient;

public class RequestQueues {

    private static RequestQueue appQueue;
    private static RequestQueue contextQueue;
    private static RequestQueue defaultQueue;

    private RequestQueues() {}

    public static synchronized RequestQueue getApplicationQueue() {
        int cores = Runtime.getRuntime()
                           .availableProcessors();
        if(defaultQueue == null) {
            Application application = AppHelper.getApplication();
            // Uses between 1 and 4 network threads: 8 cores give min(4, 7) = 4, and a single core
            // gives max(1, 0) = 1.
            defaultQueue = RequestQueues.createQueue(application, Math.max(1, Math.min(4, cores - 1)));
        }
        return defaultQueue;
    }

    public static synchronized RequestQueue getContextQueue(Context context) {
        int cores = Runtime.getRuntime()
                           .availableProcessors();
        if(appQueue == null) {
            // Uses at least 6 threads: 4 cores give 6, and 8 cores give 7. Only the first caller's
            // context is used; later calls return that queue whatever context they pass.
            appQueue = RequestQueues.createQueue(context, Math.max(6, cores - 1));
        }
        return appQueue;
    }

    public static RequestQueue createQueue(Context context, int threads) {
        File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        OkHttpStack stack = new OkHttpStack(okHttpClient);
        BasicNetwork network = new BasicNetwork(stack);
        // Responses are delivered one at a time on AsyncTask's serial executor, not on the main
        // thread.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir),
                network,
                threads,
                new ExecutorDelivery(AsyncTask.SERIAL_EXECUTOR));
        // The queue is started before it is returned, so callers can add requests right away.
        queue.start();
        return queue;
    }

}

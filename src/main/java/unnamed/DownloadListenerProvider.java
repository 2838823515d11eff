/*
 * Factory whose listeners forward start, progress, completion and error callbacks to the
 * DownloadListener4 given at construction. createListener ignores its request and activity
 * arguments, and every listener it returns shares that one delegate.
 */
package unnamed;

import android.app.Activity;

import java.io.File;

public class DownloadListenerProvider extends DownloadListenerFactory {

    private DownloadListener4 delegate;

    public DownloadListenerProvider(DownloadListener4 tipsCallBack) {
        this.delegate = tipsCallBack;
    }

    /**
     * The anonymous listeners read the delegate through this accessor at each callback, not at
     * creation time.
     */
    public static DownloadListener4 getDelegate(DownloadListenerProvider downloadListenerProvider) {
        return downloadListenerProvider.delegate;
    }

    @Override
    public DownloadListener4 createListener(CacheRequest req, Activity content) {
        // A new listener is made on each call, but all of them forward to the same delegate.
        return new DownloadListener4() {
            @Override
            public void onComplete(File file) {
                getDelegate(DownloadListenerProvider.this).onComplete(file);
            }

            @Override
            public void onError(Throwable error) {
                getDelegate(DownloadListenerProvider.this).onError(error);
            }

            @Override
            public void onStart() {
                getDelegate(DownloadListenerProvider.this).onStart();
            }

            @Override
            public void onDownloadProgress(long sofar, long total) {
                getDelegate(DownloadListenerProvider.this).onDownloadProgress(sofar, total);
            }
        };
    }
}

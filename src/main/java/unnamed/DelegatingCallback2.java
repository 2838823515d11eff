/*
 * Ad callback wrapper that forwards each event to the callback taken from a DownloadRequestBuilder
 * and, when an ad is shown, also builds and displays the provider's own ad view. Every forward
 * runs inside try/catch and passes a failure to onError. onError forwards it to the same delegate
 * and only prints a stack trace if that also throws, so no exception leaves these methods.
 * setProvider must run before onAdShow, because onAdShow reads the provider directly.
 */
package unnamed;

import android.app.Activity;

public final class DelegatingCallback2 implements AdCallback {

    /**
     * Taken from the provider in setProvider; while null, every event is silently dropped.
     */
    private AdCallback delegate;
    private DownloadRequestBuilder provider;

    @Override
    public void onAdStart() {
        try {
            if(delegate != null) {
                delegate.onAdStart();
            }
        } catch(Throwable throwable) {
            onError(throwable);
        }
    }

    @Override
    public void onAdLoad(CacheRequest params) {
        try {
            if(delegate != null) {
                delegate.onAdLoad(params);
            }
        } catch(Throwable throwable) {
            onError(throwable);
        }
    }

    @Override
    public void onAdShow(CacheRequest params) {
        try {
            if(delegate != null) {
                delegate.onAdShow(params);
            }
            // Needs a non-null provider; without one the thrown exception goes to onError and
            // nothing is shown.
            AdTask task = provider.getTaskBuilder();
            task.setProvider(provider);
            task.setParams(params);
            Activity activity = AppGlobals.getInstance()
                                          .getCurrentActivity();
            // The view is built only when the current activity is alive and the provider's policy
            // accepts these params; in every other case the task falls back instead.
            if(ActivityUtils.isAlive(activity) && provider.getPolicy()
                                                          .shouldShow(params)) {
                AdViewUtils.show(task.buildView(activity));
            } else {
                task.fallback();
            }
        } catch(Throwable throwable) {
            onError(throwable);
        }
    }

    @Override
    public void onAdClose() {
        try {
            if(delegate != null) {
                delegate.onAdClose();
            }
        } catch(Throwable throwable) {
            onError(throwable);
        }
    }

    @Override
    public void onAdComplete() {
        try {
            if(delegate != null) {
                delegate.onAdComplete();
            }
        } catch(Throwable throwable) {
            onError(throwable);
        }
    }

    /**
     * Captures the provider's callback once, so a callback the provider returns later is not
     * picked up; provider must not be null.
     */
    public void setProvider(DownloadRequestBuilder provider) {
        this.provider = provider;
        this.delegate = provider.getCallback();
    }

    @Override
    public void onError(Throwable error) {
        try {
            if(delegate != null) {
                delegate.onError(error);
            }
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}

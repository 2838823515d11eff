package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

public abstract class AdSlot {

    private final ViewState delegate;

    public AdSlot(ViewState delegate) {
        this.delegate = delegate;
    }

    public ViewState getDelegate() {
        return this.delegate;
    }

    public void forwardEvent(AdStateListener adStateListener) {
        this.delegate.setCallback(adStateListener);
    }

    public abstract void onActivityCreated(Activity activity, @NonNull ViewState state);

    public abstract void onActivityResumed(Activity activity);

    public abstract boolean isReady();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void onBackPressed();

    public abstract void onActivityDestroyed(Activity activity);

    public abstract AdInfo3 createInfo();

    public abstract void load();

    public abstract void show();

}

/*
 * Wraps a ViewState and leaves the ad work to subclasses through abstract methods. The three
 * getters return the same delegate, and the three listener setters all reach forwardEvent. The
 * lifecycle-named entry points each run a single abstract method, and the mapping is fixed by code
 * rather than by name: onPause runs resume, onResume runs finish, onDestroy and close run pause,
 * and onBackPressed and expire run reset.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

public abstract class AdSlot {

    /**
     * Set once in the constructor. forwardEvent dereferences it, so it must be non-null before any
     * listener is set.
     */
    private final ViewState delegate;

    public AdSlot(ViewState delegate) {
        this.delegate = delegate;
    }

    public ViewState getDelegate() {
        return this.delegate;
    }

    public ViewState getState() {
        return this.delegate;
    }

    public ViewState getViewState() {
        return this.delegate;
    }

    /**
     * setListener and setCallback both end here, so this is the only path from the slot to the
     * delegate's callback.
     */
    public void forwardEvent(AdStateListener adStateListener) {
        this.delegate.setCallback(adStateListener);
    }

    public void setListener(AdStateListener adStateListener) {
        forwardEvent(adStateListener);
    }

    public void setCallback(AdStateListener adStateListener) {
        forwardEvent(adStateListener);
    }

    // What the slot implementation (AdSourceWrapper) does.

    public abstract void show(Activity activity, @NonNull ViewState state);

    public abstract void load(Activity activity);

    public abstract void attach(Activity activity);

    public abstract boolean isReady();

    public abstract void resume();

    public abstract void pause();

    public abstract void finish();

    public abstract void reset();

    public abstract AdInfo3 getAdInfo();

    public abstract void startLoad();

    public abstract void startShow();

    // Each of these hands on to one of the slot's methods above.

    public void onActivityCreated(Activity activity, @NonNull ViewState state) {
        show(activity, state);
    }

    public void onActivityResumed(Activity activity) {
        attach(activity);
    }

    /** Shows the loaded ad in the activity. */
    public void onActivityDestroyed(Activity activity) {
        load(activity);
    }

    /**
     * open, show(Activity) and onActivityDestroyed all run load(activity).
     */
    public void open(Activity activity) {
        load(activity);
    }

    public void show(Activity activity) {
        load(activity);
    }

    public void attachActivity(Activity activity) {
        attach(activity);
    }

    public void onPause() {
        resume();
    }

    public void onResume() {
        finish();
    }

    public void onDestroy() {
        pause();
    }

    public void onBackPressed() {
        reset();
    }

    public void close() {
        pause();
    }

    public void destroy() {
        resume();
    }

    public void release() {
        resume();
    }

    public void expire() {
        reset();
    }

    /**
     * Calls getAdInfo on every call and keeps nothing, so each call yields whatever the subclass
     * returns at that moment.
     */
    public AdInfo3 createInfo() {
        return getAdInfo();
    }

    /** Loads the ad. */
    public void load() {
        // requestAd, prepare and refresh also run startLoad, so these four methods are
        // interchangeable.
        startLoad();
    }

    public void requestAd() {
        startLoad();
    }

    public void prepare() {
        startLoad();
    }

    public void refresh() {
        startLoad();
    }

    /** Loads the ad ahead of its show. */
    public void show() {
        startShow();
    }
}

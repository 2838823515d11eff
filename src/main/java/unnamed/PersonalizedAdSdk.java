/*
 * Base for ad network SDK adapters: subclasses supply initSdk and getSdkName, and every other
 * method has a default. init runs initSdk synchronously and then always reports success with a
 * null message. The volatile paused flag, set by pause and resume, can be read from any thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class PersonalizedAdSdk {
    public boolean enabled = true;
    private volatile boolean paused;

    public interface InitCallback {
        void onResult(boolean success, String message);
    }

    public abstract void initSdk(Context context, YGSdkParams params);

    public abstract String getSdkName();

    public void setPersonalizedSwitch(boolean value) {
        // By default only logs a warning and ignores the value.
        YgLog.warn(null, getSdkName() + " 不支持设置屏蔽个性化推荐");
    }

    public void setUserId(String userId) {
    }

    public boolean isPaused() {
        return this.paused;
    }

    public String getName() {
        return getSdkName();
    }

    public String getSourceName() {
        return getSdkName();
    }

    /**
     * Subclasses override this to return their own type; the base returns 0.
     */
    public int getSdkType() {
        return 0;
    }

    public void init(Context context, YGSdkParams params, InitCallback initCallback) {
        initSdk(context, params);
        if (initCallback != null) {
            initCallback.onResult(true, null);
        }
    }

    @Deprecated
    public boolean isFeatureSupported(int type) {
        return true;
    }

    @Deprecated
    public boolean supportsAdType(int type) {
        return false;
    }

    public boolean supportsPreload() {
        return false;
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    public void onActivityAttached(Activity activity) {
    }

    public String getAppId() {
        return null;
    }
}

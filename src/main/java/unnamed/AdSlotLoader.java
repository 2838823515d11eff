/*
 * Checks, in order, that the ad source for one app id is configured, real and new enough, then
 * marks the slot loaded and starts that source's SDK unless it already reports paused. Version
 * limits come from the with-methods and must be set before loadAd; isReady later reads the loaded
 * flag and the binder.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class AdSlotLoader {
    private final String appId;
    /**
     * Starts at the smallest int, so no version code is below it and the version check passes
     * until withMinSdkVersionCode is called.
     */
    private int minSdkVersionCode = Integer.MIN_VALUE;
    private String minSdkVersionText;
    private boolean loaded;
    private PersonalizedAdSdk adBinder;

    public boolean isReady() {
        return loaded && adBinder != null && adBinder.isPaused();
    }

    public AdSlotLoader(String appId) {
        this.appId = appId;
        loaded = false;
    }

    public AdSlotLoader withMinSdkVersionText(String minSdkVersionText) {
        this.minSdkVersionText = minSdkVersionText;
        return this;
    }

    public AdSlotLoader withMinSdkVersionCode(int minSdkVersionCode) {
        this.minSdkVersionCode = minSdkVersionCode;
        return this;
    }

    /**
     * Only a non-empty errorCode clears the loaded flag. Empty codes are ignored here.
     */
    public void handleError(String errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorCode)) {
            SceneLog.logErrorWithFile(errorMsg);
            loaded = false;
        }
    }

    public void loadAd(Context activity) {
        YGSdkParams config = SceneAdSdk.getConfig();

        if (activity == null) {
            return;
        }

        if (config == null) {
            SceneLog.logErrorWithFile("请在商业化sdk初始化时传入" + appId + "的appId");
            return;
        }

        DynamicIdCache.init(activity);
        adBinder = AdVersionLoader.forConfig(config).getSdk(appId);

        if (adBinder == null) {
            SceneLog.logErrorWithFile("请在商业化sdk初始化时传入" + appId + "的appId");
            return;
        }
        // Binders of these two types are logged as a missing ad source and leave loaded false.
        if (adBinder instanceof StubAdSdk || adBinder instanceof DummyAdSdk) {
            SceneLog.logErrorWithFile("请添加" + appId + "广告源");
            return;
        }
        AdVersionRegistry.AdVersionInfo adInfo = AdVersionRegistry.loadVersion(appId);
        // A null version record skips the check; for example, code 3000 with a minimum of 3100
        // logs the upgrade hint with minSdkVersionText and returns.
        if (adInfo != null && adInfo.getCode() < minSdkVersionCode){
            SceneLog.logErrorWithFile("请升级" + appId + "广告sdk版本至" + minSdkVersionText);
            return;
        }
        // Set before the paused check, so a binder that already reports paused counts as loaded
        // without another initSdk call.
        loaded = true;
        if (adBinder.isPaused()) return;
        adBinder.initSdk(activity, config);
    }

}

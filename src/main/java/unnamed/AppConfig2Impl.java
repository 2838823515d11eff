package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.List;

/**
 * The scene-ad SDK's view of the host app's config: the launch params it was started with (YGSdkParams), and the ids
 * and versions the app's providers hold.
 */
public class AppConfig2Impl extends ApplicationHolder implements AppConfig2 {

    @Override
    public String getProductId() {
        return SceneAdSdk.getProductId();
    }

    @Override
    public String getChannel() {
        return SceneAdSdk.getChannel();
    }

    /** 0 is the test environment, as the net mode of the launch params says. */
    @Override
    public int getEnvironment() {
        return SceneAdSdk.getNetMode();
    }

    @Override
    public String getDeviceId() {
        // Reads the attached application, so it only works after attach.
        return SceneAdSdk.getDeviceId(getApplication());
    }

    /** The device id the app hands the SDK (SdkProvider.setSdkDeviceId); null when it gave none. */
    @Override
    public String getCustomDeviceId() {
        return ComponentManager.getInstance().getSdkProvider().getSdkDeviceId();
    }

    /** The launch params name no key for a debug device id. */
    @Override
    public String getDeviceIdKey() {
        return null;
    }

    @Override
    public boolean isDebug() {
        // Before the SDK has launch params, every config-based answer here falls back to false or
        // null.
        YGSdkParams config = SceneAdSdk.getConfig();
        return config != null && config.isDebug();
    }

    /** With info collection off ("InfoClear"), the SDK reads neither the Android id nor the device id. */
    @Override
    public boolean isAndroidIdDisabled() {
        YGSdkParams config = SceneAdSdk.getConfig();
        return config != null && !config.isInfoCollectEnabled();
    }

    @Override
    public boolean isDeviceIdDisabled() {
        // The Android id and the device id are switched off by the same setting.
        return isAndroidIdDisabled();
    }

    @Override
    public String getPrivacyPolicyUrl() {
        YGSdkParams config = SceneAdSdk.getConfig();
        return config == null ? null : config.getPolicyPageUrl();
    }

    @Override
    public String getUserAgreementUrl() {
        YGSdkParams config = SceneAdSdk.getConfig();
        return config == null ? null : config.getAgreementPageUrl();
    }

    @Override
    public String getSDKVersionName() {
        // The versions come from the app's SDK provider, not from the launch params.
        return ComponentManager.getInstance().getSdkProvider().getSdkVersionName();
    }

    @Override
    public int getSDKVersionCode() {
        return ComponentManager.getInstance().getSdkProvider().getSDKVersionCode();
    }

    /** The launch params list no ad-source requests to monitor. */
    @Override
    public List<String> getAdMonitorRequestList() {
        // Callers get null, not an empty list.
        return null;
    }
}

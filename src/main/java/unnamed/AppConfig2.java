package unnamed;

import java.util.List;

/** The scene-ad SDK's view of the host app's config (a ServiceLocator service). */
public interface AppConfig2 extends ApiBase {

    String getProductId();

    String getChannel();

    /**
     * An environment code from the launch params; 0 is the test environment.
     */
    int getEnvironment();

    String getDeviceId();

    /**
     * Null when the host app gave no device id.
     */
    String getCustomDeviceId();

    String getDeviceIdKey();

    boolean isDebug();

    boolean isAndroidIdDisabled();

    boolean isDeviceIdDisabled();

    String getPrivacyPolicyUrl();

    String getUserAgreementUrl();

    String getSDKVersionName();

    int getSDKVersionCode();

    List<String> getAdMonitorRequestList();
}

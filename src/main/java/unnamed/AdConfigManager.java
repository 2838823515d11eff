/*
 * Builds the ad SDK parameter object from an AppConfig plus app-wide constants, device, channel
 * and privacy helpers, then hands back that same object on every later call. The single manager
 * comes from the nested Holder, whose instance is created when Holder is first loaded; both
 * getInstance methods return it. Log categories for the parameters are derived from the
 * AppConfig's feature flags by getEnabledLogConfigs. Only the AppConfig passed on the first
 * getAdConfig call is used, because later calls return the cached result.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.syhsdk.R;
import com.talratra.guang.base.log.LogConfigE;

import java.util.ArrayList;
import java.util.List;

public class AdConfigManager {

    /**
     * Loading this class loads Holder, so this field and Holder's field refer to the same object.
     */
    private static final AdConfigManager instance = Holder.getInstance();
    /**
     * Null until the first getAdConfig call fills it; nothing shown here resets it.
     */
    private YGSdkParams cachedConfig;

    private AdConfigManager() {}

    /**
     * Each true flag adds one log category, in the order of the checks below. For example, flags
     * with only getVisible and getExpanded true give [AD_LOAD, AD_SOURCE], the same as the null
     * default. With every flag false the result is an empty array, not the default.
     */
    private LogConfigE[] getEnabledLogConfigs(FeatureFlags2 featureFlags) {
        // Missing flags fall back to ad-load and ad-source logging.
        if (featureFlags == null) {
            return new LogConfigE[]{LogConfigE.AD_LOAD, LogConfigE.AD_SOURCE};
        }
        List<LogConfigE> logConfigList = new ArrayList<>();
        if (featureFlags.getLoading()) {
            logConfigList.add(LogConfigE.USER_TAG);
        }
        if (featureFlags.getPaused()) {
            logConfigList.add(LogConfigE.AD_STAT_UPLOAD_TAG);
        }
        if (featureFlags.getEnded()) {
            logConfigList.add(LogConfigE.AD_STATIST_LOG);
        }
        if (featureFlags.getReady()) {
            logConfigList.add(LogConfigE.RECORD_AD_SHOW_COUNT);
        }
        if (featureFlags.getVisible()) {
            logConfigList.add(LogConfigE.AD_LOAD);
        }
        if (featureFlags.getPlaying()) {
            logConfigList.add(LogConfigE.HIGH_ECPM);
        }
        if (featureFlags.getMuted()) {
            logConfigList.add(LogConfigE.NET_REQUEST);
        }
        if (featureFlags.getLocked()) {
            logConfigList.add(LogConfigE.INNER_SENSORS_DATA);
        }
        if (featureFlags.getHidden()) {
            logConfigList.add(LogConfigE.WIND_CONTROL);
        }
        if (featureFlags.getSelected()) {
            logConfigList.add(LogConfigE.BEHAVIOR);
        }
        if (featureFlags.getExpanded()) {
            logConfigList.add(LogConfigE.AD_SOURCE);
        }
        if (featureFlags.getDismissed()) {
            logConfigList.add(LogConfigE.PUSH);
        }
        if (featureFlags.getCancelled()) {
            logConfigList.add(LogConfigE.AD_LOADER_INTERCEPT);
        }
        return logConfigList.toArray(new LogConfigE[0]);
    }

    /**
     * Class initialization runs once per class loader, so the nested instance is created a single
     * time without explicit locking.
     */
    public static class Holder {
        private static final AdConfigManager instance = new AdConfigManager();

        private Holder() {
        }

        public static AdConfigManager getInstance() {
            return instance;
        }
    }

    public static AdConfigManager getInstance() {
        return instance;
    }

    /**
     * Net mode is 0 for the primary channel, 2 for the secondary and 1 otherwise; the primary
     * check comes first, so it wins if both are true. The component-value and device-JSON lambdas
     * are stored as suppliers and run only when called later, so they see state at that time. The
     * device JSON's third argument is the negation of isEnabledAndAllowed.
     */
    public YGSdkParams getAdConfig(@NonNull AppConfig appConfig) {
        if (cachedConfig == null) {
            cachedConfig = YGSdkParams.newBuilder()
                    .setEnabled(appConfig.enabled)
                    .setNetMode(DeviceIdHelper.isPrimaryChannel() ? 0
                            : (DeviceIdHelper.isSecondaryChannel() ? 2 : 1))
                    .setSettingName12(AppConstants4.settingName12)
                    .setSettingName17(AppConstants4.settingName17)
                    .setSettingName18(AppConstants4.settingName18)
                    .setSecondarySettingName18(AppConstants4.settingName18)
                    .setConfigValue(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setPrdid(AppConstants4.settingName33)
                    .setChannel(ChannelUtils.getChannel(AppHelper.getApplication()))
                    .setSettingName56(AppConstants4.settingName56)
                    .setSettingLevel(AppConstants4.settingLevel)
                    .setSettingVersion(AppConstants4.settingVersion)
                    .setAppName(AppHelper.getApplication().getResources().getString(R.string.app_name))
                    .setComponentValueSupplier(() -> ComponentManager.Companion.getInstance().getProvider().getValue())
                    .setSettingName01(AppConstants4.settingName01)
                    .setDeviceJsonSupplier(() -> DeviceIdHelper.buildDeviceJsonUncached(AppHelper.getApplication(),
                            false, !AppSettings.getInstance().isEnabledAndAllowed()))
                    .setSettingName38(AppConstants4.settingName38)
                    .setSettingName39(AppConstants4.settingName39)
                    .setSettingName40(AppConstants4.settingName40)
                    .setSettingName45(AppConstants4.settingName45)
                    .setSettingName46(AppConstants4.settingName46)
                    .setSettingName51(AppConstants4.settingName51)
                    .setSettingName28(AppConstants4.settingName28)
                    .setUmAppKey(MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setUmAppSecret(AppConstants4.settingName52)
                    .setExtraConfigValue(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setAdClass(appConfig.adClass)
                    .setNightMode(FeatureFlags.isNightMode())
                    .setEventFilterEnabled(true)
                    .setThirdPartyStatisticsClass(EventFilterListener.class)
                    .setPrivacyEnabled(PrivacyFlags.isPrivacyEnabled())
                    .setPrivacyStrictMode(PrivacyFlags.isPrivacyStrict() ? 1 : 0)
                    .setOptionValue(0)
                    .setPrivacyList(PrivacyFlags.getPrivacyList())
                    .setStartupChecker(new StartupChecker())
                    .setDebug(appConfig.debugMode)
                    .setBrand(EnvironmentDetector.resolveBrand(AppHelper.getApplication())) // 机型厂商品牌
                    .setModel(EnvironmentDetector.resolveModel()) // 机型型号
                    //enabled log
                  .setLogConfig(getEnabledLogConfigs(appConfig.featureFlags))
                    .build();
        }
        return cachedConfig;
    }

}

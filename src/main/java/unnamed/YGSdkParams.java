/*
 * Holds the settings an app hands to the SDK at start-up. Instances are made through the nested
 * YGSdkParamsBuilder, reached by newBuilder, and turned back into a builder by toBuilder. For each
 * setting that has a default, the builder keeps a value and a "was set" flag, and build()
 * substitutes the private $default$ value only while that flag is still false. Most ad-source ID
 * and key getters do not return their field directly: resolveAdSourceValue first consults the
 * configs held by DynamicIdCache and falls back to the stored local value. A few setters let
 * callers change a built instance afterwards.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;
import com.talratra.guang.base.log.LogConfigE;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.json.JSONObject;

/**
 * 参数类
 */
public class YGSdkParams {

    /**
     * Never produced by the builder default. Through the builder, a params object carries 0 only
     * when setNetMode(0) is called, or when the public constructor is given 0 directly.
     */
    public final static int NET_MODE_NONE = 0;
    /**
     * TEST is 2 while PRODUCT is 1, so the numeric order does not follow the declaration order.
     * Code comparing modes with < or > instead of equality against these constants would need to
     * account for that.
     */
    public final static int NET_MODE_TEST = 2;
    public final static int NET_MODE_PRODUCT = 1;
    /**
     * Equal to NET_MODE_PRODUCT. The private $default$netMode returns the same literal 1, so a
     * builder that never calls setNetMode yields production mode. Changing this constant alone
     * would not change what build() picks, and the two would then disagree.
     */
    public final static int NET_MODE_DEFAULT = 1;

    /**
     * Set once by the constructor and only read through getNetMode. The built object has no setter
     * for it, so a different mode needs toBuilder().setNetMode(...).build().
     */
    private int netMode;
    /**
     * Plain flag with no set-flag in the builder, so a builder that never calls setDebug yields
     * false.
     */
    private boolean isDebug;
    /**
     * Returned raw by getXiaomiAppId. Unlike most ad-source IDs here, it never passes through
     * resolveAdSourceValue, so a config in DynamicIdCache cannot replace it.
     */
    private String xiaomiAppId;
    /**
     * Holds only the local fallback. getGdtAppId resolves it with type 0, so a non-empty appId
     * from the cached config wins over this value every time it is read.
     */
    private String gdtAppId;
    /**
     * 穿山甲的appId
     */
    private String csjAppId;
    /**
     * Local fallback for getCsjMediationAppId. The cache lookup uses the upper-cased form of the
     * name that getter passes, not this field's name.
     */
    private String csjMediationAppId;
    private String baiduAppId;
    /**
     * Stored here and returned by getPrdid. getProductId does not read it; that getter asks
     * SceneAdSdk instead, so the two results can differ.
     */
    private String prdid;
    private String policyPageUrl;
    private String agreementPageUrl;
    /**
     * One of the few fields with a setter on the built object (setChannel), so it can change after
     * build(). A String taken from getChannel earlier keeps the old value.
     */
    private String channel;
    private String activityChannel;
    private String appName;
    private String appPackageName;
    private String appVersion;
    /**
     * Builder has no set-flag or default for it, so an unset builder yields 0. appPversionCode
     * below is a separate int with the same rule.
     */
    private int appVersionCode;
    private int appPversionCode;
    /**
     * Returned raw by getWxAppId. wxSecret on the next line is likewise returned as stored, with
     * no cache override.
     */
    private String wxAppId;
    private String wxSecret;
    /**
     * Stored as passed and handed back by getGotoLoginHandler. It is null when the builder never
     * received one, since nothing here supplies a default.
     */
    private SceneAdSdk.ReadyCallback gotoLoginHandler;
    /**
     * Returned as stored by getRequestHeaderHandler. It is null when the builder never set it.
     */
    private RequestHeaderHandler requestHeaderHandler;

    /**
     * mobvista appId
     */
    private String mobvistaAppId;

    /**
     * mobvista appKey
     */
    private String mobvistaAppKey;
    /**
     * Local fallback only; getBingomobiAppId resolves it with type 0 (appId) at read time.
     */
    private String bingomobiAppId;
    /**
     * Resolved with type 0, while kuaiShouAppKey is resolved with type 1 under the same name, so
     * one cached config entry can supply both. kuaiShouAppWebKey is returned raw.
     */
    private String kuaiShouAppId;
    private String kuaiShouAppKey;
    private String kuaiShouAppWebKey;

    /**
     * sigmob渠道
     */
    private String sigmobAppId;
    /**
     * getSigmobAppKey resolves it with type 1 under the same ad-source name as sigmobAppId (type
     * 0). A single cached entry therefore covers both values.
     */
    private String sigmobAppKey;

    /**
     * 友盟用的
     */
    private String umAppKey;
    private String umAppSecret;

    /**
     * 是否初始化Oaid
     */
    private boolean needInitOaid;

    /**
     * 应用宝渠道
     */
    private String yingyongbaoChannel;
    /**
     * Defaults through $default$xiaomiChannel only when setXiaomiChannel was never called. An
     * explicit setXiaomiChannel(null) raises the set flag and keeps null instead of the default.
     */
    private String xiaomiChannel;

    /**
     * 需要进行延期回调的渠道
     */
    private List<String> privacyDelayCallbackChannels;

    /**
     * Plain flag without a builder default, so it is false unless setNeedRequestIMEI(true) is
     * called.
     */
    private boolean needRequestIMEI;

    /**
     * 启用内部追踪
     */
    private boolean enableInnerTrack;
    /**
     * Returned raw by getMustangAppKey, as is mustangSecurityKey below; neither consults
     * DynamicIdCache.
     */
    private String mustangAppKey;
    private String mustangSecurityKey;
    /**
     * Local fallback; getOppoAppId resolves it with type 0 on every call.
     */
    private String oppoAppId;

    /**
     * Local fallback; getVivoAppId resolves it with type 0 on every call. splashSlogan below is
     * returned raw.
     */
    private String vivoAppId;
    private String splashSlogan;

    /**
     * Both this and zhongJianAppId are local fallbacks resolved with type 0 by their getters.
     */
    private String beiZiAppId;
    private String zhongJianAppId;


    /**
     * 自然量打开报告位置上报，默认关闭
     */
    private boolean enableLocationAttribution;

    /**
     * 自然量激活开启
     */
    private boolean forceNatureUser;

    /**
     * 是否自定义设置Imei 默认否
     */
    @Deprecated
    private boolean useTTCustomImei;

    /**
     * 爽梦应用APPKEY
     */
    private String shuMengAppKey;

    /**
     * Returned raw, together with csjGameMinimumAdId. Unlike csjAppId, neither is resolved through
     * the cache.
     */
    private String csjGameAppId;
    private String csjGameMinimumAdId;

    /**
     * tanxAppId and tanxAppKey are resolved with types 0 and 1 under one name. useLocalAndroid
     * below is a plain flag that defaults to false.
     */
    private String tanxAppId;
    private String tanxAppKey;
    private boolean useLocalAndroid;

    /**
     * 是否能写log文件在磁盘上
     */
    private boolean canWriteLogFile;

    /**
     * 最大缓存时间
     */
    private int maxAdCacheMinute;

    /**
     * Defaults to false through the builder's set-flag when setSupportGroupPackages is not called.
     */
    private boolean supportGroupPackages;

    /**
     * Defaults to false when setEnableProductId is not called. getProductId does not consult it.
     */
    private boolean enableProductId;

    /**
     * 需要监听时长的主页
     */
    private String listenUsageTimeActivityFullName;

    /**
     * Defaults to false when setEnableAidRiskManagement is not called.
     */
    private boolean enableAidRiskManagement;

    /**
     * 第三方统计实现类
     */
    private Class<? extends EventListener2> thirdPartyStatisticsClass;

    /**
     * 登出提示信息
     */
    private Class<? extends LogoutHint> beforeLogoutHint;

    /**
     * 爽梦渠道监听
     */
    private ShumengInitListener shumengInitListener;

    /**
     * 隐私政策监听
     */
    private PrivacyPolicyListener privacyPolicyListener;

    /**
     * Holds a Class object, not an instance. It is stored and returned exactly as given, and is
     * null when unset.
     */
    private Class<? extends Activity> mainActivityClass;
    /**
     * Returned as stored by getCustomAttributionController; null when unset.
     */
    private CustomAttributionController customAttributionController;

    /**
     * 公司名称
     */
    private String companyName;
    /**
     * Plain string with no builder default, so it is null unless setPrivacyCategory was called.
     */
    private String privacyCategory;

    /**
     * 隐私是否支持退出
     */
    private boolean privacySupportExit;

    /**
     * 日志类型的配置
     */
    private LogConfigE[] logConfig;

    /**
     * Plain flag without a set-flag; false unless set.
     */
    private boolean enableAdClickStatisticsInstall;

    /**
     * When setPrivacyMode is not called, build() fills 0 from $default$privacyMode. An explicit 0
     * gives the same result.
     */
    private int privacyMode;

    /**
     * The list reference is kept as passed. Changes made later through the caller's reference show
     * up in getPrivacyActivityChannel.
     */
    private List<String> privacyActivityChannel;

    /**
     * Set to 0 by $default$privacyDialogStyle when the builder never set it.
     */
    private int privacyDialogStyle;

    /**
     * Returned as stored by getExtraRewardParamCreator; null when unset.
     */
    private ExtraRewardParamCreator extraRewardParamCreator;

    /**
     * 是否存在登录模块
     */
    private boolean existsLoginModule;

    /**
     * Defaults to false through the builder. setEnableMTrack on the built object can still flip it
     * later.
     */
    private boolean enableMTrack;

    /**
     * Defaults to false through the builder when setPrivacyPureMode is not called.
     */
    private boolean privacyPureMode;
    /**
     * Maps a key to a list of strings. When the builder never calls setAppKeys, it is a fresh
     * empty HashMap rather than null. Single entries are read through getAppKeys(String).
     */
    private Map<String, List<String>> appKeys;

    /**
     * Takes every setting positionally and only assigns it: no validation, no defaulting, no
     * copying. A caller bypassing the builder must supply the defaults itself, for example 1 for
     * netMode and -1 for maxAdCacheMinute; otherwise those fields get whatever is passed.
     */
    public YGSdkParams(int netMode, boolean isDebug, String xiaomiAppId, String gdtAppId, String csjAppId,
            String csjMediationAppId, String baiduAppId, String prdid, String policyPageUrl, String agreementPageUrl,
            String channel, String activityChannel, String appName, String appPackageName, String appVersion,
            int appVersionCode, int appPversionCode, String wxAppId, String wxSecret,
            SceneAdSdk.ReadyCallback gotoLoginHandler, RequestHeaderHandler requestHeaderHandler,
            String mobvistaAppId, String mobvistaAppKey, String bingomobiAppId, String kuaiShouAppId,
            String kuaiShouAppKey, String kuaiShouAppWebKey, String sigmobAppId, String sigmobAppKey,
            String umAppKey, String umAppSecret, boolean needInitOaid, String yingyongbaoChannel,
            String xiaomiChannel, List<String> privacyDelayCallbackChannels, boolean needRequestIMEI,
            boolean enableInnerTrack, String mustangAppKey, String mustangSecurityKey, String oppoAppId,
            String vivoAppId, String splashSlogan, String beiZiAppId, String zhongJianAppId,
            boolean enableLocationAttribution, boolean forceNatureUser, boolean useTTCustomImei,
            String shuMengAppKey, String csjGameAppId, String csjGameMinimumAdId, String tanxAppId,
            String tanxAppKey, boolean useLocalAndroid, boolean canWriteLogFile, int maxAdCacheMinute,
            boolean supportGroupPackages, boolean enableProductId, String listenUsageTimeActivityFullName,
            boolean enableAidRiskManagement, Class<? extends EventListener2> thirdPartyStatisticsClass,
            Class<? extends LogoutHint> beforeLogoutHint, ShumengInitListener shumengInitListener,
            PrivacyPolicyListener privacyPolicyListener, Class<? extends Activity> mainActivityClass,
            CustomAttributionController customAttributionController, String companyName, String privacyCategory,
            boolean privacySupportExit, LogConfigE[] logConfig, boolean enableAdClickStatisticsInstall,
            int privacyMode, List<String> privacyActivityChannel, int privacyDialogStyle,
            ExtraRewardParamCreator extraRewardParamCreator, boolean existsLoginModule, boolean enableMTrack,
            boolean privacyPureMode, Map<String, List<String>> appKeys) {
        // Each line copies one argument into its field, and no field is derived from another, so
        // the order of these assignments has no effect.
        this.netMode = netMode;
        this.isDebug = isDebug;
        this.xiaomiAppId = xiaomiAppId;
        this.gdtAppId = gdtAppId;
        this.csjAppId = csjAppId;
        this.csjMediationAppId = csjMediationAppId;
        this.baiduAppId = baiduAppId;
        this.prdid = prdid;
        this.policyPageUrl = policyPageUrl;
        this.agreementPageUrl = agreementPageUrl;
        this.channel = channel;
        this.activityChannel = activityChannel;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appPversionCode = appPversionCode;
        this.wxAppId = wxAppId;
        this.wxSecret = wxSecret;
        this.gotoLoginHandler = gotoLoginHandler;
        this.requestHeaderHandler = requestHeaderHandler;
        this.mobvistaAppId = mobvistaAppId;
        this.mobvistaAppKey = mobvistaAppKey;
        this.bingomobiAppId = bingomobiAppId;
        this.kuaiShouAppId = kuaiShouAppId;
        this.kuaiShouAppKey = kuaiShouAppKey;
        this.kuaiShouAppWebKey = kuaiShouAppWebKey;
        this.sigmobAppId = sigmobAppId;
        this.sigmobAppKey = sigmobAppKey;
        this.umAppKey = umAppKey;
        this.umAppSecret = umAppSecret;
        this.needInitOaid = needInitOaid;
        this.yingyongbaoChannel = yingyongbaoChannel;
        this.xiaomiChannel = xiaomiChannel;
        this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
        this.needRequestIMEI = needRequestIMEI;
        this.enableInnerTrack = enableInnerTrack;
        this.mustangAppKey = mustangAppKey;
        this.mustangSecurityKey = mustangSecurityKey;
        this.oppoAppId = oppoAppId;
        this.vivoAppId = vivoAppId;
        this.splashSlogan = splashSlogan;
        this.beiZiAppId = beiZiAppId;
        this.zhongJianAppId = zhongJianAppId;
        this.enableLocationAttribution = enableLocationAttribution;
        this.forceNatureUser = forceNatureUser;
        this.useTTCustomImei = useTTCustomImei;
        this.shuMengAppKey = shuMengAppKey;
        this.csjGameAppId = csjGameAppId;
        this.csjGameMinimumAdId = csjGameMinimumAdId;
        this.tanxAppId = tanxAppId;
        this.tanxAppKey = tanxAppKey;
        this.useLocalAndroid = useLocalAndroid;
        this.canWriteLogFile = canWriteLogFile;
        this.maxAdCacheMinute = maxAdCacheMinute;
        this.supportGroupPackages = supportGroupPackages;
        this.enableProductId = enableProductId;
        this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
        this.enableAidRiskManagement = enableAidRiskManagement;
        this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
        this.beforeLogoutHint = beforeLogoutHint;
        this.shumengInitListener = shumengInitListener;
        this.privacyPolicyListener = privacyPolicyListener;
        this.mainActivityClass = mainActivityClass;
        this.customAttributionController = customAttributionController;
        this.companyName = companyName;
        this.privacyCategory = privacyCategory;
        this.privacySupportExit = privacySupportExit;
        this.logConfig = logConfig;
        this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
        this.privacyMode = privacyMode;
        this.privacyActivityChannel = privacyActivityChannel;
        this.privacyDialogStyle = privacyDialogStyle;
        this.extraRewardParamCreator = extraRewardParamCreator;
        this.existsLoginModule = existsLoginModule;
        this.enableMTrack = enableMTrack;
        this.privacyPureMode = privacyPureMode;
        this.appKeys = appKeys;
    }

    /**
     * Each public defaultX method simply forwards to its private $default$X counterpart. build()
     * calls the public one when the matching set flag is false, so changing a default means
     * editing the $default$ body.
     */
    public static boolean defaultEnableMTrack() {
        return $default$enableMTrack();
    }

    public static boolean defaultExistsLoginModule() {
        return $default$existsLoginModule();
    }

    public static boolean defaultUseTTCustomImei() {
        return $default$useTTCustomImei();
    }

    public static boolean defaultNeedInitOaid() {
        return $default$needInitOaid();
    }

    public static boolean defaultPrivacyPureMode() {
        return $default$privacyPureMode();
    }

    public static int defaultPrivacyMode() {
        return $default$privacyMode();
    }

    /**
     * Starts a builder with every set flag false. build() on it returns all the $default$ values
     * and leaves every other field at its Java default (null, false or 0).
     */
    public static YGSdkParamsBuilder newBuilder() {
        return new YGSdkParamsBuilder();
    }

    public static boolean defaultSupportGroupPackages() {
        return $default$supportGroupPackages();
    }

    /**
     * Yields -1, so an unset builder produces -1 minutes rather than the 0 a plain int field would
     * give.
     */
    public static int defaultMaxAdCacheMinute() {
        return $default$maxAdCacheMinute();
    }

    /**
     * 广告源ID优先使用配置下发中的值，没有时使用本地配置
     *
     * @param type 0 appId，1 appKey，2 appSecret，-1 直接使用本地配置
     */
    private String resolveAdSourceValue(String originValue, String adSourceName, int type) {
        // Type -1 skips the cache and logs nothing. None of this class's getters passes -1.
        if (type == -1) {
            return originValue;
        }
        // The cache is read on every call, not once at construction. A config that reaches
        // DynamicIdCache later changes what the same getter returns from then on.
        Map<String, AdSourceIDConfig> map = DynamicIdCache.getInstance().getConfigs();
        // Lookup is by upper-cased name: a getter passing "Abc" looks up "ABC", so cache keys must
        // be upper case to match. The log lines still print the name in its original case.
        String adSourceKey = adSourceName.toUpperCase();
        // containsKey followed by get lets a key mapped to null pass this check. The null test
        // below then sends that case to the local fallback.
        if (map.containsKey(adSourceKey)) {
            AdSourceIDConfig config = map.get(adSourceKey);
            // 将广告源ID，优先使用配置下发中的
            if (null != config) {
                // Stays null for any type other than 0, 1 or 2, through the default branch. The
                // emptiness check then fails and the local value is returned.
                String str = null;
                switch (type) {
                    case 0:
                        // app id
                        str = config.appId;
                        break;
                    case 1:
                        // app key
                        str = config.appKey;
                        break;
                    case 2:
                        // app secret
                        str = config.appSecret;
                        break;
                    default:
                        break;
                }
                // TextUtils.isEmpty counts both null and "" as empty, so a blank cached field does
                // not hide the local value. For example, type 1 with config.appKey equal to ""
                // skips this return and ends at the fallback below.
                if (!TextUtils.isEmpty(str)) {
                    // Logs the ad-source name and the chosen cached value under the same tag the
                    // fallback uses, so both outcomes can be filtered together.
                    YgLog.debug("ygsdk_AD_SOURCE", "初始化广告源使用配置下发，" + adSourceName + "，" + str);
                    return str;
                }
            }
        }
        // Reached when the key is absent, its config is null, or the selected field is empty.
        // originValue is returned unchanged even when it is itself null or empty.
        YgLog.debug("ygsdk_AD_SOURCE", "初始化广告源使用本地配置，" + adSourceName + "，" + originValue);
        return originValue;
    }

    /**
     * Returns a raw Map type. Each call produces a new empty HashMap from $default$appKeys.
     */
    public static Map defaultAppKeys() {
        return $default$appKeys();
    }

    public static int defaultPrivacyDialogStyle() {
        return $default$privacyDialogStyle();
    }

    public static LogConfigE[] defaultLogConfig() {
        return $default$logConfig();
    }

    public static boolean defaultPrivacySupportExit() {
        return $default$privacySupportExit();
    }

    public static boolean defaultForceNatureUser() {
        return $default$forceNatureUser();
    }

    public static String defaultYingyongbaoChannel() {
        return $default$yingyongbaoChannel();
    }

    public static String defaultXiaomiChannel() {
        return $default$xiaomiChannel();
    }

    public static boolean defaultEnableAidRiskManagement() {
        return $default$enableAidRiskManagement();
    }

    public static int defaultNetMode() {
        return $default$netMode();
    }

    public static boolean defaultEnableProductId() {
        return $default$enableProductId();
    }

    /**
     * A new HashMap on each call means two builds that leave appKeys unset never share one map.
     * Adding entries through one instance's getAppKeys() does not reach another.
     */
    private static Map<String, List<String>> $default$appKeys() {
        return new HashMap<>();
    }

    public static boolean defaultCanWriteLogFile() {
        return $default$canWriteLogFile();
    }

    /**
     * Compare the result against the NET_MODE_* constants. Through the builder it is 1 unless
     * setNetMode was called.
     */
    public int getNetMode() {
        return netMode;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    public boolean isEnableLocationAttribution() {
        return enableLocationAttribution;
    }

    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    public String getCsjGameMinimumAdId() {
        return csjGameMinimumAdId;
    }

    /**
     * Resolved with type 0, so a non-empty appId under the upper-cased name in DynamicIdCache
     * replaces the stored sigmobAppId.
     */
    public String getSigmobAppId() {
        return resolveAdSourceValue(sigmobAppId, "Sigmob", 0);
    }

    public String getXiaomiChannel() {
        return xiaomiChannel;
    }

    /** The second store channel (yingyongbao) the channel checks compare with. */
    public String getXiaomiChannelValue() {
        return yingyongbaoChannel;
    }

    public String getUmAppSecret() {
        return resolveAdSourceValue(umAppSecret, "Umeng", 1);
    }

    public RequestHeaderHandler getRequestHeaderHandler() {
        return requestHeaderHandler;
    }

    /**
     * Copies each stored field into a fresh builder through its setter. Setters for defaulted
     * fields also raise their set flags, so build() on the result reproduces the stored values
     * rather than the defaults; for example, a maxAdCacheMinute of 30 stays 30 and -1 stays -1.
     * Raw fields are copied, not getter results, so cached ad-source values are not frozen into
     * the copy. List, map, array and listener references are shared with this instance.
     */
    public YGSdkParamsBuilder toBuilder() {
        return new YGSdkParamsBuilder()
                .setNetMode(netMode)
                .setDebug(isDebug)
                .setXiaomiAppId(xiaomiAppId)
                .setGdtAppId(gdtAppId)
                .setCsjAppId(csjAppId)
                .setCsjMediationAppId(csjMediationAppId)
                .setBaiduAppId(baiduAppId)
                .setPrdid(prdid)
                .setPolicyPageUrl(policyPageUrl)
                .setAgreementPageUrl(agreementPageUrl)
                .setChannel(channel)
                .setActivityChannel(activityChannel)
                .setAppName(appName)
                .setAppPackageName(appPackageName)
                .setAppVersion(appVersion)
                .setAppVersionCode(appVersionCode)
                .setAppPversionCode(appPversionCode)
                .setWxAppId(wxAppId)
                .setWxSecret(wxSecret)
                .setGotoLoginHandler(gotoLoginHandler)
                .setRequestHeaderHandler(requestHeaderHandler)
                .setMobvistaAppId(mobvistaAppId)
                .setMobvistaAppKey(mobvistaAppKey)
                .setBingomobiAppId(bingomobiAppId)
                .setKuaiShouAppId(kuaiShouAppId)
                .setKuaiShouAppKey(kuaiShouAppKey)
                .setKuaiShouAppWebKey(kuaiShouAppWebKey)
                .setSigmobAppId(sigmobAppId)
                .setSigmobAppKey(sigmobAppKey)
                .setUmAppKey(umAppKey)
                .setUmAppSecret(umAppSecret)
                .setNeedInitOaid(needInitOaid)
                .setYingyongbaoChannel(yingyongbaoChannel)
                .setXiaomiChannel(xiaomiChannel)
                .setPrivacyDelayCallbackChannels(privacyDelayCallbackChannels)
                .setNeedRequestIMEI(needRequestIMEI)
                .setEnableInnerTrack(enableInnerTrack)
                .setMustangAppKey(mustangAppKey)
                .setMustangSecurityKey(mustangSecurityKey)
                .setOppoAppId(oppoAppId)
                .setVivoAppId(vivoAppId)
                .setSplashSlogan(splashSlogan)
                .setBeiZiAppId(beiZiAppId)
                .setZhongJianAppId(zhongJianAppId)
                .setEnableLocationAttribution(enableLocationAttribution)
                .setForceNatureUser(forceNatureUser)
                .setUseTTCustomImei(useTTCustomImei)
                .setShuMengAppKey(shuMengAppKey)
                .setCsjGameAppId(csjGameAppId)
                .setCsjGameMinimumAdId(csjGameMinimumAdId)
                .setTanxAppId(tanxAppId)
                .setTanxAppKey(tanxAppKey)
                .setUseLocalAndroid(useLocalAndroid)
                .setCanWriteLogFile(canWriteLogFile)
                .setMaxAdCacheMinute(maxAdCacheMinute)
                .setSupportGroupPackages(supportGroupPackages)
                .setEnableProductId(enableProductId)
                .setListenUsageTimeActivityFullName(listenUsageTimeActivityFullName)
                .setEnableAidRiskManagement(enableAidRiskManagement)
                .setThirdPartyStatisticsClass(thirdPartyStatisticsClass)
                .setBeforeLogoutHint(beforeLogoutHint)
                .setShumengInitListener(shumengInitListener)
                .setPrivacyPolicyListener(privacyPolicyListener)
                .setMainActivityClass(mainActivityClass)
                .setCustomAttributionController(customAttributionController)
                .setCompanyName(companyName)
                .setPrivacyCategory(privacyCategory)
                .setPrivacySupportExit(privacySupportExit)
                .setLogConfig(logConfig)
                .setEnableAdClickStatisticsInstall(enableAdClickStatisticsInstall)
                .setPrivacyMode(privacyMode)
                .setPrivacyActivityChannel(privacyActivityChannel)
                .setPrivacyDialogStyle(privacyDialogStyle)
                .setExtraRewardParamCreator(extraRewardParamCreator)
                .setExistsLoginModule(existsLoginModule)
                .setEnableMTrack(enableMTrack)
                .setPrivacyPureMode(privacyPureMode)
                .setAppKeys(appKeys);
    }

    /**
     * Resolved with type 0 on every call, falling back to the stored vivoAppId.
     */
    public String getVivoAppId() {
        return resolveAdSourceValue(vivoAppId, "VIVO", 0);
    }

    /**
     * Resolved with type 0. The stored csjAppId is returned only when the cache has no non-empty
     * appId for this name.
     */
    public String getCsjAppId() {
        return resolveAdSourceValue(csjAppId, "CSJ", 0);
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isNeedRequestIMEI() {
        return needRequestIMEI;
    }

    /**
     * Type 0 here and type 1 in getMobvistaAppKey use the same name, so both values come from one
     * cached entry when it has them.
     */
    public String getMobvistaAppId() {
        return resolveAdSourceValue(mobvistaAppId, "mobvista", 0);
    }

    public String getBeiZiAppId() {
        return resolveAdSourceValue(beiZiAppId, "BeiZi", 0);
    }

    public Class<? extends EventListener2> getThirdPartyStatisticsClass() {
        return thirdPartyStatisticsClass;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getMustangAppKey() {
        return mustangAppKey;
    }

    public String getSplashSlogan() {
        return splashSlogan;
    }

    /**
     * Resolved with type 0 (appId field of the cached entry), falling back to the stored umAppKey.
     */
    public String getUmAppKey() {
        return resolveAdSourceValue(umAppKey, "Umeng", 0);
    }

    public String getChannel() {
        return channel;
    }

    public boolean isEnableProductId() {
        return enableProductId;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public ShumengInitListener getShumengInitListener() {
        return shumengInitListener;
    }

    public String getListenUsageTimeActivityFullName() {
        return listenUsageTimeActivityFullName;
    }

    public boolean isCanWriteLogFile() {
        return canWriteLogFile;
    }

    @Deprecated
    public boolean isUseTTCustomImei() {
        return useTTCustomImei;
    }

    /**
     * Resolved with type 0; getTanxAppKey uses type 1 under the same name.
     */
    public String getTanxAppId() {
        return resolveAdSourceValue(tanxAppId, "tanx", 0);
    }

    public int getAppPversionCode() {
        return appPversionCode;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * Resolved with type 1, which reads the cached entry's appKey field.
     */
    public String getSigmobAppKey() {
        return resolveAdSourceValue(sigmobAppKey, "Sigmob", 1);
    }

    public String getKuaiShouAppWebKey() {
        return kuaiShouAppWebKey;
    }

    /**
     * Reads neither prdid nor enableProductId. It delegates to the static SceneAdSdk.getProductId,
     * so its result does not depend on this instance.
     */
    public String getProductId() {
        return SceneAdSdk.getProductId();
    }

    public PrivacyPolicyListener getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    public SceneAdSdk.ReadyCallback getGotoLoginHandler() {
        return gotoLoginHandler;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Returns the stored reference. It may be null, since the builder gives this list no default.
     */
    public List<String> getPrivacyDelayCallbackChannels() {
        return privacyDelayCallbackChannels;
    }

    /**
     * Resolved with type 0, falling back to the stored baiduAppId.
     */
    public String getBaiduAppId() {
        return resolveAdSourceValue(baiduAppId, "baidu", 0);
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getPolicyPageUrl() {
        return policyPageUrl;
    }

    public boolean isExistsLoginModule() {
        return existsLoginModule;
    }

    public boolean isForceNatureUser() {
        return forceNatureUser;
    }

    /**
     * Null unless setLogConfig was given a non-null array, because $default$logConfig returns
     * null. Callers must handle null.
     */
    public LogConfigE[] getLogConfig() {
        return logConfig;
    }

    /**
     * Replaces the listener on the built object. The builder that produced it keeps its own
     * reference, and a later toBuilder copies the new one.
     */
    public void setShumengInitListener(ShumengInitListener shumengInitListener) {
        this.shumengInitListener = shumengInitListener;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    /**
     * Resolved with type 0, falling back to the stored kuaiShouAppId.
     */
    public String getKuaiShouAppId() {
        return resolveAdSourceValue(kuaiShouAppId, "KuaiShou", 0);
    }

    public String getMustangSecurityKey() {
        return mustangSecurityKey;
    }

    public boolean isEnableMTrack() {
        return enableMTrack;
    }

    public ExtraRewardParamCreator getExtraRewardParamCreator() {
        return extraRewardParamCreator;
    }

    public String getPrivacyCategory() {
        return privacyCategory;
    }

    /**
     * Resolved with type 0 each time, so the result can change once the cache is filled.
     */
    public String getGdtAppId() {
        return resolveAdSourceValue(gdtAppId, "GDT", 0);
    }

    /**
     * Mutates the built object. Only reads made after this call see the new channel.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Class<? extends LogoutHint> getBeforeLogoutHint() {
        return beforeLogoutHint;
    }

    /**
     * Never null when built through an unset builder: an empty HashMap is filled in. The map
     * itself is returned, not a copy.
     */
    public Map<String, List<String>> getAppKeys() {
        return appKeys;
    }

    public String getPrdid() {
        return prdid;
    }

    public String getAgreementPageUrl() {
        return agreementPageUrl;
    }

    public boolean isEnableAidRiskManagement() {
        return enableAidRiskManagement;
    }

    public boolean isPrivacySupportExit() {
        return privacySupportExit;
    }

    public List<String> getPrivacyActivityChannel() {
        return privacyActivityChannel;
    }

    public int getPrivacyDialogStyle() {
        return privacyDialogStyle;
    }

    /**
     * Resolved with type 0, falling back to the stored bingomobiAppId.
     */
    public String getBingomobiAppId() {
        return resolveAdSourceValue(bingomobiAppId, "bingomobi", 0);
    }

    public int getPrivacyMode() {
        return privacyMode;
    }

    /**
     * Resolved with type 0; a blank cached appId still leaves the local value in place.
     */
    public String getCsjMediationAppId() {
        return resolveAdSourceValue(csjMediationAppId, "CSJMediation", 0);
    }

    /**
     * Resolved with type 0, falling back to the stored zhongJianAppId.
     */
    public String getZhongJianAppId() {
        return resolveAdSourceValue(zhongJianAppId, "ZhongJian", 0);
    }

    /**
     * Mutates the built object like setChannel; the builder is unaffected.
     */
    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    /**
     * Type 1 reads the appKey field of the same cached entry that getMobvistaAppId reads appId
     * from.
     */
    public String getMobvistaAppKey() {
        return resolveAdSourceValue(mobvistaAppKey, "mobvista", 1);
    }

    /**
     * Returns -1 when the builder never called setMaxAdCacheMinute. An explicit 0 stays 0.
     */
    public int getMaxAdCacheMinute() {
        return maxAdCacheMinute;
    }

    /**
     * Type 1 reads the cached entry's appKey, falling back to the stored kuaiShouAppKey.
     */
    public String getKuaiShouAppKey() {
        return resolveAdSourceValue(kuaiShouAppKey, "KuaiShou", 1);
    }

    /**
     * Replaces the listener after build. Code holding the old listener reference is not notified.
     */
    public void setPrivacyPolicyListener(PrivacyPolicyListener privacyPolicyListener) {
        this.privacyPolicyListener = privacyPolicyListener;
    }

    public String getYingyongbaoChannel() {
        return yingyongbaoChannel;
    }

    /**
     * Overrides whatever build() chose, including the default false.
     */
    public void setEnableMTrack(boolean enableMTrack) {
        this.enableMTrack = enableMTrack;
    }

    public boolean isUseLocalAndroid() {
        return useLocalAndroid;
    }

    public String getCsjGameAppId() {
        return csjGameAppId;
    }

    public boolean isNeedInitOaid() {
        return needInitOaid;
    }

    public boolean isPrivacyPureMode() {
        return privacyPureMode;
    }

    public boolean isEnableAdClickStatisticsInstall() {
        return enableAdClickStatisticsInstall;
    }

    /**
     * HashMap.get returns null for an absent key rather than an empty list, so callers need a null
     * check.
     */
    public List<String> getAppKeys(String s) {
        return appKeys.get(s);
    }

    public CustomAttributionController getCustomAttributionController() {
        return customAttributionController;
    }

    /**
     * Resolved with type 0, falling back to the stored oppoAppId.
     */
    public String getOppoAppId() {
        return resolveAdSourceValue(oppoAppId, "OPPO", 0);
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Resolved with type 1 under the same name as getTanxAppId.
     */
    public String getTanxAppKey() {
        return resolveAdSourceValue(tanxAppKey, "tanx", 1);
    }

    /**
     * A null or empty stored key gives a fixed built-in string. Any non-empty stored value, even
     * whitespace, is returned as is. There is no cache lookup for this value.
     */
    public String getShuMengAppKey() {
        return TextUtils.isEmpty(shuMengAppKey) ? "MFwwDQSAEwXGaqsLCWHUDQTKNmTiOFSZJNynLjXwNty4/dBUj5sYL5dtZOh2Hp3wSwqm3R6NMIBPOFN46wG6Gsgj9Ex2xmerRhcgc/JD51nH6qe0fDRiWg2YLiLYNA==" : shuMengAppKey;
    }

    public boolean isEnableInnerTrack() {
        return enableInnerTrack;
    }

    private static boolean $default$privacyPureMode() {
        return false;
    }

    /**
     * One of only two boolean defaults that are true, the other being existsLoginModule. Turning
     * it off needs an explicit setNeedInitOaid(false).
     */
    private static boolean $default$needInitOaid() {
        return true;
    }

    private static boolean $default$useTTCustomImei() {
        return false;
    }

    /**
     * Same literal as NET_MODE_DEFAULT and NET_MODE_PRODUCT, so the default mode is production.
     */
    private static int $default$netMode() {
        return 1;
    }

    /**
     * Defaults to true, so a builder must call setExistsLoginModule(false) to clear it.
     */
    private static boolean $default$existsLoginModule() {
        return true;
    }

    private static boolean $default$privacySupportExit() {
        return false;
    }

    private static boolean $default$enableAidRiskManagement() {
        return false;
    }

    private static boolean $default$forceNatureUser() {
        return false;
    }

    private static int $default$privacyMode() {
        return 0;
    }

    private static boolean $default$enableProductId() {
        return false;
    }

    private static int $default$privacyDialogStyle() {
        return 0;
    }

    /**
     * The only negative default here; unset builders produce -1.
     */
    private static int $default$maxAdCacheMinute() {
        return -1;
    }

    private static boolean $default$supportGroupPackages() {
        return false;
    }

    private static boolean $default$enableMTrack() {
        return false;
    }

    private static boolean $default$canWriteLogFile() {
        return false;
    }

    /**
     * Used only while setXiaomiChannel has not been called. An explicit null is not replaced by
     * this value.
     */
    private static String $default$xiaomiChannel() {
        return "68";
    }

    /**
     * Returns null, so setting logConfig to null and leaving it unset give the same result.
     */
    private static LogConfigE[] $default$logConfig() {
        return null;
    }

    /**
     * Used only while setYingyongbaoChannel has not been called; explicit values, including null,
     * win.
     */
    private static String $default$yingyongbaoChannel() {
        return "65";
    }


    /**
     * Collects settings through chainable setters that each return this, then creates the params
     * object in build(). Setters can be called in any order and repeatedly; the last call wins.
     */
    public static class YGSdkParamsBuilder {
        /**
         * Pairs a value with a set flag, so build() can tell "never set" from "set to 0". The same
         * pattern is used for every field carrying a $value suffix.
         */
        private int netMode$value;
        private boolean netModeSet;
        /**
         * Fields without a set flag have no default method. When their setter is never called they
         * reach the constructor as null, false or 0.
         */
        private boolean isDebug;
        private String xiaomiAppId;
        private String gdtAppId;
        private String csjAppId;
        private String csjMediationAppId;
        private String baiduAppId;
        private String prdid;
        private String policyPageUrl;
        private String agreementPageUrl;
        private String channel;
        private String activityChannel;
        private String appName;
        private String appPackageName;
        private String appVersion;
        private int appVersionCode;
        private int appPversionCode;
        private String wxAppId;
        private String wxSecret;
        private SceneAdSdk.ReadyCallback gotoLoginHandler;
        private RequestHeaderHandler requestHeaderHandler;
        private String mobvistaAppId;
        /**
         * mobvista appKey
         */
        private String mobvistaAppKey;
        private String bingomobiAppId;
        private String kuaiShouAppId;
        private String kuaiShouAppKey;
        private String kuaiShouAppWebKey;
        private String sigmobAppId;
        private String sigmobAppKey;
        private String umAppKey;
        private String umAppSecret;
        private boolean needInitOaid$value;
        private boolean needInitOaidSet;
        private boolean yingyongbaoChannelSet;
        private String yingyongbaoChannel$value;
        private boolean xiaomiChannelSet;
        private String xiaomiChannel$value;
        private List<String> privacyDelayCallbackChannels;
        private boolean needRequestIMEI;
        private boolean enableInnerTrack;
        private String mustangAppKey;
        private String mustangSecurityKey;
        private String oppoAppId;
        private String vivoAppId;
        private String splashSlogan;
        private String beiZiAppId;
        private String zhongJianAppId;
        private boolean enableLocationAttribution;
        private boolean forceNatureUserSet;
        private boolean forceNatureUser$value;
        private boolean useTTCustomImeiSet;
        private boolean useTTCustomImei$value;
        private String shuMengAppKey;
        private String csjGameAppId;
        private String csjGameMinimumAdId;
        private String tanxAppId;
        private String tanxAppKey;
        private boolean useLocalAndroid;
        private boolean canWriteLogFileSet;
        private boolean canWriteLogFile$value;
        private boolean maxAdCacheMinuteSet;
        private int maxAdCacheMinute$value;
        private boolean supportGroupPackagesSet;
        private boolean supportGroupPackages$value;
        private boolean enableProductId$value;
        private boolean enableProductIdSet;
        private String listenUsageTimeActivityFullName;
        private boolean enableAidRiskManagement$value;
        private boolean enableAidRiskManagementSet;
        private Class<? extends EventListener2> thirdPartyStatisticsClass;
        private Class<? extends LogoutHint> beforeLogoutHint;
        private ShumengInitListener shumengInitListener;
        private PrivacyPolicyListener privacyPolicyListener;
        private Class<? extends Activity> mainActivityClass;
        private CustomAttributionController customAttributionController;
        private String companyName;
        private String privacyCategory;
        private boolean privacySupportExit$value;
        private boolean privacySupportExitSet;
        private LogConfigE[] logConfig$value;
        private boolean logConfigSet;
        private boolean enableAdClickStatisticsInstall;
        private int privacyMode$value;
        private boolean privacyModeSet;
        private List<String> privacyActivityChannel;
        private int privacyDialogStyle$value;
        private boolean privacyDialogStyleSet;
        private ExtraRewardParamCreator extraRewardParamCreator;
        private boolean existsLoginModule$value;
        private boolean existsLoginModuleSet;
        private boolean enableMTrack$value;
        private boolean enableMTrackSet;
        private boolean privacyPureModeSet;
        private boolean privacyPureMode$value;
        private Map<String, List<String>> appKeys$value;
        /**
         * Plays the same role as the other *Set flags despite its different naming.
         */
        private boolean appKeys$set;

        /**
         * All flags start false, so every defaulted field falls back unless its setter runs.
         */
        public YGSdkParamsBuilder() {
        }

        public YGSdkParamsBuilder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public YGSdkParamsBuilder setTanxAppKey(String tanxAppKey) {
            this.tanxAppKey = tanxAppKey;
            return this;
        }

        /**
         * Records the value and raises the flag together. Calling the setter with false is
         * therefore kept as false and not replaced by the default.
         */
        public YGSdkParamsBuilder setCanWriteLogFile(boolean canWriteLogFile) {
            this.canWriteLogFile$value = canWriteLogFile;
            this.canWriteLogFileSet = true;
            return this;
        }

        public YGSdkParamsBuilder setPrivacyMode(int privacyMode) {
            this.privacyMode$value = privacyMode;
            this.privacyModeSet = true;
            return this;
        }

        public YGSdkParamsBuilder setExistsLoginModule(boolean existsLoginModule) {
            this.existsLoginModule$value = existsLoginModule;
            this.existsLoginModuleSet = true;
            return this;
        }

        public YGSdkParamsBuilder setBeforeLogoutHint(Class<? extends LogoutHint> beforeLogoutHint) {
            this.beforeLogoutHint = beforeLogoutHint;
            return this;
        }

        public YGSdkParamsBuilder setEnableProductId(boolean enableProductId) {
            this.enableProductId$value = enableProductId;
            this.enableProductIdSet = true;
            return this;
        }

        public YGSdkParamsBuilder setPrivacyDelayCallbackChannels(List<String> privacyDelayCallbackChannels) {
            this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
            return this;
        }

        public YGSdkParamsBuilder setKuaiShouAppId(String kuaiShouAppId) {
            this.kuaiShouAppId = kuaiShouAppId;
            return this;
        }

        public YGSdkParamsBuilder setPrivacyCategory(String privacyCategory) {
            this.privacyCategory = privacyCategory;
            return this;
        }

        public YGSdkParamsBuilder setUmAppKey(String umAppKey) {
            this.umAppKey = umAppKey;
            return this;
        }

        public YGSdkParamsBuilder setCustomAttributionController(CustomAttributionController customAttributionController) {
            this.customAttributionController = customAttributionController;
            return this;
        }

        public YGSdkParamsBuilder setExtraRewardParamCreator(ExtraRewardParamCreator extraRewardParamCreator) {
            this.extraRewardParamCreator = extraRewardParamCreator;
            return this;
        }

        public YGSdkParamsBuilder setPolicyPageUrl(String policyPageUrl) {
            this.policyPageUrl = policyPageUrl;
            return this;
        }

        public YGSdkParamsBuilder setEnableLocationAttribution(boolean enableLocationAttribution) {
            this.enableLocationAttribution = enableLocationAttribution;
            return this;
        }

        /**
         * Still stored and passed into the built object; only isUseTTCustomImei reads it back.
         */
        @Deprecated
        public YGSdkParamsBuilder setUseTTCustomImei(boolean useTTCustomImei) {
            this.useTTCustomImei$value = useTTCustomImei;
            this.useTTCustomImeiSet = true;
            return this;
        }

        public YGSdkParamsBuilder setCsjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public YGSdkParamsBuilder setPrivacyActivityChannel(List<String> privacyActivityChannel) {
            this.privacyActivityChannel = privacyActivityChannel;
            return this;
        }

        /**
         * Raises the flag even for null. setAppKeys(null) keeps null instead of the empty map, and
         * getAppKeys(String) would then have no map to read.
         */
        public YGSdkParamsBuilder setAppKeys(Map<String, List<String>> appKeys) {
            this.appKeys$value = appKeys;
            this.appKeys$set = true;
            return this;
        }

        /**
         * Calling this with 0 differs from not calling it: 0 versus the default -1.
         */
        public YGSdkParamsBuilder setMaxAdCacheMinute(int maxAdCacheMinute) {
            this.maxAdCacheMinute$value = maxAdCacheMinute;
            this.maxAdCacheMinuteSet = true;
            return this;
        }

        public YGSdkParamsBuilder setSigmobAppKey(String sigmobAppKey) {
            this.sigmobAppKey = sigmobAppKey;
            return this;
        }

        public YGSdkParamsBuilder setListenUsageTimeActivityFullName(String listenUsageTimeActivityFullName) {
            this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
            return this;
        }

        public YGSdkParamsBuilder setBeiZiAppId(String beiZiAppId) {
            this.beiZiAppId = beiZiAppId;
            return this;
        }

        public YGSdkParamsBuilder setMustangSecurityKey(String mustangSecurityKey) {
            this.mustangSecurityKey = mustangSecurityKey;
            return this;
        }

        public YGSdkParamsBuilder setNeedRequestIMEI(boolean needRequestIMEI) {
            this.needRequestIMEI = needRequestIMEI;
            return this;
        }

        public YGSdkParamsBuilder setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public YGSdkParamsBuilder setUseLocalAndroid(boolean useLocalAndroid) {
            this.useLocalAndroid = useLocalAndroid;
            return this;
        }

        public YGSdkParamsBuilder setShuMengAppKey(String shuMengAppKey) {
            this.shuMengAppKey = shuMengAppKey;
            return this;
        }

        public YGSdkParamsBuilder setNeedInitOaid(boolean needInitOaid) {
            this.needInitOaid$value = needInitOaid;
            this.needInitOaidSet = true;
            return this;
        }

        public YGSdkParamsBuilder setKuaiShouAppWebKey(String kuaiShouAppWebKey) {
            this.kuaiShouAppWebKey = kuaiShouAppWebKey;
            return this;
        }

        /**
         * Marks netMode as set, so even an explicit NET_MODE_NONE (0) survives build().
         */
        public YGSdkParamsBuilder setNetMode(int netMode) {
            this.netMode$value = netMode;
            this.netModeSet = true;
            return this;
        }

        public YGSdkParamsBuilder setMustangAppKey(String mustangAppKey) {
            this.mustangAppKey = mustangAppKey;
            return this;
        }

        public YGSdkParamsBuilder setXiaomiAppId(String xiaomiAppId) {
            this.xiaomiAppId = xiaomiAppId;
            return this;
        }

        public YGSdkParamsBuilder setSupportGroupPackages(boolean supportGroupPackages) {
            this.supportGroupPackages$value = supportGroupPackages;
            this.supportGroupPackagesSet = true;
            return this;
        }

        public YGSdkParamsBuilder setMainActivityClass(Class<? extends Activity> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        public YGSdkParamsBuilder setForceNatureUser(boolean forceNatureUser) {
            this.forceNatureUser$value = forceNatureUser;
            this.forceNatureUserSet = true;
            return this;
        }

        public YGSdkParamsBuilder setEnableMTrack(boolean enableMTrack) {
            this.enableMTrack$value = enableMTrack;
            this.enableMTrackSet = true;
            return this;
        }

        public YGSdkParamsBuilder setSigmobAppId(String sigmobAppId) {
            this.sigmobAppId = sigmobAppId;
            return this;
        }

        public YGSdkParamsBuilder setVivoAppId(String vivoAppId) {
            this.vivoAppId = vivoAppId;
            return this;
        }

        public YGSdkParamsBuilder setPrivacySupportExit(boolean privacySupportExit) {
            this.privacySupportExit$value = privacySupportExit;
            this.privacySupportExitSet = true;
            return this;
        }

        public YGSdkParamsBuilder setEnableInnerTrack(boolean enableInnerTrack) {
            this.enableInnerTrack = enableInnerTrack;
            return this;
        }

        public YGSdkParamsBuilder setEnableAidRiskManagement(boolean enableAidRiskManagement) {
            this.enableAidRiskManagement$value = enableAidRiskManagement;
            this.enableAidRiskManagementSet = true;
            return this;
        }

        public YGSdkParamsBuilder setZhongJianAppId(String zhongJianAppId) {
            this.zhongJianAppId = zhongJianAppId;
            return this;
        }

        public YGSdkParamsBuilder setRequestHeaderHandler(RequestHeaderHandler requestHeaderHandler) {
            this.requestHeaderHandler = requestHeaderHandler;
            return this;
        }

        /**
         * Writes the isDebug field; there is no set flag, so false is the value when this is never
         * called.
         */
        public YGSdkParamsBuilder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public YGSdkParamsBuilder setOppoAppId(String oppoAppId) {
            this.oppoAppId = oppoAppId;
            return this;
        }

        public YGSdkParamsBuilder setTanxAppId(String tanxAppId) {
            this.tanxAppId = tanxAppId;
            return this;
        }

        /**
         * Raises the flag, so the value given here, including null, is used instead of the
         * default.
         */
        public YGSdkParamsBuilder setXiaomiChannel(String xiaomiChannel) {
            this.xiaomiChannel$value = xiaomiChannel;
            this.xiaomiChannelSet = true;
            return this;
        }

        public YGSdkParamsBuilder setMobvistaAppId(String mobvistaAppId) {
            this.mobvistaAppId = mobvistaAppId;
            return this;
        }

        public YGSdkParamsBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public YGSdkParamsBuilder setActivityChannel(String activityChannel) {
            this.activityChannel = activityChannel;
            return this;
        }

        public YGSdkParamsBuilder setYingyongbaoChannel(String yingyongbaoChannel) {
            this.yingyongbaoChannel$value = yingyongbaoChannel;
            this.yingyongbaoChannelSet = true;
            return this;
        }

        public YGSdkParamsBuilder setPrdid(String prdid) {
            this.prdid = prdid;
            return this;
        }

        public YGSdkParamsBuilder setAppPversionCode(int appPversionCode) {
            this.appPversionCode = appPversionCode;
            return this;
        }

        /**
         * Resolves each defaulted field from its value and flag, then passes everything to the
         * constructor. The builder is not reset, so calling build() again yields another instance
         * with the same values. A new appKeys map is made each time only when setAppKeys was never
         * called.
         */
        public YGSdkParams build() {
            // Starts from the stored value and swaps in the default only while the flag is false.
            // Every block below repeats this step for one field.
            int netMode$value = this.netMode$value;
            if (!this.netModeSet) {
                netMode$value = YGSdkParams.defaultNetMode();
            }

            boolean needInitOaid$value = this.needInitOaid$value;
            if (!this.needInitOaidSet) {
                needInitOaid$value = YGSdkParams.defaultNeedInitOaid();
            }

            String yingyongbaoChannel$value = this.yingyongbaoChannel$value;
            if (!this.yingyongbaoChannelSet) {
                yingyongbaoChannel$value = YGSdkParams.defaultYingyongbaoChannel();
            }

            String xiaomiChannel$value = this.xiaomiChannel$value;
            if (!this.xiaomiChannelSet) {
                xiaomiChannel$value = YGSdkParams.defaultXiaomiChannel();
            }

            boolean forceNatureUser$value = this.forceNatureUser$value;
            if (!this.forceNatureUserSet) {
                forceNatureUser$value = YGSdkParams.defaultForceNatureUser();
            }

            boolean useTTCustomImei$value = this.useTTCustomImei$value;
            if (!this.useTTCustomImeiSet) {
                useTTCustomImei$value = YGSdkParams.defaultUseTTCustomImei();
            }

            boolean canWriteLogFile$value = this.canWriteLogFile$value;
            if (!this.canWriteLogFileSet) {
                canWriteLogFile$value = YGSdkParams.defaultCanWriteLogFile();
            }

            int maxAdCacheMinute$value = this.maxAdCacheMinute$value;
            if (!this.maxAdCacheMinuteSet) {
                maxAdCacheMinute$value = YGSdkParams.defaultMaxAdCacheMinute();
            }

            boolean supportGroupPackages$value = this.supportGroupPackages$value;
            if (!this.supportGroupPackagesSet) {
                supportGroupPackages$value = YGSdkParams.defaultSupportGroupPackages();
            }

            // The 2 suffix on these locals only distinguishes them from the fields of the same
            // base name; it changes nothing in the logic.
            boolean enableProductId$value2 = this.enableProductId$value;
            if (!this.enableProductIdSet) {
                enableProductId$value2 = YGSdkParams.defaultEnableProductId();
            }

            boolean enableAidRiskManagement$value2 = this.enableAidRiskManagement$value;
            if (!this.enableAidRiskManagementSet) {
                enableAidRiskManagement$value2 = YGSdkParams.defaultEnableAidRiskManagement();
            }

            boolean privacySupportExit$value2 = this.privacySupportExit$value;
            if (!this.privacySupportExitSet) {
                privacySupportExit$value2 = YGSdkParams.defaultPrivacySupportExit();
            }

            // With no setLogConfig call this becomes null from the default, the same as an
            // explicit null.
            LogConfigE[] logConfig$value2 = this.logConfig$value;
            if (!this.logConfigSet) {
                logConfig$value2 = YGSdkParams.defaultLogConfig();
            }

            int privacyMode$value2 = this.privacyMode$value;
            if (!this.privacyModeSet) {
                privacyMode$value2 = YGSdkParams.defaultPrivacyMode();
            }

            int privacyDialogStyle$value2 = this.privacyDialogStyle$value;
            if (!this.privacyDialogStyleSet) {
                privacyDialogStyle$value2 = YGSdkParams.defaultPrivacyDialogStyle();
            }

            boolean existsLoginModule$value2 = this.existsLoginModule$value;
            if (!this.existsLoginModuleSet) {
                existsLoginModule$value2 = YGSdkParams.defaultExistsLoginModule();
            }

            boolean enableMTrack$value2 = this.enableMTrack$value;
            if (!this.enableMTrackSet) {
                enableMTrack$value2 = YGSdkParams.defaultEnableMTrack();
            }

            boolean privacyPureMode$value2 = this.privacyPureMode$value;
            if (!this.privacyPureModeSet) {
                privacyPureMode$value2 = YGSdkParams.defaultPrivacyPureMode();
            }

            // The default call runs per build, so each unset build gets its own empty HashMap.
            Map<String, List<String>> appKeys$value = this.appKeys$value;
            if (!this.appKeys$set) {
                appKeys$value = YGSdkParams.defaultAppKeys();
            }

            // Arguments must follow the constructor's parameter order exactly. Many neighbours
            // share a type (String, boolean, int), so swapping two of them still compiles but
            // silently crosses the values.
            return new YGSdkParams(netMode$value, this.isDebug, this.xiaomiAppId, this.gdtAppId, this.csjAppId, this.csjMediationAppId, this.baiduAppId, this.prdid, this.policyPageUrl, this.agreementPageUrl, this.channel, this.activityChannel, this.appName, this.appPackageName, this.appVersion, this.appVersionCode, this.appPversionCode, this.wxAppId, this.wxSecret,
                    this.gotoLoginHandler, this.requestHeaderHandler, this.mobvistaAppId, this.mobvistaAppKey, this.bingomobiAppId, this.kuaiShouAppId, this.kuaiShouAppKey,
                    this.kuaiShouAppWebKey, this.sigmobAppId, this.sigmobAppKey, this.umAppKey, this.umAppSecret, needInitOaid$value, yingyongbaoChannel$value, xiaomiChannel$value, this.privacyDelayCallbackChannels, this.needRequestIMEI, this.enableInnerTrack, this.mustangAppKey, this.mustangSecurityKey, this.oppoAppId, this.vivoAppId, this.splashSlogan, this.beiZiAppId, this.zhongJianAppId, this.enableLocationAttribution, forceNatureUser$value, useTTCustomImei$value, this.shuMengAppKey, this.csjGameAppId, this.csjGameMinimumAdId, this.tanxAppId, this.tanxAppKey, this.useLocalAndroid, canWriteLogFile$value, maxAdCacheMinute$value, supportGroupPackages$value, enableProductId$value2, this.listenUsageTimeActivityFullName, enableAidRiskManagement$value2, this.thirdPartyStatisticsClass, this.beforeLogoutHint, this.shumengInitListener, this.privacyPolicyListener, this.mainActivityClass, this.customAttributionController, this.companyName, this.privacyCategory, privacySupportExit$value2, logConfig$value2, this.enableAdClickStatisticsInstall, privacyMode$value2, this.privacyActivityChannel, privacyDialogStyle$value2, this.extraRewardParamCreator, existsLoginModule$value2, enableMTrack$value2, privacyPureMode$value2, appKeys$value);
        }

        /**
         * Plain reference setter with no flag; null when never called.
         */
        public YGSdkParamsBuilder setPrivacyPolicyListener(PrivacyPolicyListener privacyPolicyListener) {
            this.privacyPolicyListener = privacyPolicyListener;
            return this;
        }

        public YGSdkParamsBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public YGSdkParamsBuilder setUmAppSecret(String umAppSecret) {
            this.umAppSecret = umAppSecret;
            return this;
        }

        public YGSdkParamsBuilder setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

        public YGSdkParamsBuilder setGotoLoginHandler(SceneAdSdk.ReadyCallback gotoLoginHandler) {
            this.gotoLoginHandler = gotoLoginHandler;
            return this;
        }

        public YGSdkParamsBuilder setThirdPartyStatisticsClass(Class<? extends EventListener2> thirdPartyStatisticsClass) {
            this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
            return this;
        }

        public YGSdkParamsBuilder setEnableAdClickStatisticsInstall(boolean enableAdClickStatisticsInstall) {
            this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
            return this;
        }

        public YGSdkParamsBuilder setBingomobiAppId(String bingomobiAppId) {
            this.bingomobiAppId = bingomobiAppId;
            return this;
        }

        public YGSdkParamsBuilder setCsjMediationAppId(String csjMediationAppId) {
            this.csjMediationAppId = csjMediationAppId;
            return this;
        }

        public YGSdkParamsBuilder setBaiduAppId(String baiduAppId) {
            this.baiduAppId = baiduAppId;
            return this;
        }

        public YGSdkParamsBuilder setCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public YGSdkParamsBuilder setAgreementPageUrl(String agreementPageUrl) {
            this.agreementPageUrl = agreementPageUrl;
            return this;
        }

        /**
         * Keeps the array reference. Later edits to its elements by the caller show up in the
         * built object's getLogConfig.
         */
        public YGSdkParamsBuilder setLogConfig(LogConfigE[] logConfig) {
            this.logConfig$value = logConfig;
            this.logConfigSet = true;
            return this;
        }

        /**
         * Raises the flag, so an explicit 0 is used as given; it matches the default anyway.
         */
        public YGSdkParamsBuilder setPrivacyDialogStyle(int privacyDialogStyle) {
            this.privacyDialogStyle$value = privacyDialogStyle;
            this.privacyDialogStyleSet = true;
            return this;
        }

        public YGSdkParamsBuilder setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public YGSdkParamsBuilder setSplashSlogan(String splashSlogan) {
            this.splashSlogan = splashSlogan;
            return this;
        }

        public YGSdkParamsBuilder setShumengInitListener(ShumengInitListener shumengInitListener) {
            this.shumengInitListener = shumengInitListener;
            return this;
        }

        /**
         * Raises the flag; without this call build() uses false.
         */
        public YGSdkParamsBuilder setPrivacyPureMode(boolean privacyPureMode) {
            this.privacyPureMode$value = privacyPureMode;
            this.privacyPureModeSet = true;
            return this;
        }

        public YGSdkParamsBuilder setWxSecret(String wxSecret) {
            this.wxSecret = wxSecret;
            return this;
        }

        public YGSdkParamsBuilder setMobvistaAppKey(String mobvistaAppKey) {
            this.mobvistaAppKey = mobvistaAppKey;
            return this;
        }

        public YGSdkParamsBuilder setCsjGameAppId(String csjGameAppId) {
            this.csjGameAppId = csjGameAppId;
            return this;
        }

        public YGSdkParamsBuilder setKuaiShouAppKey(String kuaiShouAppKey) {
            this.kuaiShouAppKey = kuaiShouAppKey;
            return this;
        }

        public YGSdkParamsBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public YGSdkParamsBuilder setCsjGameMinimumAdId(String csjGameMinimumAdId) {
            this.csjGameMinimumAdId = csjGameMinimumAdId;
            return this;
        }

        // The app's own launch settings (AdConfigManager.getAdConfig), kept with the builder.
        private String settingName01;

        public YGSdkParamsBuilder setSettingName01(String settingName01) {
            this.settingName01 = settingName01;
            return this;
        }
        private String settingName12;

        public YGSdkParamsBuilder setSettingName12(String settingName12) {
            this.settingName12 = settingName12;
            return this;
        }
        private String settingName17;

        public YGSdkParamsBuilder setSettingName17(String settingName17) {
            this.settingName17 = settingName17;
            return this;
        }
        private String settingName18;

        public YGSdkParamsBuilder setSettingName18(String settingName18) {
            this.settingName18 = settingName18;
            return this;
        }
        private String secondarySettingName18;

        public YGSdkParamsBuilder setSecondarySettingName18(String secondarySettingName18) {
            this.secondarySettingName18 = secondarySettingName18;
            return this;
        }
        private String settingName28;

        public YGSdkParamsBuilder setSettingName28(String settingName28) {
            this.settingName28 = settingName28;
            return this;
        }
        private String settingName38;

        public YGSdkParamsBuilder setSettingName38(String settingName38) {
            this.settingName38 = settingName38;
            return this;
        }
        private String settingName39;

        public YGSdkParamsBuilder setSettingName39(String settingName39) {
            this.settingName39 = settingName39;
            return this;
        }
        private String settingName40;

        public YGSdkParamsBuilder setSettingName40(String settingName40) {
            this.settingName40 = settingName40;
            return this;
        }
        private String settingName45;

        public YGSdkParamsBuilder setSettingName45(String settingName45) {
            this.settingName45 = settingName45;
            return this;
        }
        private String settingName46;

        public YGSdkParamsBuilder setSettingName46(String settingName46) {
            this.settingName46 = settingName46;
            return this;
        }
        private String settingName51;

        public YGSdkParamsBuilder setSettingName51(String settingName51) {
            this.settingName51 = settingName51;
            return this;
        }
        private String settingName56;

        public YGSdkParamsBuilder setSettingName56(String settingName56) {
            this.settingName56 = settingName56;
            return this;
        }
        private String configValue;

        public YGSdkParamsBuilder setConfigValue(String configValue) {
            this.configValue = configValue;
            return this;
        }
        private String extraConfigValue;

        public YGSdkParamsBuilder setExtraConfigValue(String extraConfigValue) {
            this.extraConfigValue = extraConfigValue;
            return this;
        }
        private String brand;

        public YGSdkParamsBuilder setBrand(String brand) {
            this.brand = brand;
            return this;
        }
        private String model;

        public YGSdkParamsBuilder setModel(String model) {
            this.model = model;
            return this;
        }
        private boolean enabled;

        public YGSdkParamsBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
        private int settingLevel;

        public YGSdkParamsBuilder setSettingLevel(int settingLevel) {
            this.settingLevel = settingLevel;
            return this;
        }
        private int settingVersion;

        public YGSdkParamsBuilder setSettingVersion(int settingVersion) {
            this.settingVersion = settingVersion;
            return this;
        }
        private Supplier<String> componentValueSupplier;

        public YGSdkParamsBuilder setComponentValueSupplier(Supplier<String> componentValueSupplier) {
            this.componentValueSupplier = componentValueSupplier;
            return this;
        }
        private Supplier<JSONObject> deviceJsonSupplier;

        public YGSdkParamsBuilder setDeviceJsonSupplier(Supplier<JSONObject> deviceJsonSupplier) {
            this.deviceJsonSupplier = deviceJsonSupplier;
            return this;
        }
        private Class<?> adClass;

        public YGSdkParamsBuilder setAdClass(Class<?> adClass) {
            this.adClass = adClass;
            return this;
        }
        private boolean nightMode;

        public YGSdkParamsBuilder setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }
        private boolean eventFilterEnabled;

        public YGSdkParamsBuilder setEventFilterEnabled(boolean eventFilterEnabled) {
            this.eventFilterEnabled = eventFilterEnabled;
            return this;
        }
        private boolean privacyEnabled;

        public YGSdkParamsBuilder setPrivacyEnabled(boolean privacyEnabled) {
            this.privacyEnabled = privacyEnabled;
            return this;
        }
        private int privacyStrictMode;

        public YGSdkParamsBuilder setPrivacyStrictMode(int privacyStrictMode) {
            this.privacyStrictMode = privacyStrictMode;
            return this;
        }
        private int optionValue;

        public YGSdkParamsBuilder setOptionValue(int optionValue) {
            this.optionValue = optionValue;
            return this;
        }
        private List<String> privacyList;

        public YGSdkParamsBuilder setPrivacyList(List<String> privacyList) {
            this.privacyList = privacyList;
            return this;
        }
        private StartupTask startupChecker;

        public YGSdkParamsBuilder setStartupChecker(StartupTask startupChecker) {
            this.startupChecker = startupChecker;
            return this;
        }

        @Override
        public String toString() {
            // Prints the raw builder fields, not what build() would produce: an unset defaulted
            // field shows 0, false or null instead of its default. The array is printed with
            // Arrays.deepToString so its elements are visible, and a null array prints as "null".
            return "YGSdkParams.YGSdkParamsBuilder(netMode$value=" + this.netMode$value + ", isDebug=" + this.isDebug + ", xiaomiAppId=" + this.xiaomiAppId + ", gdtAppId=" + this.gdtAppId + ", csjAppId=" + this.csjAppId + ", csjMediationAppId=" + this.csjMediationAppId + ", baiduAppId=" + this.baiduAppId + ", prdid=" + this.prdid + ", policyPageUrl=" + this.policyPageUrl + ", agreementPageUrl=" + this.agreementPageUrl + ", channel=" + this.channel + ", activityChannel=" + this.activityChannel + ", appName=" + this.appName + ", appPackageName=" + this.appPackageName + ", appVersion=" + this.appVersion + ", appVersionCode=" + this.appVersionCode + ", appPversionCode=" + this.appPversionCode + ", wxAppId=" + this.wxAppId + ", wxSecret=" + this.wxSecret + ", gotoLoginHandler=" + this.gotoLoginHandler + ", requestHeaderHandler=" + this.requestHeaderHandler + ", mobvistaAppId=" + this.mobvistaAppId + ", mobvistaAppKey=" + this.mobvistaAppKey + ", bingomobiAppId=" + this.bingomobiAppId + ", kuaiShouAppId=" + this.kuaiShouAppId + ", kuaiShouAppKey=" + this.kuaiShouAppKey + ", kuaiShouAppWebKey=" + this.kuaiShouAppWebKey + ", sigmobAppId=" + this.sigmobAppId + ", sigmobAppKey=" + this.sigmobAppKey + ", umAppKey=" + this.umAppKey + ", umAppSecret=" + this.umAppSecret + ", needInitOaid$value=" + this.needInitOaid$value + ", yingyongbaoChannel$value=" + this.yingyongbaoChannel$value + ", xiaomiChannel$value=" + this.xiaomiChannel$value + ", privacyDelayCallbackChannels=" + this.privacyDelayCallbackChannels + ", needRequestIMEI=" + this.needRequestIMEI + ", enableInnerTrack=" + this.enableInnerTrack + ", mustangAppKey=" + this.mustangAppKey + ", mustangSecurityKey=" + this.mustangSecurityKey + ", oppoAppId=" + this.oppoAppId + ", vivoAppId=" + this.vivoAppId + ", SplashSlogan=" + this.splashSlogan + ", beiZiAppId=" + this.beiZiAppId + ", zhongJianAppId=" + this.zhongJianAppId + ", enableLocationAttribution=" + this.enableLocationAttribution + ", forceNatureUser$value=" + this.forceNatureUser$value + ", useTTCustomImei$value=" + this.useTTCustomImei$value + ", shuMengAppKey=" + this.shuMengAppKey + ", csjGameAppId=" + this.csjGameAppId + ", csjGameMinimumAdId=" + this.csjGameMinimumAdId + ", tanxAppId=" + this.tanxAppId + ", tanxAppKey=" + this.tanxAppKey + ", useLocalAndroid=" + this.useLocalAndroid + ", canWriteLogFile$value=" + this.canWriteLogFile$value + ", maxAdCacheMinute$value=" + this.maxAdCacheMinute$value + ", supportGroupPackages$value=" + this.supportGroupPackages$value + ", enableProductId$value=" + this.enableProductId$value + ", listenUsageTimeActivityFullName=" + this.listenUsageTimeActivityFullName + ", enableAidRiskManagement$value=" + this.enableAidRiskManagement$value + ", thirdPartyStatisticsClass=" + this.thirdPartyStatisticsClass + ", beforeLogoutHint=" + this.beforeLogoutHint + ", shumengInitListener=" + this.shumengInitListener + ", privacyPolicyListener=" + this.privacyPolicyListener + ", mainActivityClass=" + this.mainActivityClass + ", customAttributionController=" + this.customAttributionController + ", companyName=" + this.companyName + ", privacyCategory=" + this.privacyCategory + ", privacySupportExit$value=" + this.privacySupportExit$value + ", logConfig$value=" + Arrays.deepToString(this.logConfig$value) + ", enableAdClickStatisticsInstall=" + this.enableAdClickStatisticsInstall + ", privacyMode$value=" + this.privacyMode$value + ", privacyActivityChannel=" + this.privacyActivityChannel + ", privacyDialogStyle$value=" + this.privacyDialogStyle$value + ", extraRewardParamCreator=" + this.extraRewardParamCreator + ", existsLoginModule$value=" + this.existsLoginModule$value + ", enableMTrack$value=" + this.enableMTrack$value + ", privacyPureMode$value=" + this.privacyPureMode$value + ", mAppKeys$value=" + this.appKeys$value + ")";
        }
    }

    // Settings the SDK reads that the app does not set through the builder; they keep their defaults.

    private int adChannelType = -1;
    private String appKey;
    private int networkOption;
    private String subChannel;
    private int userNum;
    /**
     * Starts as true, and no setter shown here changes it, so isInfoCollectEnabled returns true on
     * every instance.
     */
    private boolean infoCollectEnabled = true;
    private boolean lifecycleMonitorEnabled;
    private String userId;
    /**
     * Created per instance. Its flush() only writes a debug line through YgLog with a null tag.
     */
    private final LogFlusher logFlusher = () -> YgLog.debug(null, "flush logs");

    /**
     * Initialized to -1 and not passed through the builder or the constructor, so every instance
     * returns -1.
     */
    public int getAdChannelType() {
        return adChannelType;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getNetworkOption() {
        return networkOption;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public int getUserNum() {
        return userNum;
    }

    public boolean isInfoCollectEnabled() {
        return infoCollectEnabled;
    }

    public boolean isLifecycleMonitorEnabled() {
        return lifecycleMonitorEnabled;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The only one of these trailing fields with a setter. Until it is called, getUserId returns
     * null.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public LogFlusher getLogFlusher() {
        return logFlusher;
    }

    /** Writes out the logs kept in memory. */
    public interface LogFlusher {
        /**
         * Single abstract method, so a lambda can implement it, as the logFlusher field does.
         */
        void flush();
    }
}

/*
 * Static entry point of an advertising SDK: it keeps shared static state (application, config, the
 * sdkReady and initializing flags, a pending user id, a token and a custom-params builder) and
 * forwards most calls to singletons or services looked up through ServiceLocator. Initialization
 * runs in two phases: initWithConfig sets initializing and runs initLibraries, and initSdk then
 * skips initLibraries when initializing is already set. initSdk goes on to fetch ad configs, sets
 * sdkReady, and starts main-process and background work. Most public methods check isInitializing
 * or isSdkReady first and log a warning instead of acting. A user id given before sdkReady is held
 * and applied at the end of initSdk.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.talratra.guang.adcore.ad.cacheNoty.AdCacheMonitor;
import com.talratra.guang.adcore.core.managers.ProcessLifecycleObserver;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.log.LogConfigE;
import com.talratra.guang.base.services.function.FunctionInnerBuy;
import com.talratra.guang.convert.Convert;
import com.talratra.guang.pack.activity.LogoutTipActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场景广告SDK对外暴露的接口类
 */
public class SceneAdSdk {

    /**
     * Cache for getProcessName, filled on the first call that gets a non-empty name and reused
     * after that.
     */
    private static String processName;
    /**
     * Set by initWithConfig, initSdk and setConfig. Many getters null-check it, but initLibraries,
     * getAppKey, requestImei and initOaid dereference it directly, so it must be set before they
     * run.
     */
    private static YGSdkParams config;

    /**
     * Notified by loadUserInfo on both success (with the user) and failure (with null); set
     * through setLoginCallback.
     */
    private static ActionListener loginCallback;
    // 初始化完成前设置的 UserId，初始化完成后再补设
    private static String pendingUserId = null;
    /**
     * Set to true in initSdk only after the ad config and ad source setup, and never reset here;
     * checkInit and the strict guards rely on it.
     */
    private static boolean sdkReady;
    /**
     * True between initWithConfig running initLibraries and initSdk finishing. The lenient guards
     * accept calls during this window, and initSdk uses it to avoid running initLibraries twice.
     */
    private static boolean initializing;
    private static Application application;
    private static boolean enabledFlag;
    /**
     * Replaced as a whole by setToken; hasToken treats a null holder or an empty token as no
     * token.
     */
    private static AccessToken tokenInfo;
    /**
     * One shared instance for the whole process. The addParam methods change it and return it, and
     * getDeviceId prefers its device id over the one DeviceInfo2 reports.
     */
    private static CustomParams paramsBuilder = new CustomParams();

    private static String customUserId;
    private static final int CHANNEL_TYPE_ID = 2;
    private static final int ONE = 1;

    private SceneAdSdk() {
    }


    /**
     * Compares the cached process name, which comes from the static application rather than the
     * argument, with the package name. The main process is named exactly after the package, and
     * secondary processes carry a ":suffix".
     */
    public static boolean isMainProcess(Context context) {
        final String currentProcessName = getCurrentProcessName();
        return TextUtils.equals(currentProcessName, context.getPackageName());
    }

    /**
     * Requires a finished init; the initializing window is not enough here.
     */
    public static void restoreAccount(Context context) {
        if (!isSdkReady()) {
            YgLog.warn(null, "请先初始化再调用 restoreAccount");
            return;
        }
        AccountLogoutHelper service = AccountLogoutHelper.getInstance(context);
        service.restoreAccount(null, null);
    }

    /**
     * Only keeps the token in memory; saveTokenWithExpiry is a separate path that stores through
     * StatManager.
     */
    public static void setToken(String token, long expire) {
        tokenInfo = new AccessToken(token, expire);
    }

    public static String signRequestBody(@NonNull String body) {
        return Convert.signRequestBody(body);
    }

    /**
     * Unlike the other guarded methods, the warning does not return, so the check runs even before
     * init.
     */
    public static void checkAppUsable(final Activity activity, final AppUsableCallback callback) {
        if (!isInitializing() && !isSdkReady()) {
            YgLog.warn(null, "请先初始化再调用 checkAppUnusable");
        }
        SafetyChecker.markItemCalled(0);
        final AppUsableChecker checker = AppUsableChecker.getInstance();
        checker.check(callback);
    }

    /**
     * Lenient guard: calls are accepted once initWithConfig has started, before initSdk finishes.
     */
    public static void profileSet(JSONObject attributes) {
        if (!isInitializing() && !isSdkReady()) {
            YgLog.warn(null, "请先初始化再调用 SceneAdSdk.profileSet");
            return;
        }

        final Analytics sa = Analytics.getInstance();
        sa.profileSet(attributes);
    }

    public static String getCustomUserId() {
        return customUserId;
    }


    /**
     * 打开调试界面，供一些验证功能使用
     *
     * @param activity 当前界面
     */
    public static void openDebugPage(Activity activity) {
        if (!isInitializing() && !isSdkReady()) {
            YgLog.warn(null, "请先初始化再调用 SceneAdSdk.openDebugPage");
            return;
        }
        DebugTools.showDebugPage(activity);
    }

    public static void profileSetOnce(JSONObject attributes) {
        if (!isInitializing() && !isSdkReady()) {
            YgLog.warn(null, "请先初始化再调用 SceneAdSdk.profileSetOnce");
            return;
        }
        final Analytics sa = Analytics.getInstance();
        sa.profileSetOnce(attributes, null, null);
    }

    public static void preLoadAd() {
        if (!isSdkReady()) {
            YgLog.warn(null, "请先初始化再调用 preLoadAd");
            return;
        }
        PreLoader.getInstance().preLoad();
    }

    /**
     * Returns the shared paramsBuilder, so the value is visible later through getParamsBuilder and
     * getDeviceId.
     */
    public static CustomParams addParamOne(String one){
        paramsBuilder.setParamOne(one);
        return paramsBuilder;
    }

    public static CustomParams addParamTwo(String two){
        paramsBuilder.setParamTwo(two);
        return paramsBuilder;
    }

    public static CustomParams addParamThree(String three){
        paramsBuilder.setParamThree(three);
        return paramsBuilder;
    }


    /**
     * 展示插屏广告
     * @param activity
     */
    public static void showInterstitial(Activity activity, boolean preLoadIfNeed, InterstitialCallback callback) {
        // No init guard; the interstitial service is looked up and called directly.
        ServiceLocator.getService(InterstitialAdService.class).showInterstitial(activity, preLoadIfNeed, callback);
    }


    public static void registerListener(int listenerId, AttributionListener listener) {
        AttributionManager.getInstance().registerListener(listenerId, listener);
    }

    /**
     * Strict guard, same as preLoadAd; the warning text is shared with that method.
     */
    public static void setAutoPreload(boolean enable) {
        if (!isSdkReady()) {
            YgLog.warn(null, "请先初始化再调用 preLoadAd");
            return;
        }
        PreLoader.getInstance().setAutoPreload(enable);
    }

    /**
     * Returns "" when no AppConfig2 service is registered, for example before ServiceLocator.init
     * has run.
     */
    public static String getSdkVersionName() {
        final AppConfig2 appConfig = ServiceLocator.getService(AppConfig2.class);
        if (appConfig != null) {
            return appConfig.getSDKVersionName();
        }
        return "";
    }

    /**
     * Throws RuntimeException through checkInit until initSdk has set sdkReady.
     */
    public static String getConfigValue() {
        checkInit();
        return config.getWxAppId();
    }

    /**
     * Returns 0 when AppConfig2 is not registered.
     */
    public static int getSdkVersionCode() {
        final AppConfig2 appConfig = ServiceLocator.getService(AppConfig2.class);
        if (appConfig != null) {
            return appConfig.getSDKVersionCode();
        }
        return 0;
    }

    /**
     * Before sdkReady the id is only stored, and a later call overwrites an earlier one. Example:
     * setUserIdentity("u1") before init stores "u1"; at the end of initSdk flushPendingUserId
     * calls this again with sdkReady true, and "u1" reaches the config and the uploader. Empty ids
     * are ignored after init.
     */
    public static void setUserIdentity(String userId) {
        if (!sdkReady) {
            pendingUserId = userId;
            return;
        }
        checkInit();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (config != null) config.setUserId(userId);
        final UploadShenceController uploader = UploadShenceController.getInstance(application);
        uploader.setUserId(userId);
    }

    /**
     * sdk初始化成功后，获取内购服务管理对象
     *
     * @return 内购服务管理对象
     */
    @Nullable
    public static FunctionInnerBuy getInnerBuyService() {
        // Null before sdkReady or when InnerBuyService is not registered.
        if (!sdkReady) return null;
        final InnerBuyService service = ServiceLocator.getService(InnerBuyService.class);
        if (service != null) return service;
        return null;
    }


    @Deprecated
    public static boolean checkUserLogout() {
        if (!isInitializing() && !isSdkReady()) {
            YgLog.warn(null, "请先初始化再调用 checkUserLogout");
            return false;
        }
        final AccountLogoutHelper service = AccountLogoutHelper.getInstance(application);
        return service.checkUserLogout();
    }

    /**
     * Passes openAD on as initCore's singleProcess argument, with gameAPI fixed to true.
     */
    public static void init2(Application app, boolean openAD) {
        initCore(app, openAD, true);
    }

    public static long getLongFromStorage(String key) {
        return DeviceIdManager.getInstance().getLongValue(key);
    }

    /**
     * Must run only after sdkReady is true. Earlier, setUserIdentity would just store the id again
     * and the following null assignment would then discard it.
     */
    private static void flushPendingUserId() {
        if (!TextUtils.isEmpty(pendingUserId)) {
            setUserIdentity(pendingUserId);
            pendingUserId = null;
        }
    }

    public static void onAppForeground() {
        AttributionManager.getInstance().onAppForeground();
    }

    public static void preLoadHighEcpmAd() {
        if (!isSdkReady()) {
            YgLog.warn(null, "请先初始化再调用 preLoadHighEcpmPoolAd");
            return;
        }
        PreLoader.getInstance().preLoadHighEcpmPool();
    }

    /**
     * Reads the login state live from AppModeManager, unlike the snapshot initWithConfig stores in
     * SdkRuntimeState.
     */
    public static boolean isLoggedIn() {
        return AppModeManager.getInstance().isLoggedIn();
    }

    public static void saveTokenWithExpiry(String token, long expire) {
        StatManager.getInstance(application).saveWithExpiry(token, expire);
    }

    public static void attachSplash(Activity activity, SplashPage splashActivity) {
        AppModeManager.getInstance().attachSplash(activity, splashActivity);
    }

    @MainThread
    public static void initWithConfig(Application app, YGSdkParams config) {
        application = app;
        final boolean main = shouldInit(app);
        if (!main) return;
        SceneAdSdk.config = config;

        YgLog.setDebugEnabled(config.isDebug());
        ContextHolder.init(app);
        AttributionManager.getInstance().init();

        // The local flag is the negation of isArchAOr63, so the user agent is set up here only
        // when isArchAOr63 returns true.
        boolean isMainProcess = !SystemArchChecker.ArchRangeChecks.isArchAOr63();
        if (!isMainProcess) DeviceInfo2.initUserAgent(application);

        // Setting initializing before initLibraries makes a later initSdk skip initLibraries and
        // opens the lenient guards.
        if (!sdkReady) {
            initializing = true;
            initLibraries();
        }

        // Stores a one-time snapshot of the login state; it is not updated here later.
        final boolean login = AppModeManager.getInstance().isLoggedIn();
        SdkRuntimeState.setLoginState(login);

        if (isMainProcess(application)) {

                // The flag is checked first because initOaid throws IllegalStateException when
                // needInitOaid is off. loadUserInfo itself returns early when already logged in.
                if (config.isNeedInitOaid() && !SystemArchChecker.ArchRangeChecks.isOutOfRange()) {
                    initOaid();
                }
                loadUserInfo();
        }

    }

    /**
     * Two paths. Without a header handler it builds prdid, platform and both signature fields
     * itself. With one, it starts from the handler's headers and fills a signature field only when
     * the handler did not set it, so values from the handler win. An empty device id gives "" for
     * both signatures.
     */
    public static JSONObject buildSignedPayload() {
        if (config == null || config.getRequestHeaderHandler() == null) {
            final JSONObject out = new JSONObject();
            final String deviceId = DeviceInfo2.getDeviceId(application);
            // If the basic fields fail, the object is returned without signatures. Otherwise a
            // failure while encoding is caught separately, and prdid and platform are still
            // returned.
            try {
                out.put("prdid", getProductId());
                out.put("platform", "android");
            } catch (JSONException e) {
                e.printStackTrace();
                return out;
            }
            try {
                out.put("signatureD", !TextUtils.isEmpty(deviceId) ? DeviceIdEncoder.encode(deviceId) : "");
                out.put("signatureWebD", !TextUtils.isEmpty(deviceId) ? Convert.encrypt(deviceId) : "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return out;
        }

        final JSONObject body = config.getRequestHeaderHandler().buildHeaders();

        final String deviceId = DeviceInfo2.getDeviceId(application);
        try {
            if (!body.has("signatureWebD")) {
                body.put("signatureWebD", !TextUtils.isEmpty(deviceId) ? Convert.encrypt(deviceId) : "");
            }
            if (!body.has("signatureD")) {
                body.put("signatureD", !TextUtils.isEmpty(deviceId) ? DeviceIdEncoder.encode(deviceId) : "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return body;
    }


    public static void logEvent(String page, String type, String id, String url) {
        AdExposureReporter.report(page, type, id, url);
    }

    /**
     * Cached by getProcessName, so only the first non-empty lookup hits AppHelper2.
     */
    public static String getCurrentProcessName() {
        return getProcessName(application);
    }


    /**
     * A non-empty device id in the custom params overrides the one the platform reports.
     */
    public static String getDeviceId(Context context) {
        final String deviceId = getParamsBuilder().getDeviceId();
        if (!TextUtils.isEmpty(deviceId))
            return deviceId;
        return DeviceInfo2.getDeviceId(context);
    }

    @Deprecated
    public static void showLogoutDialog(final Activity activity) {
        if (!isInitializing() && !isSdkReady()) {
            YgLog.warn(null, "请先初始化再调用 onlyCheckUserLogout");
            return;
        }
        final AccountLogoutHelper service = AccountLogoutHelper.getInstance(activity);
        // The result arrives in a callback, and the tip page opens only for a positive result; a
        // negative result does nothing.
        service.queryLogoutState(needLogout -> {
            // 已注销则弹出提示页
            if (needLogout) {
                LogoutTipActivity.start(activity);
            }
        });
    }

    /**
     * SDK 初始化
     *
     * @param app    Application 实例
     * @param config APP 配置参数
     */
    @MainThread
    public static void initSdk(final Application app, final YGSdkParams config) {
        // init2 runs on every call, even when already ready, and so resets application and the
        // AppModeManager setup. Everything after the sdkReady check runs only once.
        init2(app, false);
        if (sdkReady) return;

        // 调试模式下校验渠道号为数字
        if (config.isDebug()) {
            // In debug mode a non-numeric channel such as "abc" makes Integer.parseInt throw
            // NumberFormatException out of initSdk. An empty channel is skipped.
            String unAvailable = config.getChannel();
            if (!TextUtils.isEmpty(unAvailable)) {
                Integer.parseInt(unAvailable);
            }
        }

        Utils.init(app);
        application = app;

        YgLog.setDebugEnabled(config.isDebug());
        // Unlike initWithConfig, config is stored before the process check, so it is also set in
        // processes shouldInit rejects.
        SceneAdSdk.config = config;
        ContextHolder.init(app);
        AdGuideStore.init(app);
        SystemClock.currentThreadTimeMillis();

        final boolean isMainProcess = shouldInit(app);
        // In a rejected process initSdk stops here, so sdkReady stays false there.
        if (!isMainProcess) return;

        bypassHiddenApiRestriction();

        AttributionManager.getInstance().init();

        DeviceInfo2.initUserAgent(application);

        if (!initializing) {
            // 防止init和initWithConfig连着调用造成重复初始化问题
            initLibraries();
        }


        // Config refresh is set up before SdkRuntimeState and the ad config cache take the config.
        ConfigRefresher.getInstance().init(application, config);

        SdkRuntimeState.applyConfig(config);
        AdConfigCache.init();

        // The stored position config is cleared before the position and callback configs are
        // requested again.
        AdConfigManager3.getInstance().cleanConfig();

        AdConfigManager3.getInstance().fetchPositionConfigs();

        AdConfigManager3.getInstance().fetchCallbackConfigs();


        ImageOptions.init(application);

        AdSourceManager.init(config);

        // Set before the main-process work and flushPendingUserId, both of which need a ready SDK
        // (checkInit, setUserIdentity).
        sdkReady = true;
        initializing = false;

        if (isMainProcess(application)) {
            StatManager.getInstance(app).onMainProcessInit();
            ProcessLifecycleObserver.init();
            initAsync(app);
            ThreadDispatcher.start(application);
        }
        // A negative channel type leaves AdChannelManager unchanged.
        if (config.getAdChannelType() >= 0) {
            final AdChannelManager service = AdChannelManager.getInstance();
            service.setChannelType(config.getAdChannelType());
        }

        // 接入小游戏SDK
        if (!TextUtils.isEmpty(config.getCsjGameAppId())) {
            initCsjGame();
        } else
            YgLog.warn(null, "未配置CSJ小游戏 AppId，跳过CSJ 小游戏初始化");

        // Applies the last user id passed to setUserIdentity before sdkReady.
        flushPendingUserId();
        AdClickInstallTracker.getInstance().startScan();
        // These extra checks run only when config.isDebug() is true.
        if (SceneAdSdk.isAdStatsEnabled()) {
            DebugTools.initCheck(app);
            PermissionHelper.checkAll(app);
        }

        //开启网络改变监听
        final NetStateListener stateListener = new NetStateListener();
        stateListener.register(app);
    }


    /**
     * 加载广告
     *
     * @param position 广告位
     * @param callback 回调
     */
    public static void loadAdWithListener(String position, AdLoadListener callback) {
        // No init guard; it forwards straight to AttributionManager.
        AttributionManager.getInstance().loadAd(position, callback);
    }

    public static String getChannelId() {
        return getChannelIdOrDefault(application);
    }

    public static void setUserTag(String tag) {
        StatManager.getInstance(application).setUserTag(tag);
    }

    /**
     * Starts a WeChat login through the registered WeChatService; the result goes to the listener.
     */
    public static void fetchUserInfo(Context context, ActionListener listener) {
        ServiceLocator.getService(WeChatService.class).startWeChatLogin(context, ONE, listener);
    }

    /**
     * "Default" when there is no config yet or info collection is on; "InfoClear" only when a
     * config turns it off.
     */
    public static String getDataStrategy() {
        if (config == null || config.isInfoCollectEnabled()) {
            return "Default";
        }
        return "InfoClear";
    }

    /**
     * Returns 0 when the user service or its cached user is missing.
     */
    public static int getMustangUserCount() {
        final UserService service = ServiceLocator.getService(UserService.class);
        if (service != null) {
            final UserInfo userInfo = service.getUserInfo();
            if (userInfo != null) {
                return userInfo.getMustangUserNum();
            }
        }
        return 0;
    }

    /**
     * Builds a route such as {"type":"webview","param":{"htmlUrl":host + agreement
     * path,"withHead":true}} and hands its string to LaunchRouter. Any error is printed and
     * swallowed.
     */
    public static void openLogoutPage(Activity context) {
        if (!isSdkReady()) {
            YgLog.warn(null, "请先初始化再调用 openLogoutPage");
            return;
        }
        try {
            JSONObject jo = new JSONObject();
            jo.put("type", "webview");
            JSONObject joo = new JSONObject();
            joo.put("htmlUrl", ApiHelper.getHost() + "scenead-frontend/logout/agreement?appname=" + AppUtils.getAppName());
            joo.put("withHead", true);
            jo.put("param", joo);
            LaunchRouter.openRoute(context, jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the config's debug flag and false before any config. Debug MMKV logging, debug
     * channel override and the permission checks all key off this.
     */
    public static boolean isAdStatsEnabled() {
        if (config == null) return false;
        return config.isDebug();
    }

    public static void postEvent(String type, String content) {
        // The payload travels on the default EventBus, wrapped with key 0.
        EventBus.getDefault().post(new KeyedSparseList(0, new EventPayload(type, content)));
    }

    public static boolean isEnabledFlag() {
        return enabledFlag;
    }


    public static CustomParams getParamsBuilder() {
        return paramsBuilder;
    }

    /**
     * 获取GM配置
     *
     * @param gmKey   gmKey
     * @param gmValue gm默认值
     * @param cb      结果回调
     */
    public static void fetchConfig(String gmKey, String gmValue, ContentRequester.ResponseCallback cb) {
        // When the service is missing, the callback gets a failure with code "-9999" and an empty
        // JSON object at once, and a null callback is skipped.
        final ContentRequester client = ServiceLocator.getService(ContentRequester.class);
        if (client == null) {
            if (cb != null) {
                cb.onResult(false, "-9999", "初始化服务异常", new JSONObject());
            }
            return;
        }
        client.fetchConfig(gmKey, gmValue, cb);
    }

    public static Application getApplication() {
        // Falls back to Utils.getApp when no Application has been passed in yet.
        return application == null ? Utils.getApp() : application;
    }

    public static long getTimestamp() {
        final ContentRequester client = ServiceLocator.getService(ContentRequester.class);
        // Returns 0 when the service is missing.
        if (client == null) return 0L;
        return client.getTimestamp();
    }

    public static String getStringFromGm() {
        final ContentRequester client = ServiceLocator.getService(ContentRequester.class);
        // Returns null when the service is missing.
        if (client == null) return null;
        return client.getGmString();
    }

    public static boolean isNotBlocked() {
        // getNetMode returns 1 without a config, so this is false until a config is set.
        return getNetMode() != 1;
    }

    @Deprecated
    public static void reportDeprecatedError() {
        AttributionManager.getInstance().reportSimpleBehavior(6);
    }

    public static void reportEvent(int event, String message) {
        // Example: reportEvent(3, "x") reaches reportBehavior, while reportEvent(10, "x") does
        // nothing.
        if (event == 5 || event == 6 || event == 7 ||
                event == 10 || event == 10029 || event == 10030) { // 这些事件不上报
        } else {
            AttributionManager.getInstance().reportBehavior(event, message);
        }
    }

    public static void bindListener(String name, AdSourceListener listener) {
        AdSourceManager.getInstance().bindListener(name, listener);
    }

    public static String getProcessName(Context context) {
        // Only the first non-empty result is kept. Later calls with another context still return
        // the cached name.
        if (TextUtils.isEmpty(processName))
            processName = AppHelper2.getProcessName(context);
        return processName;
    }

    public static void initCore(Application application, boolean singleProcess, boolean gameAPI) {
        SceneAdSdk.application = application;
        // Only records the application and the mode flags; the heavy setup is in initLibraries and
        // initSdk.
        AppModeManager.getInstance().setup(singleProcess, gameAPI);
    }

    /**
     * 注册回调，获取广告被点击等动作
     *
     * @param callback 回调
     */
    public static void registerCallback(AdCallback callback) {
        AttributionManager.getInstance().registerCallback(callback, false);
    }

    public static void setLogLevel(int level) {
        Logger.setLogLevel(level);
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }

    public static boolean isGmReady() {
        final ContentRequester client = ServiceLocator.getService(ContentRequester.class);
        if (client == null) return false;
        return client.isReady();
    }

    public static void trackEvent(String name, JSONObject attributes) {
        // Lenient guard: allowed during initWithConfig's initializing window.
        if (!isInitializing() && !isSdkReady()) {
            YgLog.warn(null, "请先初始化再调用 SceneAdSdk.track");
            return;
        }
        final Analytics sa = Analytics.getInstance();
        sa.track(name, attributes);
    }

    public static String getAppKey() {
        return config.getAppKey();
    }

    /**
     * The timestamp is added before signing, so the signature covers it. Fields added by
     * ParamsDecorator come after and are not part of the signed input. A JSONException leaves
     * whatever was built so far.
     */
    public static String buildSignedJson(Context context) {
        final JSONObject object = ApiHelper.getBaseParams(context);

        try {
            object.put("timestamp", System.currentTimeMillis());
            object.put("signature", Convert.sign(object));
            ParamsDecorator.decorate(object);
        } catch (JSONException ignored) {
        }

        return object.toString();
    }

    public static void checkUserLoaded() {
        // Loads the user only when the service exists and no user is cached yet.
        final UserService service = ServiceLocator.getService(UserService.class);
        if (service == null) return;
        final UserInfo info = service.getUserInfo();
        if (info != null) return;

        loadUserInfo();
    }


    public static void openUrl(Context context, String url) {
        LaunchRouter.openRoute(context, url);
    }

    public static void flushPendingLogs() {
        // Throws through checkInit before sdkReady.
        checkInit();
        config.getLogFlusher().flush();
    }

    public static String getChannel() {
        // Returns the sub-channel, which differs from getChannelId.
        if (config != null) return config.getSubChannel();
        return "";
    }

    public static YGSdkParams getConfig() {
        return config;
    }


    //游戏SDK
    private static void initCsjGame() {
        // Runs only in the main process or a ":miniapp" process. For a package "com.example.app",
        // "com.example.app" and "com.example.app:miniapp1" pass, and "com.example.app:push" is
        // skipped.
        final String packageName = application.getPackageName();
        final String currentProcessName = getCurrentProcessName();
        boolean result =
                currentProcessName.equals(packageName) ||
                        currentProcessName.startsWith(packageName + ":miniapp");

        if (!result) {
            YgLog.warn(null, "非指定进程 ，不初始化csj游戏 SDK : " + currentProcessName);
            return;
        }
        YgLog.info(null, "开始初始化CSJ 小游戏sdk " + currentProcessName);
        GameSdkInitializer sdk = null;
        try {
            // Loaded by name, so a missing game module only logs an error and leaves sdk null,
            // which skips init.
            final Class<?> cls = Class.forName("com.talratra.guang.adsource.csjgame.CSJGameSDK");
            sdk = (GameSdkInitializer) cls.newInstance();
        } catch (Exception e) {
            YgLog.error(null, "请添加 csjgame 依赖");
        }
        if (sdk != null) {
            sdk.init(application);
        }
    }


    public static String transformValue(String value) {
        return ValueTransformer.transform(value);
    }

    public static void setCustomUserId(String id) {
        customUserId = id;
    }

    public static boolean checkAppUnusableOffline() {
        // Returns false before init without running the offline check.
        if (!isInitializing() && !isSdkReady()) {
            YgLog.warn(null, "请先初始化再调用 checkAppUnusableOffline");
            return false;
        }
        final AppUsableChecker checker = AppUsableChecker.getInstance();
        return checker.checkOffline();
    }

    private static void checkInit() {
        // Throws an unchecked exception for callers that need a completed initSdk.
        if (!sdkReady) {
            throw new RuntimeException("please call the init() method first!");
        }
    }

    private static void loadUserInfo() {
        // Skips the network fetch when AppModeManager reports a login. Both the success and the
        // error path notify the login callback, the latter with null.
        if (AppModeManager.getInstance().isLoggedIn()) {
            return;
        }
        ServiceLocator.getService(UserService.class).fetchUserInfo(new RequestCallbacks.SuccessListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                YgLog.info("ygsdk_USER", "login result : " + info.toString());
                YgLog.info("ygsdk_USER", "账号创建成功 : " + info.toString());
                if (SceneAdSdk.getLoginCallback() != null)
                    SceneAdSdk.getLoginCallback().onUserInfo(info);
            }
        }, new RequestCallbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                YgLog.error("ygsdk_USER", "账号创建失败 : " + error.getMessage());
                if (SceneAdSdk.getLoginCallback() != null)
                    SceneAdSdk.getLoginCallback().onUserInfo(null);
            }
        });
    }


    public static int getNetMode() {
        // Returns 1 when no config is set.
        return config == null ? 1 : config.getNetMode();
    }

    public static String getProductId() {
        if(config != null){
            return config.getPrdid();
        }
        return "";
    }

    public static void setOaidValue(String oaidValue) {
        final DeviceIdManager instance = DeviceIdManager.getInstance();
        instance.setOaid(oaidValue);
    }

    public static void requestImei() {
        // Throws unless the config enables IMEI requests; initAsync checks that flag before
        // calling.
        if (!config.isNeedRequestIMEI()) {
            throw new IllegalStateException("请先设置 SceneAdParams.builder().needRequestIMEI(true)");
        }
        final DeviceIdManager instance = DeviceIdManager.getInstance();
        instance.requestImei(application);
    }

    public static boolean checkPermissionFor(String permission) {
        return PermissionHelper.hasPermission(application, permission);
    }

    public static Activity getTopActivity() {
        return ActivityTracker.getTopActivity();
    }

    public static void flushPendingEvents() {
        Analytics.getInstance().flush();
    }

    public static void addUserListener(UserInfoListener listener) {
        final UserService service = ServiceLocator.getService(UserService.class);
        service.addUserInfoListener(listener);
    }

    @Nullable
    public static UserManagerService getUserManager() {
        // Null before sdkReady or when no LifecycleCallbacks service is registered. The service
        // found is returned as the UserManagerService.
        if (!sdkReady) return null;
        final LifecycleCallbacks service = ServiceLocator.getService(LifecycleCallbacks.class);
        if (service != null) return service;
        return null;
    }

    public static String getAliUserId2() {
        final UserService service = ServiceLocator.getService(UserService.class);
        // Returns null when the service or the cached user is missing.
        if (service != null && service.getUserInfo() != null) {
            return service.getUserInfo().getAliUserId();
        }
        return null;
    }

    public static BigDecimal getRevenue() {
        return RevenueManager.getInstance().getRevenue();
    }

    // 初始化第三方库及基础服务
    private static void initLibraries() {

        // Utils and MMKV are initialized before ServiceLocator and the registries. config is
        // dereferenced below without a check, so it must already be set, which both init paths do.
        Utils.init(application);
        MMKV.initialize(application);

        if (isAdStatsEnabled()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }

        ServiceLocator.init(application);
        ClassRegistry.registerAll();
        ClassMappingRegistry.registerAll();
        final LogConfigE[] logConfigs = config.getLogConfig();
        // Without a log config in the params, the cached debug log configs are used.
        if (logConfigs == null) {
            final LogConfigE[] defaultConfig = DebugTools.getCacheLogConfigs();
            LogManager.getInstance().setConfigs(defaultConfig);
        } else {
            LogManager.getInstance().setConfigs(logConfigs);
        }

        final boolean isMainProcess = isMainProcess(application);

        // The activity tracker and foreground tracker are registered only in the main process.
        if (isMainProcess) {
            final ActivityTracker tracker = new ActivityTracker(config);
            application.registerActivityLifecycleCallbacks(tracker);
            application.registerActivityLifecycleCallbacks(ForegroundTracker.getInstance());
        }

        StatManager.getInstance(application).init();

        if (isMainProcess && config != null) {
            // Lifecycle and background monitoring start only in the main process and only when the
            // config enables them.
            if (config.isLifecycleMonitorEnabled()) {
                application.registerActivityLifecycleCallbacks(new ActivityMonitorCallbacks());
                BackgroundMonitor.init();
                BackgroundMonitor.start();
            }
        }

        if (config != null) {
            ErrorReporter.debugMode = config.isDebug();
        }

        ExceptionCollector.init(application);

        new ActivationReporter().report();

        AdConfigManager3.getInstance().updateDbState();

        NetworkConfig.apply(config.getNetworkOption());
    }

    public static void registerSuperProperties(JSONObject superProperties) {
        if (!isInitializing() && !isSdkReady()) {
            YgLog.warn(null, "请先初始化再调用 SceneAdSdk.registerSuperProperties");
            return;
        }
        final Analytics sa = Analytics.getInstance();
        sa.registerSuperProperties(superProperties);
    }

    /**
     * Takes the part of the process name after its last colon, or the whole name when there is
     * none, and rejects the process when that part is contained in "filedownloader". Example:
     * "com.example.app:filedownloader" gives false and "com.example.app" gives true. Any exception
     * leaves true.
     */
    private static boolean shouldInit(Application app) {
        boolean main = true;
        try {
            final String processName = SceneAdSdk.getCurrentProcessName();

            // filedownloader 子进程不做初始化
            if (processName != null && "filedownloader".contains(processName.replaceAll(".*:(.*)", "$1"))) {
                main = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return main;
    }

    /**
     * Android 9 及以上，通过反射关闭隐藏 API 的警告
     */
    private static void bypassHiddenApiRestriction() {

        if (Build.VERSION.SDK_INT < 28) return;

        // Each reflective step has its own try block, so a failure in the first still lets the
        // second run.
        try {
            final Class<?> pkgParserPkgCls = Class.forName("android.content.pm.PackageParser$Package");
            final Constructor<?> pkgParserPkgCstr = pkgParserPkgCls.getDeclaredConstructor(String.class);
            pkgParserPkgCstr.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> aClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = aClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);

            // 将 ActivityThread 的 mHiddenApiWarningShown 置为 true
            Field field = aClass.getDeclaredField("mHiddenApiWarningShown");
            field.setAccessible(true);
            field.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setCacheListener(int location, CacheLocationListener listener) {
        AdCacheMonitor.setListener(location, listener);
    }

    public static SceneAdController getController() {
        return SceneAdController.getInstance();
    }

    /**
     * Priority: the config channel, then in debug mode a non-null channel from the debug panel,
     * then the channel read from the context when still empty, and finally "0". Example: no config
     * and nothing readable gives "0". With a null context only the config value or "0" is
     * possible.
     */
    public static String getChannelIdOrDefault(Context context) {
        String channel;
        if (config != null) {
            channel = config.getChannel();
        } else {
            channel = null;
        }
        if (context != null) {
            // 调试模式下优先使用调试面板设置的渠道
            if (isAdStatsEnabled()) {
                final String debugChannel = DebugTools.getChannel();
                if (debugChannel != null) {
                    channel = debugChannel;
                }
            }
            if (TextUtils.isEmpty(channel)) {
                channel = ChannelReader.readChannel(context);
            }
        }
        return TextUtils.isEmpty(channel) ? "0" : channel;
    }

    public static void fetchConfigGroup(String gmKey, ContentRequester.ResponseCallback cb) {
        // Fails fast like fetchConfig, with "-9999" and an empty JSON object, when the service is
        // missing.
        final ContentRequester client = ServiceLocator.getService(ContentRequester.class);
        if (client == null) {
            if (cb != null) {
                cb.onResult(false, "-9999", "初始化服务异常", new JSONObject());
            }
            return;
        }
        client.fetchConfigGroup(gmKey, cb);
    }

    public static void handleActivity(Activity activity) {
        AppModeManager.getInstance().handleActivity(activity);
    }

    public static void unregisterCacheListener(@NonNull CacheListener l) {
        AdCacheMonitor.unregister(l);
    }

    public static void bindAdCacheMonitor(@Nullable LifecycleOwner l, @NonNull CacheListener listener) {
        AdCacheMonitor.register(l, listener);
    }

    @Deprecated
    public static void checkUserLogoutNow(Activity activity) {
        if (!isInitializing() && !isSdkReady()) {
            // Lenient guard; when it passes, the helper both checks and shows the logout UI
            // itself.
            YgLog.warn(null, "请先初始化再调用 checkUserLogout");
            return;
        }
        AccountLogoutHelper service = AccountLogoutHelper.getInstance(activity);
        service.checkAndShowLogout(activity);
    }

    /**
     * 展示插屏广告（需要时先预加载）
     */
    public static void showAdAndNotify(Activity activity, InterstitialCallback callback) {
        final InterstitialAdService s = ServiceLocator.getService(InterstitialAdService.class);
        // Always asks for a preload when needed; the service is not null-checked.
        s.showInterstitial(activity, true, callback);
    }

    public static void clearCache() {
        StatManager.getInstance(application).clearCache();
    }

    /**
     * 初始化异步需要执行的任务，子线程操作
     */
    private static void initAsync(Application app) {
        // Runs on a ThreadUtils3 worker. OAID and IMEI are gated by their config flags because
        // their methods throw otherwise. When initWithConfig already ran in the main process, OAID
        // init and user loading can be requested a second time here.
        ThreadUtils3.execute(() -> {

            if (config != null && config.isNeedInitOaid()) {
                initOaid();
            }

            if (config != null && config.isNeedRequestIMEI()) {
                requestImei();
            }

            if (config != null) {
                loadUserInfo();
            }

            HeartbeatManager.start();

            Log.i("MTS", "channel = " + getChannelId()
                    + " ; deviceId = " + getDeviceId(app));

        });
    }

    public static void setConfig(YGSdkParams config){
        // Replaces config without any init steps or flag changes.
        SceneAdSdk.config = config;
    }

    public static ActionListener getLoginCallback() {
        return loginCallback;
    }

    public static boolean hasToken() {
        // False for a null holder or an empty token.
        return tokenInfo != null && !TextUtils.isEmpty(tokenInfo.getToken());
    }

    public static String getCurrentUserId() {
        // Null when the service or the cached user is missing.
        String userId = null;
        final UserService service = ServiceLocator.getService(UserService.class);
        if (service != null) {
            final UserInfo user = service.getUserInfo();
            if (user != null) {
                userId = user.getUserId();
            }
        }
        return userId;
    }

    public static boolean isInitializing() {
        return initializing;
    }

    public static AccessToken getTokenInfo() {
        return tokenInfo;
    }

    public static void setPrivacyMode(boolean isPrivate) {
        // Does nothing without a config. Otherwise it calls AdSourceManager.init(config) again and
        // uses the returned manager.
        if (config == null) return;
        AdSourceManager.init(config).setPersonalizedAd(isPrivate);
    }

    public static void onActivityReady(Activity activity) {
        AppModeManager.getInstance().onActivityReady(activity);
    }

    public static int getUserNum() {
        // Throws through checkInit before sdkReady.
        checkInit();
        return config.getUserNum();
    }

    public static void initOaid() {
        // Throws IllegalStateException unless needInitOaid is set. The completion Runnable passed
        // on is empty.
        if (!config.isNeedInitOaid()) {
            throw new IllegalStateException("请先设置 SceneAdParams.builder().needInitOaid(true)");
        }
        final OaidHelper manager = OaidHelper.getInstance(application);
        manager.init(application, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void notifyActivityShown(Activity activity) {
        // Throws through checkInit before sdkReady, then gives the activity to every ad source in
        // list order.
        checkInit();

        final List<PersonalizedAdSdk> ssps = AdSourceManager.getInstance().getAdSources();
        for (int i = 0; i < ssps.size(); i++) {
            ssps.get(i).onActivityAttached(activity);
        }
    }

    public static void setLoginCallback(ActionListener listener) {
        // Stored for loadUserInfo and also registered with the WeChatService, which is not
        // null-checked.
        SceneAdSdk.loginCallback = listener;
        final WeChatService service = ServiceLocator.getService(WeChatService.class);
        service.registerCallback(listener);
    }

    public static boolean registerLaunchCallback(RequestInfo2 callback) {
        final AppModeManager manager = AppModeManager.getInstance();
        return manager.registerLaunchCallback(callback);
    }

    public interface ReadyCallback {
        void onReady();
    }

}

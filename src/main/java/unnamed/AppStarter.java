/*
 * Runs app startup through three entry points on one shared instance. onAppCreate initializes
 * MMKV, pre-initializes Umeng, registers the request status callback and the lifecycle monitor.
 * init(config) stores the launch config, initializes the SDK and registers Sensors super
 * properties. The analytics chain in initSensorsAnalytics (launch tracking, full Umeng and crash
 * setup, optional activation, startup and tracking components, user identity and profile) is
 * guarded by the static initialized flag and runs from start, or from init when the secondary flag
 * is set. init must come before start because the launch path writes mainActivity into the stored
 * config.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用启动管理器
 * <p>
 * 负责应用启动流程的统一管理，包括启动配置、流程控制、初始化调度等
 */
public class AppStarter {
    private final Application application;

    /**
     * 应用初始化标志位
     */
    private static boolean initialized = false;

    /**
     * 应用启动配置
     */
    private AppConfig launchConfig;

    /**
     * Built when AppStarter is first loaded, through the holder's own eager INSTANCE, so
     * getInstance always returns that one object.
     */
    private static final AppStarter instance = SingletonHolder.getInstance();

    public static class SingletonHolder {
        private static final AppStarter INSTANCE = new AppStarter();

        private SingletonHolder() {
        }

        public static AppStarter getInstance() {
            return INSTANCE;
        }
    }

    // 私有构造函数
    private AppStarter() {
        // Read once here, so AppHelper must already hold the Application when this class is first
        // touched.
        this.application = AppHelper.getApplication();
    }

    /**
     * 初始化友盟SDK相关配置
     */
    private void initUmengSdk() {
        String appKey;
        String channel;

        // Umeng logging follows FeatureFlags.isNightMode(), the same flag that later picks the
        // crash build version, gates the SDK device id and answers the status callback.
        UMConfigure.setLogEnabled(FeatureFlags.isNightMode());

        // The Umeng app key comes from manifest meta-data under a key from StringDecoder;
        // initCrashReporting repeats the same lookup.
        appKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        channel = String.valueOf(ChannelUtils.getChannel(application));

        // 友盟统计SDK的预初始化操作
        UMConfigure.preInit(application, appKey, channel);
        // Only preInit runs here; UMConfigure.init follows later in initCrashReporting, once start
        // or init reaches the analytics chain.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 初始化SensorsData分析SDK
     */
    private void initSensorsAnalytics() {
        String deviceId;

        // 第一步：记录应用启动事件
        trackAppLaunch();

        initCrashReporting();

        // 第二步：尝试激活应用
        ComponentManager.Companion manager = ComponentManager.Companion;
        // Activation needs both a non-empty activation parameter and AppSettings reporting not
        // expired, while openApp runs either way.
        if (!TextUtils.isEmpty(manager.getInstance().getConfigProvider().getActivationParam())) {
            if (!AppSettings.getInstance().isExpiredByDate()) {
                manager.getInstance().getAppProvider().activate();
            }
        }
        manager.getInstance().getAppProvider().openApp();


        // 第三步：通知启动组件
        manager.getInstance().getStartupProvider().onStartup();

        // 第四步：设置用户关联ID
        deviceId = DeviceIdHelper.getDeviceId(AppHelper.getApplication());
        // The Sensors id is settingName33, a StringDecoder piece, then the device id; start
        // repeats this identical identify call after enabling collection.
        SensorsDataAPI.sharedInstance().identify(AppConstants4.settingName33 + StringDecoder.decode(new byte[]{},
                new byte[]{}) + deviceId);

        // 第五步：设置用户属性
        try {
            JSONObject profileObj = new JSONObject();
            // TextUtils.isEmpty covers null and empty, so charAt(length - 1) never runs on an
            // empty id.
            if (!TextUtils.isEmpty(deviceId)) {
                // 取最后一个字符作为校验位
                char checkChar = Character.toLowerCase(deviceId.charAt(deviceId.length() - 1));
                // Example: for device id ab3F, checkChar is f; both numeric codes come from
                // CodeChecker and are sent beside it.
                int verifyCode = CodeChecker.charCheckDigit(checkChar);
                int checkCode = CodeChecker.decodeCode(deviceId);

                profileObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), checkChar);
                profileObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), verifyCode);
                profileObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), checkCode);
            }
            // 添加手机品牌信息
            profileObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
            // Any exception while building the profile, including from CodeChecker, skips this
            // setProfile call, so the manufacturer is not sent either.
            SensorsTracker.setProfile(profileObj, true);
        } catch (Exception e) {
        }

        // 第六步：启动统计组件
        ComponentManager.Companion.getInstance().getTrackProvider().startTracking(application);
    }

    /**
     * 构建请求配置并注册状态回调
     */
    private void initPushChannel() {
        RequestBuilder2 requestBuilder = RequestBuilder2.newBuilder().setCacheEnabled(false).setRetryCount(0).setTimeout(7).setAppKey(StringDecoder.decode(new byte[]{}, new byte[]{})).build();
        CallbackRegistry.register(new BaseStatusCallback(requestBuilder) {
            @Override
            public boolean handleResult(int code, @Nullable String message) {
                // Ignores code and message; the answer depends only on FeatureFlags.isNightMode().
                return FeatureFlags.isNightMode();
            }
        });
    }

    /**
     * 启动应用主界面
     */
    private void launchMainPage() {
        ComponentManager.Companion manager = ComponentManager.Companion;
        // This path sets SDK mode true before initSdk, while trackAppLaunch sets it false before
        // startSdk; both point the stored config's mainActivity at MainActivity first.
        manager.getInstance().getSdkProvider().setSdkMode(application, true);

        new FeatureFlags2().setCoreFlags();

        launchConfig.mainActivity = MainActivity.class;

        manager.getInstance().getSdkProvider().initSdk(application, launchConfig);

        if (FeatureFlags.isNightMode()) {
            manager.getInstance().getSdkProvider().setSdkDeviceId(DeviceIdHelper.getDeviceId(application));
        }

        manager.getInstance().getServiceProvider().setupServices(application);
    }

    /**
     * 应用启动追踪
     */
    private void trackAppLaunch() {
        String channel;
        String channelFromConfig;

        // 优先使用配置中的渠道
        channelFromConfig = ComponentManager.Companion.getInstance().getConfigProvider().getConfigChannel();
        // A null or empty config channel falls back to ChannelUtils for the launch event.
        channel = !TextUtils.isEmpty(channelFromConfig) ? channelFromConfig : ChannelUtils.getChannel(AppHelper.getApplication());

        try {
            JSONObject eventParams = new JSONObject();
            eventParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ComponentManager.Companion manager = ComponentManager.Companion;

        manager.getInstance().getSdkProvider().setSdkMode(application, false);
        // launchConfig is set only by init, so init must have run before this path.
        launchConfig.mainActivity = MainActivity.class;

        manager.getInstance().getSdkProvider().startSdk(application, launchConfig);
        manager.getInstance().getLaunchProvider().onAppLaunch(AppHelper.getApplication());

        refreshServices();
    }

    /**
     * 初始化第三方服务
     */
    private void initServices() {
        ComponentManager.Companion.getInstance().getExtraProvider().startExtraServices();
    }


    /**
     * 获取单例实例
     *
     * @return AppStarter实例
     */
    public static AppStarter getInstance() {
        return instance;
    }

    /**
     * 初始化应用运行信息上报组件（友盟统计SDK）
     */
    private void initCrashReporting() {
        String appKey;
        String channel;
        String buildVersion;
        String versionCode = String.valueOf(AppInfo.getVersionCode(AppHelper.getApplication(), AppHelper.getApplication().getPackageName()));
        String versionName = AppInfo.getVersionName(AppHelper.getApplication(), AppHelper.getApplication().getPackageName());
        channel = String.valueOf(ChannelUtils.getChannel(AppHelper.getApplication()));

        // Example: with the flag on and getConfigInt returning 12, buildVersion is "12"; with it
        // off, it is settingVersion as text.
        buildVersion = FeatureFlags.isNightMode() ? Integer.toString(AppSettings.getInstance().getConfigInt()) : Integer.toString(AppConstants4.settingVersion);

        appKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
        UMConfigure.init(AppHelper.getApplication(), appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, AppConstants4.settingName52);


        UMCrash.setAppVersion(versionName, buildVersion, versionCode);

        // buildVersion is assigned once, which lets this anonymous callback capture it; each crash
        // callback returns a StringDecoder prefix plus that value.
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                return StringDecoder.decode(new byte[]{}, new byte[]{}) + buildVersion;
            }
        });

        // Gets the same channel, version name and build version that Umeng received.
        AnalyticsInitializer.getInstance().init(channel, versionName, buildVersion);
    }

    /**
     * 应用启动入口方法
     */
    public void start() {
        // Guards the whole chain: if init already set the flag, start returns here and also skips
        // enableDataCollect and the second identify.
        if (initialized) {
            return;
        }

        initialized = true;

        AppSettings.getInstance().enableFlag();

        // 初始化神策数据采集
        initSensorsAnalytics();
        // Collection is enabled only after the chain has identified the user and set the profile.
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().identify(AppConstants4.settingName33 + StringDecoder.decode(new byte[]{},
                new byte[]{}) + DeviceIdHelper.getDeviceId(AppHelper.getApplication()));
    }

    /**
     * 使用指定配置初始化应用
     *
     * @param config 应用启动配置
     */
    public void init(AppConfig config) {
        // Stored first because launchMainPage and any analytics run below write mainActivity into
        // it.
        launchConfig = config;
        ComponentManager.Companion manager = ComponentManager.Companion;
        manager.getInstance().getAppProvider().openApp();
        DisplayUtils.ensureInit(application);

        SensorsTracker.init(application);

        // 在空闲时执行的配置
        ThreadUtils2.postIdle(() -> {
            // Only the config refresh goes through runOnMainThreadSafe; clearPrefs runs directly
            // in the deferred task.
            ThreadUtils2.runOnMainThreadSafe(() -> {
                ComponentManager.Companion.getInstance().getConfigProvider().refreshConfig();
            });
            PrefsStore.clearPrefs();
        });

        // 启动主页面
        launchMainPage();

        // 设置神策全局属性
        try {
            JSONObject superProperties = new JSONObject();
            // These become Sensors super properties attached to later events; a JSONException from
            // either put leaves none registered by this call.
            superProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), manager.getInstance().getSdkProvider().getSDKVersionCode());
            superProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), manager.getInstance().getSdkProvider().getSdkVersionName());
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (JSONException e) {
            // 忽略异常
        }

        // With the secondary flag set, init runs the analytics chain itself and marks it done, so
        // a later start returns at once.
        if (AppSettings.getInstance().isSecondaryFlagSet()) {
            AppStarter.initialized = true;
            initSensorsAnalytics();
        }

        // 初始化其他服务
        initServices();
    }

    /**
     * 应用创建时的初始化
     */
    public void onAppCreate() {
        // 初始化MMKV
        MmkvManager.getInstance().initMmkv();
        // 初始化友盟SDK配置
        initUmengSdk();
        // 构建请求配置并注册状态回调
        initPushChannel();
        // 注册应用生命周期监听器
        AppLifecycleMonitor.getInstance().registerLifecycle(application);
    }

    public void refreshServices() {
        ComponentManager.Companion.getInstance().getServiceProvider().refreshServices();
    }
}

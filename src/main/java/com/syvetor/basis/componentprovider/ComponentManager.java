package com.syvetor.basis.componentprovider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.basis.componentprovider.main.IMainService;
import com.syvetor.basis.componentprovider.syh.ISyhInnerBuyService;
import com.syvetor.basis.componentprovider.syh.SyhInnerBuyService;
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean;
import com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService;
import com.syvetor.drama.datacenter.DataCenter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.ActivityStackManager;
import unnamed.AdComponent;
import unnamed.AdConfigManager;
import unnamed.AppContextHolder;
import unnamed.AppConfig;
import unnamed.AppConstants4;
import unnamed.AppHelper;
import unnamed.AppSettings;
import unnamed.AttributionManager;
import unnamed.ConfigRefresher;
import unnamed.DeviceIdHelper;
import unnamed.HeartbeatManager;
import unnamed.PhoneInfoUtils;
import unnamed.PrefsStore;
import unnamed.ResultCallback;
import unnamed.ResultCallback7;
import unnamed.SceneAdSdk;
import unnamed.SensorsTracker;
import unnamed.SingletonPrefs;
import unnamed.SystemInfoUtils;
import unnamed.TaskExecutor;
import unnamed.ThreadUtils2;
import unnamed.UniqueIdGenerator;
import unnamed.UpdateInfo;
import unnamed.UserInfo2;
import unnamed.UserInfoListener;

/**
 * The app's service hub: one manager, reached under every spelling its callers use, that hands out the provider of
 * each role. The modules' ARouter providers (main business, drama SDK adapter) are looked up by their interface; the
 * app-level roles are the small providers below.
 */
public class ComponentManager {

    /**
     * Created eagerly when the class loads. Every accessor and alias below returns this one
     * instance.
     */
    private static final ComponentManager MANAGER = new ComponentManager();

    /**
     * Companion and COMPANION are the same object, and INSTANCE and instance are the same manager.
     */
    public static final Companion Companion = new Companion();
    public static final Companion COMPANION = Companion;
    public static final ComponentManager INSTANCE = MANAGER;
    public static final ComponentManager instance = MANAGER;

    /**
     * The providers are made together with the manager and live for the whole process. Every
     * getter hands out these same objects.
     */
    private final MainService mainService = new MainService();
    private final MainComponent mainComponent = new MainComponent();
    private final BundleInfoProvider bundleInfoProvider = new BundleInfoProvider();
    private final AppProvider appProvider = new AppProvider();
    private final ConfigProvider configProvider = new ConfigProvider();
    private final StartupProvider startupProvider = new StartupProvider();
    private final TrackProvider trackProvider = new TrackProvider();
    private final SdkProvider sdkProvider = new SdkProvider();
    private final ServiceProvider serviceProvider = new ServiceProvider();
    private final LaunchProvider launchProvider = new LaunchProvider();
    private final ExtraProvider extraProvider = new ExtraProvider();
    private final LifecycleProvider lifecycleProvider = new LifecycleProvider();
    private final MdidProvider mdidProvider = new MdidProvider();
    private final IdentityProvider identityProvider = new IdentityProvider();
    private final AppComponent appComponent = new AppComponent();
    private final ConfigService configService = new ConfigService();
    private final ISyhInnerBuyService syhInnerBuyService = new SyhInnerBuyService();
    private final AccountService accountService = new AccountService();
    private final AppConfigProvider appConfig = new AppConfigProvider();
    private final AppLockProvider appLockProvider = new AppLockProvider();
    private final ComponentProxy componentProxy = new ComponentProxy();
    private final StatService statService = new StatService();
    private final AdServiceManager adServiceManager = new AdServiceManager();
    private final WithdrawComponent withdrawComponent = new WithdrawComponent();
    /**
     * Maps component id to host id. It is guarded by register's lock, and a later register of the
     * same component id replaces its host.
     */
    private final Map<Integer, Integer> components = new HashMap<>();

    /** The host's own component id; each module registers its component under it. */
    private static final int HOST_COMPONENT_ID = 0;

    /**
     * Private, so MANAGER stays the only instance.
     */
    private ComponentManager() {
    }

    public static ComponentManager getInstance() {
        return MANAGER;
    }

    public static ComponentManager get() {
        return MANAGER;
    }

    public static ComponentManager instance() {
        return MANAGER;
    }

    public static ComponentManager getInsUser() {
        return MANAGER;
    }

    /**
     * Returns the manager itself: callers that ask for a component get the hub.
     */
    public ComponentManager getComponent() {
        return this;
    }

    /**
     * Companion and Holder give the same manager to callers that reach it through those call
     * shapes.
     */
    public static final class Companion {

        public ComponentManager getInstance() {
            return MANAGER;
        }

        public ComponentManager getManager() {
            return MANAGER;
        }
    }

    public static final class Holder {

        public static ComponentManager getInstance() {
            return MANAGER;
        }
    }

    /** The main business module's provider, by its route (it implements the interface through its base class). */
    public IMainBusinessService getMainBusinessService() {
        // The route is looked up on every call, with nothing cached. A null result passes the cast
        // as null, which callers must check.
        return (IMainBusinessService) ARouter.getInstance().build("/main_business/service/main").navigation();
    }

    /** The drama/content SDK adapter ("/thridAd/provider/thridAdSdk"); null when ARouter finds no provider at that route. */
    public IThirdGGSdkService getGzThridggSdkService() {
        return ARouter.getInstance().navigation(IThirdGGSdkService.class);
    }

    /** The adapter's CSJ drama service. */
    public IThirdGGSdkService.DramaService getDramaProvider() {
        // All the role getters cast the same adapter object. Each throws ClassCastException if the
        // adapter lacks that role, and returns null when there is no adapter.
        return (IThirdGGSdkService.DramaService) getGzThridggSdkService();
    }

    public IThirdGGSdkService.DramaService getDramaService() {
        return getDramaProvider();
    }

    /** The adapter's video-feed service. */
    public IThirdGGSdkService.DrawService provideDramaService() {
        return (IThirdGGSdkService.DrawService) getGzThridggSdkService();
    }

    /** The adapter's Kuaishou drama service. */
    public IThirdGGSdkService.DramaKSService getDramaKSService() {
        return (IThirdGGSdkService.DramaKSService) getGzThridggSdkService();
    }

    public AccountService getAccountService() {
        return accountService;
    }

    public AccountService getUserService() {
        return accountService;
    }

    public AccountService getAccountProvider() {
        return accountService;
    }

    public AppConfigProvider getAppConfig() {
        return appConfig;
    }

    public MainService getMainService() {
        return mainService;
    }

    public MainService mainProvider() {
        return mainService;
    }

    public TaskExecutor getExecutorProvider() {
        // Not held here; this is the executor's own singleton.
        return TaskExecutor.getInstance();
    }

    public AppProvider getAppProvider() {
        return appProvider;
    }

    public ConfigProvider getConfigProvider() {
        return configProvider;
    }

    public StartupProvider getStartupProvider() {
        return startupProvider;
    }

    public TrackProvider getTrackProvider() {
        return trackProvider;
    }

    public SdkProvider getSdkProvider() {
        return sdkProvider;
    }

    public ServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    public LaunchProvider getLaunchProvider() {
        return launchProvider;
    }

    public ExtraProvider getExtraProvider() {
        return extraProvider;
    }

    public LifecycleProvider getLifecycleProvider() {
        return lifecycleProvider;
    }

    public MdidProvider getMdidProvider() {
        return mdidProvider;
    }

    public IdentityProvider getIdentityProvider() {
        return identityProvider;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public AccountService getProvider() {
        return accountService;
    }

    public BundleInfoProvider bundleInfoProvider() {
        return bundleInfoProvider;
    }

    public MainComponent getMainComponent() {
        return mainComponent;
    }

    public AppInfo getAppInfo() {
        return mainComponent.getInfo();
    }

    public ConfigService getConfigService() {
        return configService;
    }

    /** The ad layer: the ad slot of a position, and the ads its pool holds ready. */
    public AdComponent getAdComponent() {
        // Every ad getter below returns the same AdComponent singleton.
        return AdComponent.getInstance();
    }

    public AdComponent getAdProvider() {
        return AdComponent.getInstance();
    }

    public AdComponent getCacheProvider() {
        return AdComponent.getInstance();
    }

    public AdComponent getSyhService() {
        return AdComponent.getInstance();
    }

    public AppLockProvider getAppLockProvider() {
        return appLockProvider;
    }

    public ComponentProxy getComponentProxy() {
        return componentProxy;
    }

    public StatService getStatService() {
        return statService;
    }

    public AppComponent getHostInternals() {
        return appComponent;
    }

    public AdServiceManager getAdServiceManager() {
        return adServiceManager;
    }

    /**
     * Always 0, the host's id.
     */
    public int getComponentId() {
        return HOST_COMPONENT_ID;
    }

    /** Records a module's component under its host. */
    public synchronized void register(int hostId, int componentId) {
        // Keyed by component id, so registering a component again moves it to the new host.
        components.put(componentId, hostId);
    }

    /** The common roles (the app's info) are the manager's own. */
    public ComponentManager getCommonProvider() {
        return this;
    }

    public WithdrawComponent getWithdrawCom() {
        return withdrawComponent;
    }

    /** The drama module's data, for the modules that reach it through the manager. */
    public DataCenter getDataCenter() {
        return DataCenter.Companion.getInstance();
    }

    /** The syh SDK's in-app purchase service. */
    public ISyhInnerBuyService getSyhInnerBuyService() {
        return syhInnerBuyService;
    }

    /**
     * Stand-in for the account (sign-in) service, which is not rebuilt: no one signs in, the user is a guest with no
     * id and no WeChat binding, and a sign-in goes to WeChat, which answers that it is not installed when it isn't.
     */
    public static final class AccountService {

        /**
         * One guest user object, shared by every caller for as long as the process lives.
         */
        private final UserInfo2 userInfo = new UserInfo2();

        public UserInfo2 getUserInfo() {
            return userInfo;
        }

        /** The signed-in user's id, which the ad SDK asks for when it needs it: none for the guest. */
        public String getValue() {
            // Read from the shared userInfo each time, so it follows any change to that object's
            // userId.
            return userInfo.userId;
        }

        /** The signed-in user's token, which AccountApi sends with the device info: none for the guest. */
        public String getToken() {
            return null;
        }

        public void requestUserInfo(UserInfoListener listener, boolean onlyLocal) {
            // Answers at once and on the caller's thread with the same object, whatever onlyLocal
            // says; there is no error path.
            listener.onSuccess(userInfo);
        }

        public void authorize(Context context, ResultCallback callback) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, null);
            // When the app is missing, the callback gets an error. Otherwise the request is only
            // sent, and nothing is reported to the callback here.
            if (!api.isWXAppInstalled()) {
                callback.onError("授权失败，没有安装微信");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for the scope of the user's profile.
            req.scope = "snsapi_userinfo";
            api.sendReq(req);
        }

        public void login(UpdateInfo info, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
            // Fails at once on the caller's thread, before this method returns. onSuccess is never
            // called; bind does the same.
            onError.onErrorResponse(new VolleyError("sign-in service not available"));
        }

        public void bind(UpdateInfo info, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
            onError.onErrorResponse(new VolleyError("sign-in service not available"));
        }
    }

    public static final class AppConfigProvider {

        /** The main screen masks its tab bar when a page asks for it. */
        public boolean isMainTabMaskEnabled() {
            return true;
        }

        /** No override of the channel access check is set: the channel decides. */
        public Boolean getAllowedOverride() {
            // Null rather than false, so callers can tell "no override" apart from an override
            // that forbids.
            return null;
        }
    }

    /** Runs main-page work; what waits for the main page runs once the launcher marks it ready. */
    public static final class MainService implements IMainService {

        /**
         * Guarded by this. It holds the tasks queued before markReady.
         */
        private final List<Runnable> pending = new ArrayList<>();
        private boolean ready;

        @Override
        public void runOnMainThread(Runnable task) {
            ThreadUtils2.runOnMainThread(task, false);
        }

        @Override
        public void runTask(Runnable task) {
            // Same call as runOnMainThread.
            ThreadUtils2.runOnMainThread(task, false);
        }

        @Override
        public void postTask(Runnable task) {
            ThreadUtils2.runOnMainThreadSafe(task);
        }

        @Override
        public synchronized void runWhenReady(Runnable task) {
            // The check and the queueing happen under one lock, so a task cannot land in pending
            // after markReady has taken the list, and none is lost.
            if (ready) {
                ThreadUtils2.runOnMainThread(task, false);
            } else {
                pending.add(task);
            }
        }

        @Override
        public void runOnReady(Runnable task) {
            runWhenReady(task);
        }

        /** The main page is up: runs what waited for it. */
        public void markReady() {
            // The tasks are copied and then run outside the lock, so the lock is not held while
            // they are handed to the main thread.
            List<Runnable> tasks;
            synchronized (this) {
                // Once ready, it stays ready. A second markReady finds the queue empty and runs
                // nothing.
                ready = true;
                tasks = new ArrayList<>(pending);
                pending.clear();
            }
            // The tasks run in the order they were queued.
            for (Runnable task : tasks) {
                ThreadUtils2.runOnMainThread(task, false);
            }
        }

        public synchronized boolean isReady() {
            return ready;
        }
    }

    /** The app's own answers about itself. */
    public static final class AppProvider {

        /** Counts the app's opens (the ad display limits read the count). */
        public void openApp() {
            AppSettings.incrementCounter();
        }

        /** Activation is reported by the attribution part of the scene-ad SDK. */
        public void activate() {
            AttributionManager.getInstance().activateDevice();
        }

        /** The activity the app is on, by the name AppLifecycleMonitor compares. */
        public String getActivityName() {
            Activity current = ActivityStackManager.getInstance().getCurrentActivity();
            // Empty, never null, when there is no current activity. The name is the class name
            // relative to the package.
            return current == null ? "" : current.getLocalClassName();
        }

        /** The channel the attribution assigned; while it assigned none, callers use the package channel. */
        public String getCustomChannel() {
            return AttributionManager.getInstance().getActivityChannel();
        }

        /** Null: the user's privacy choice is the one AppSettings keeps. */
        public Boolean getPrivacyAgreed() {
            return null;
        }

        public boolean isRemoteFlagOn() {
            return false;
        }

        /** The home lists end with the app's filing number when its build settings give one. */
        public boolean isShowCaseNumber() {
            // True only for a non-empty case number; null and "" both count as none.
            return !TextUtils.isEmpty(AppContextHolder.getInstance().getSettings().getCaseNumber());
        }
    }

    /** The remote app config: its values are empty; a refresh fetches the ad SDK's config again. */
    public static final class ConfigProvider {

        public String getActivationParam() {
            return "";
        }

        public String getConfigChannel() {
            return "";
        }

        public void refreshConfig() {
            ConfigRefresher.getInstance().refresh();
        }
    }

    /** The scene-ad SDK's start-up component: the code holds none, so there is nothing to tell. */
    public static final class StartupProvider {

        public void onStartup() {
        }
    }

    /** Usage tracking is the scene-ad SDK's heartbeat. */
    public static final class TrackProvider {

        public void startTracking(Application application) {
            HeartbeatManager.start();
        }
    }

    /** The scene-ad SDK's entry: SceneAdSdk starts with the launch config that AdConfigManager builds. */
    public static final class SdkProvider {

        private String deviceId;

        public void setSdkMode(Application application, boolean mainProcess) {
        }

        public void initSdk(Application application, AppConfig config) {
            // Both start paths take the ad config built for the given AppConfig. They differ only
            // in which SceneAdSdk entry they call.
            SceneAdSdk.initSdk(application, AdConfigManager.getInstance().getAdConfig(config));
        }

        public void startSdk(Application application, AppConfig config) {
            SceneAdSdk.initWithConfig(application, AdConfigManager.getInstance().getAdConfig(config));
        }

        /** The device id the SDK uses in place of its own (AppConfig2's custom device id). */
        public void setSdkDeviceId(String deviceId) {
            // Only held here; nothing in this class hands it to the SDK.
            this.deviceId = deviceId;
        }

        public String getSdkDeviceId() {
            return deviceId;
        }

        public int getSDKVersionCode() {
            return DeviceIdHelper.getSdkVersionCode();
        }

        public String getSdkVersionName() {
            return AppConstants4.versionName;
        }
    }

    /** Sets up the modules' services: the drama/content SDK adapter's component and SDK. */
    public static final class ServiceProvider {

        public void setupServices(Application application) {
            // With no adapter at the route, the set-up is skipped and nothing reports it.
            IThirdGGSdkService service = MANAGER.getGzThridggSdkService();
            if (service != null) {
                // The component is set up before the SDK.
                service.initComponent();
                service.initSdk(application);
            }
        }

        /** After the user let the app start: the SDK set-up that waits for that runs now. */
        public void refreshServices() {
            IThirdGGSdkService service = MANAGER.getGzThridggSdkService();
            if (service != null) {
                // Only the SDK step runs again; initComponent is not repeated.
                service.initSdk(AppHelper.getApplication());
            }
        }
    }

    /** Launch reporting is the scene-ad SDK's: the code holds no launch report, so nothing is sent. */
    public static final class LaunchProvider {

        public void onAppLaunch(Application application) {
        }
    }

    /** Extra third-party services; the app starts none beside the modules'. */
    public static final class ExtraProvider {

        public void startExtraServices() {
        }
    }

    /** Tells the main business module when the app comes and goes. */
    public static final class LifecycleProvider {

        public boolean isBlocking() {
            IMainBusinessService service = MANAGER.getMainBusinessService();
            // With no main business module, the app is not blocked.
            return service != null && service.isLaunchBlocked();
        }

        public void onForeground() {
            IMainBusinessService service = MANAGER.getMainBusinessService();
            if (service != null) {
                service.onAppResumed();
            }
        }

        public void onBackground() {
            IMainBusinessService service = MANAGER.getMainBusinessService();
            if (service != null) {
                service.markStopped();
            }
        }
    }

    /** The MSA identifier service; this host has none, so it knows no OAID or CDID. */
    public static final class MdidProvider {

        public MdidInfoBean getMdidInfo() {
            // Both ids are null, so callers must cope with having no OAID and no CDID.
            return new MdidInfoBean(null, null);
        }

        public String transformOaid(String oaid) {
            return oaid;
        }
    }

    /** The app's own ids for this install, made once and kept in the user preferences. */
    public static final class IdentityProvider {

        /**
         * Both getters lock the same provider, so two first calls cannot generate and store two
         * different ids.
         */
        public synchronized String getPrimaryId() {
            // primary_id and device_uuid are kept under separate keys and made by different
            // generators.
            return stored("primary_id", true);
        }

        public synchronized String getDeviceUuid() {
            return stored("device_uuid", false);
        }

        private static String stored(String key, boolean primary) {
            PrefsStore prefs = PrefsStore.getUserPrefs(AppHelper.getApplication());
            String id = prefs.getString(key, "");
            // An empty stored value counts as none and is replaced by a new id.
            if (TextUtils.isEmpty(id)) {
                id = primary ? UniqueIdGenerator.generateId() : UUID.randomUUID().toString();
                // Stored right after it is made, so later calls and later launches read the same
                // id.
                prefs.putString(key, id);
                prefs.commit2();
            }
            return id;
        }
    }

    /** The device as the app sees it. */
    public static final class AppComponent {

        public String getDeviceId() {
            // The Android id can change after a factory reset, and from Android O on it differs
            // per app signing key.
            return PhoneInfoUtils.getAndroidId(AppHelper.getApplication());
        }

        public String getAndroidId() {
            return getDeviceId();
        }
    }

    /** The app is locked until its main page is up; who waits for it is told when it opens (false: not locked). */
    public static final class AppLockProvider {

        private final List<ResultCallback7<Boolean>> listeners = new ArrayList<>();

        public boolean isLocked() {
            // Locked means the main service has not been marked ready yet.
            return !MANAGER.mainService.isReady();
        }

        public void addLockStateListener(final ResultCallback7<Boolean> listener) {
            listeners.add(listener);
            // After ready this runs at once on the main thread; before, it waits in the main
            // service's queue. A listener stays in the list after it is told.
            MANAGER.mainService.runWhenReady(() -> {
                // A listener removed before the app opens is skipped, even though its task is
                // already queued.
                if (listeners.contains(listener)) {
                    listener.onResult(false);
                }
            });
        }

        public void removeLockStateListener(ResultCallback7<Boolean> listener) {
            listeners.remove(listener);
        }
    }

    /** The host's component id: the telephony device id where the system gives it. */
    public static final class ComponentProxy {

        public String getInfo() {
            return SystemInfoUtils.getComponentInfo(AppHelper.getApplication());
        }
    }

    /** The SDK's statistics go to the app's Sensors tracking. */
    public static final class StatService {

        public void trackEvent(String eventId, JSONObject params) {
            SensorsTracker.trackEvent(eventId, params);
        }
    }

    /**
     * Stand-in for the withdraw module's WeChat sign-in prompt (a sign-in service, not rebuilt): no prompt shows,
     * and what waits on it runs.
     */
    public static final class WithdrawComponent {

        public void mockWxDialogShowByH5LoginTest(Runnable onDone) {
            // Runs onDone at once, on the caller's thread.
            onDone.run();
        }
    }

    /** Stand-in for the advertising-id service, which is not rebuilt: there is nothing to prepare. */
    public static final class AdServiceManager {

        public void prepare() {
        }
    }

    /** Applies the app config that the main module's start-up builds. */
    public static final class ConfigService {

        public void applyConfig(AppConfig config) {
            AppConfig.setInstance(config);
        }
    }

    /** The main app module as the modules see it. */
    public static final class MainComponent {

        private final AppInfo info = new AppInfo();

        public AppInfo getInfo() {
            return info;
        }
    }

    /** Who the app is: its package name, and the query its web pages get (its parameter names are hidden, so none). */
    public static final class AppInfo {

        public String getName() {
            return AppHelper.getApplication().getPackageName();
        }

        public String getUrlParam() {
            return "";
        }

        /** The channel stored for this install. */
        public String getChannel() {
            return SingletonPrefs.getInstance().getStoredChannel();
        }
    }

    /** The ad positions the app's bundle switches off; this build's bundle switches none off. */
    public static final class BundleInfoProvider {

        public boolean isAdDisabled(String positionId) {
            return false;
        }
    }

    /** The content SDK's news feed and video-feed set-up, for the review mode's news pages. */
    public ContentProvider getContentProvider() {
        // A new provider on each call; it holds no state.
        return new ContentProvider();
    }

    /** The Baidu news of the content module, for the review mode's news pages. */
    public CommonService getCommonService() {
        // A new service on each call; it holds no state.
        return new CommonService();
    }

    /** The content SDK's feeds through the drama/content SDK adapter's news and video-feed services. */
    public static final class ContentProvider {

        /** Opens the news feed of a channel and hands its fragment to the callback. */
        public void loadContentFragment(Context context, String channel, unnamed.KeyValueItem item,
                                        kotlin.jvm.functions.Function1<? super androidx.fragment.app.Fragment, kotlin.Unit> callback) {
            ((IThirdGGSdkService.NewsService) getInstance().getGzThridggSdkService()).openSingleContent(context, channel, item, callback);
        }

        /** Sets up a feed fragment before it is shown. */
        public void setupContentFragment(androidx.fragment.app.Fragment fragment, boolean isFull, int radius) {
            // Uses the video-feed role of the same adapter, so it needs the adapter to be present.
            getInstance().provideDramaService().attachFragment(fragment, isFull, radius);
        }
    }

    /** The Baidu news feeds, loaded through the content module (AdSdkInitializer); a failed load hands nothing on. */
    public static final class CommonService {

        /** Hands the news channels of the request's channel to the callback. */
        public void test(Context context, unnamed.NewsRequest request,
                         kotlin.jvm.functions.Function1<? super List<String>, kotlin.Unit> callback) {
            // Only the channel list is passed on; the loader is dropped.
            loadNews(context, request.channel, false, (loader, channels) -> callback.invoke(channels));
        }

        /** Hands the news fragment of a channel, and a refresh of it, to the callback. */
        public void loadNewsFragment(Context context, String contentPosId, String channel, boolean needRefresh, int style,
                                     kotlin.jvm.functions.Function2<? super androidx.fragment.app.Fragment, ? super Runnable, kotlin.Unit> callback) {
            loadNews(context, channel, needRefresh, (loader, channels) -> {
                // The fragment is for the channel given here.
                androidx.fragment.app.Fragment fragment = loader.createFragment(channel);
                // A refresh is offered only when the fragment can take content loads; otherwise
                // the Runnable is null.
                callback.invoke(fragment, fragment instanceof unnamed.ContentLoadListener
                        ? (Runnable) () -> loader.requestContent(channel, (unnamed.ContentLoadListener) fragment) : null);
            });
        }

        /** Loads the content module's news loader of a channel and hands it and its channels on. */
        private void loadNews(Context context, String channel, boolean forceRefresh,
                              java.util.function.BiConsumer<unnamed.FragmentProvider, List<String>> onLoaded) {
            unnamed.ContentParams params = unnamed.ContentParams.builder(channel).setForceRefresh(forceRefresh)
                    .setLoadCallback(new unnamed.InfoLoadCallback() {
                        @Override
                        public void onLoaded(unnamed.FragmentProvider loader, List<String> channels) {
                            onLoaded.accept(loader, channels);
                        }

                        @Override
                        public void onLoadedError(String message) {
                        }
                    }).build();
            // The context must be an Activity; any other Context fails this cast.
            unnamed.AdSdkInitializer.getInstance().loadAd((Activity) context, params);
        }
    }
}

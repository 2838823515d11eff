/*
 * Keeps one process-wide holder of the install attribution result (channel, natural-traffic flag,
 * type and success), both in memory and in a preferences store named "scenesdkother". It fills
 * that result through three network requests: a first attribution, a "pure" prejudge request and a
 * device activation. requestAttribution keeps a single pending callback, which the activation path
 * answers. queueAttributionCallback collects callbacks in a list that dispatchAttributionResult
 * answers and then clears. Activation needs three gates: privacy agreed, phone permission held,
 * and a lifecycle stage of 3 or 4 posted; setPrivacyAgreed and postLifecycleStage flip these gates
 * and fire any request that was waiting. Every result goes through saveAttributionState, which
 * updates memory, pushes the channel into the SDK config and, when asked, persists it.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归因总管。
 * 维护本地归因缓存、处理归因结果、触发预判/再次/首次归因流程。
 */
public class AttributionManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance to another thread.
     */
    private static volatile AttributionManager instance;

    private static final String KEY_SOURCE_ACTIVITY_CHANNEL = "key_source_activity_channel";
    private static final String KEY_SOURCE_IS_NATURE_CHANNEL = "key_source_is_nature_channel";
    private static final String KEY_SOURCE_ATTRIBUTION_TYPE = "key_source_attributionType";
    private static final String KEY_SOURCE_IS_ATTRIBUTION_SUCCESS = "key_source_isAttributionSuccess";
    private static final String KEY_SOURCE_ATTRIBUTION_BEAN = "key_source_attribution_bean";
    private static final String KEY_HAS_REQUEST_ATTRIBUTION = "key_has_request_attribution";
    private static final String KEY_SOURCE_IS_LOGIC_NATURE = "key_source_isLogicNature";//逻辑断定的自然量
    private static final String TAG_BEHAVIOR = "ygsdk_BEHAVIOR";

    private String activityChannel; //渠道
    private boolean isNatureChannel;//是否自然量
    public boolean attributionSuccess;
    public int attributionType;//当前归因的类型
    /**
     * Created in the constructor, so every method may use it without a null check.
     */
    private PrefsStore2 sharedPrefs;
    private boolean activateRunning;// 设备激活接口请求中
    private boolean pendingAttribution;// 是否处于等待归因调用的状态
    private AttributionBean attributionBean;
    /**
     * Holds only one callback; a later requestAttribution overwrites it. It is answered by
     * applyAttributionSuccess, by the final activation error or by a privacy refusal, and then set
     * back to null.
     */
    private AttributionBeanCallback pendingCallback;

    /**
     * Null means no logical verdict; when set, isNatureChannel returns it instead of the
     * isNatureChannel field.
     */
    public Boolean logicNature;

    // --- 延迟激活相关 ---
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when a midnight-window activation is posted and cleared when it runs, so at most one
     * delayed activation is queued.
     */
    private boolean delayedActivatePosted;

    // --- 生命周期门控 ---
    private boolean privacyAgreed = false;
    private boolean phonePermissionGranted = false;
    private boolean readyToActivate = false;// 生命周期阶段为 3 或 4 时置 true
    private boolean attributionDisabled;// 用户拒绝隐私协议后置 true
    /**
     * A copy-on-write list, so the loop in dispatchAttributionResult does not fail if a callback
     * adds another entry while the loop runs.
     */
    private List<RequestInfoCallback> pendingCallbacks;

    /**
     * Each retry counter is only ever incremented, so each request type retries once per process,
     * not once per call.
     */
    private int firstRetryCount = 0;
    private int pureRetryCount = 0;
    private int activateRetryCount = 0;
    private ChannelRequester channelRequester;
    private boolean sourceCached;// 设备激活结果已缓存
    private boolean sourceLoaded=false;
    /**
     * Set by markSourceCached and compared by calendar day, not by elapsed hours.
     */
    private long lastAttributionTimeMillis;// 归因缓存写入时间戳
    private boolean sdkInitPending=false; // 标记是否等待初始化完成后再刷新配置
    private boolean pureJudgeRunning;// 标记纯预判归因是否正在进行中。避免重复请求。
    private boolean firstRequesting; // 首次归因请求中
    /**
     * Zero means not yet computed; scheduleDelayedActivate derives a value in 0..9 from the
     * device's unique id.
     */
    private int delayMinute;
    private final SparseArray<AttributionListener> listeners = new android.util.SparseArray<>();
    private AdCallback adCallback;
    private AttributionManager() {
        // The phone gate counts as met on API 29 and above, or when the permission check returns 0
        // (granted).
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(SceneAdSdk.getApplication(), "android.permission.READ_PHONE_STATE") == 0) {
            phonePermissionGranted = true;// Android 10+ 不再需要该权限
        }
        sharedPrefs=new PrefsStore2(SceneAdSdk.getApplication(),"scenesdkother");
        pendingCallbacks=new CopyOnWriteArrayList<>();
        // Runs before getInstance returns, so getters already see the persisted channel and flags.
        restoreSourceFromCache();//单例初始化执行
    }

    /**
     * Double-checked locking: the unsynchronized check is the fast path, and the second check
     * inside the lock stops two threads from each building an instance.
     */
    public static AttributionManager getInstance() {
        if (instance == null) {
            synchronized (AttributionManager.class) {
                if (instance == null) {
                    instance = new AttributionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 从本地恢复归因缓存。
     */
    public void restoreSourceFromCache() {
        // Later calls do not read prefs again; they only re-apply the in-memory channel to the SDK
        // config, if a config exists.
        if (sourceLoaded) {
            if (!TextUtils.isEmpty(activityChannel) && SceneAdSdk.getConfig() != null) {
                SceneAdSdk.getConfig().setActivityChannel(activityChannel);
            }
            return;
        }
        String activityChannel = sharedPrefs.getString("key_source_activity_channel");
        // Defaults to true, so a device with nothing stored counts as natural traffic.
        boolean isNatureChannel = sharedPrefs.getBoolean("key_source_is_nature_channel", true);
        this.activityChannel = activityChannel;
        this.isNatureChannel = isNatureChannel;
        this.attributionType=sharedPrefs.getInt(KEY_SOURCE_ATTRIBUTION_TYPE);
        this.attributionSuccess=sharedPrefs.getBoolean(KEY_SOURCE_IS_ATTRIBUTION_SUCCESS);

        // logicNature stays null unless the key was ever written, so isNatureChannel falls back to
        // the stored nature flag.
        if (sharedPrefs.contains(KEY_SOURCE_IS_LOGIC_NATURE)) {
            this.logicNature=sharedPrefs.getBoolean(KEY_SOURCE_IS_LOGIC_NATURE);
        }
        sourceLoaded = true;
        if (!TextUtils.isEmpty(this.activityChannel) && SceneAdSdk.getConfig() != null) {
            SceneAdSdk.getConfig().setActivityChannel(this.activityChannel);
        }
    }

    /** The SDK's start: the cached attribution goes back into the config. */
    public void init() {
        restoreSourceFromCache();
    }

    /** Each time the app comes to the foreground: the day's activation, if it hasn't run yet. */
    public void onAppForeground() {
        scheduleDelayedActivate();
    }

    public void registerListener(int listenerId, AttributionListener listener) {
        listeners.put(listenerId, listener);
    }

    /** Loads the ad of a position for the app, which hears it through the listener. */
    public void loadAd(String position, AdLoadListener listener) {
        new AdPool(SceneAdSdk.getApplication(), new AdRequest2(position), new AdConfig2(), listener).load();
    }

    public void registerCallback(AdCallback callback, boolean replace) {
        adCallback = callback;
    }

    /** 标记缓存有效，避免重复请求 */
    public void markSourceCached() {
        // Starts the same-day window during which activateDevice and scheduleDelayedActivate do
        // nothing.
        this.sourceCached = true;
        this.lastAttributionTimeMillis = System.currentTimeMillis();
    }

    /**
     * 请求归因结果（由子模块调用）。
     */
    public void requestAttribution(int phase, AttributionBeanCallback callback) {
        // After a successful activation, the in-memory bean is answered at once with no network
        // call.
        if (sourceCached){
            callback.onResult(attributionBean);
            return;
        }
        // When offline, the callback gets the bean last saved as JSON, or a bean with code -1 if
        // none can be read.
        if (!DeviceInfo2.isNetworkConnected(SceneAdSdk.getApplication().getApplicationContext())) {
            AttributionBean cached = loadCachedAttributionBean();
            if (cached != null) {
                callback.onResult(cached);
            } else {
                cached = new AttributionBean();
                cached.code = -1;
                callback.onResult(cached);
            }
            return;
        }
        // Code -2 signals that privacy was refused; attributionDisabled is never cleared in this
        // class.
        if (attributionDisabled) {
            AttributionBean cached = new AttributionBean();
            cached.code = -2;
            callback.onResult(cached);
            return;
        }
        // The callback waits here until the activation triggered by this or a later stage answers
        // it.
        pendingCallback = callback;
        postLifecycleStage(phase);
    }

    /** 同步周期状态 */
    public void postLifecycleStage(int stage) {
        // Stage handling always runs on the main thread through ThreadUtils3, not on the caller's
        // thread.
        ThreadUtils3.postToMainThread(() -> onLifecycleStage(stage));
    }

    /**
     * Stages 1 and 2 set the phone gate, and stages 3 and 4 set readyToActivate. Each gate flips
     * only once, so a repeated stage triggers nothing, and any other stage value is ignored.
     */
    private void onLifecycleStage(int stage) {
        if (stage == 1 || stage == 2) {
            if (!phonePermissionGranted) {
                phonePermissionGranted = true;
                activateDevice();
            }
        } else if (stage == 3 || stage == 4) {
            if (!readyToActivate) {
                readyToActivate = true;
                if (pendingAttribution) {
                    // A queued attribution that waited for this stage now runs the pure request if
                    // the lifecycle tracker is ready, otherwise the first request, but only if
                    // privacy is already agreed.
                    if (AppLifecycleTracker.getInstance().isReady()) {
                        requestPureAttribution();
                    } else if (privacyAgreed) {
                        requestFirstAttribution();
                    }
                }
                activateDevice();
            }
        }
    }

    // ---------------- 首次、纯预判归因请求 ----------------

    private void requestFirstAttribution() {
        // Guard against overlapping first requests; it is cleared on final error or by
        // applyAttributionBeanResult.
        if (firstRequesting) {
            return;
        }
        firstRequesting = true;
        new AttributionService(SceneAdSdk.getApplication().getApplicationContext())
                .requestAppStart(new FirstAttributionListener(this), new RequestCallbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        YgLog.error("ygsdk_USER", "首次归因接口报错 " + error.getMessage());
                        sendRequestError("首次归因", error.getMessage());
                        // The flag is cleared before the recursive call; otherwise the guard would
                        // return at once and the retry would never be sent.
                        if (firstRetryCount == 0) {
                            firstRetryCount++;
                            YgLog.error("ygsdk_USER", "预判归因接口报错重试一次");
                            firstRequesting = false;
                            requestFirstAttribution();
                        } else {
                            // After the second failure, every queued callback gets code 500.
                            RequestInfo2 errorInfo = new RequestInfo2();
                            errorInfo.code = 500;
                            dispatchAttributionResult(errorInfo);
                            firstRequesting = false;
                        }
                    }
                });
    }

    private void requestPureAttribution() {
        if (pureJudgeRunning) {
            return;
        }
        pureJudgeRunning = true;
        new AttributionApi(SceneAdSdk.getApplication().getApplicationContext())
                .requestPure(new RequestCallbacks.SuccessListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        YgLog.debug("ygsdk_USER", "纯预判归因接口(oaid+ip+ua)成功 " + response);
                        RequestInfo2 result = ResponseParser2.parsePrejudgeNature(response);
                        // The code is forced to 200 whatever the parser set, since only a
                        // successful response reaches here.
                        result.code = 200;
                        logAttributionRequest("纯预判", result.channel, result.nature, result.attributionType, result.attributionSuccess);
                        // On either checked architecture the server verdict is used as is.
                        // Otherwise, a non-empty PackageHelper answer forces nature to true.
                        if (SystemArchChecker.ArchRangeChecks.isEitherArch()) {
                            applyAttributionWithOaid(result);
                        } else {
                            PackageHelper.getInstance()
                                    .query(SceneAdSdk.getApplication().getApplicationContext(),s -> {
                                        if (!TextUtils.isEmpty(s)) {
                                            result.nature = true;
                                        }
                                        applyAttributionWithOaid(result);
                                    });
                        }
                    }
                }, new RequestCallbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        YgLog.error("ygsdk_USER", "纯预判归因接口(oaid+ip+ua)报错 " + error.getMessage());
                        sendRequestError("纯预判", error.getMessage());
                        if (pureRetryCount == 0) {
                            pureRetryCount++;
                            YgLog.error("ygsdk_USER", "纯预判接口(oaid+ip+ua)报错重试一次");
                            pureJudgeRunning = false;
                            requestPureAttribution();
                        } else {
                            RequestInfo2 errorInfo = new RequestInfo2();
                            errorInfo.code = 500;
                            dispatchAttributionResult(errorInfo);
                            pureJudgeRunning = false;
                        }
                    }
                });
    }

    private void applyAttributionWithOaid(RequestInfo2 result){
        // A custom controller decides through ExtraAttributionCallback, and its boolean becomes
        // the "second" argument, which is stored as logicNature. Without a controller the argument
        // is null, which clears logicNature in memory.
        if (SceneAdSdk.getConfig().getCustomAttributionController() != null) {
            SceneAdSdk.getConfig().getCustomAttributionController().execute(result, new ExtraAttributionCallback(this, result));
        } else {
            applyPureResult(result,null);
        }

    }

    /**
     * Formats both instants as yyyy-MM-dd in the default time zone, so 23:59 and 00:01 of the next
     * day count as different days. A fresh formatter is made on each call.
     */
    private boolean isSameDay(long time1, long time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(time1).equals(sdf.format(time2));
    }

    void applyPureResult(RequestInfo2 result,Boolean second) {
        // persistCache is !nature, so only non-natural pure results are written to prefs; natural
        // ones change memory only.
        saveAttributionState(result.channel, result.nature, result.attributionType, result.attributionSuccess, !result.nature,second);
        ThreadDispatcher.dispatch(result.pendingTask);
        dispatchAttributionResult(result);
        // The guard is cleared last, so a new pure request cannot start while this result is still
        // being applied.
        pureJudgeRunning = false;
    }

    void applyAttributionBeanResult(AttributionBean bean, Boolean second) {
        AttributionCache.saveBean(bean);
        saveRequestFlag();
        // As with pure results, only non-natural first-attribution results are persisted, but the
        // bean and the request flag are always saved.
        saveAttributionState(bean.channel, bean.nature, bean.attributionType, bean.attributionSuccess, !bean.nature,second);
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService != null && bean.timing != null) {
            userService.updateTimestamp(bean.timing.timestamp);
        }
        dispatchAttributionResult(bean);
        // Releases the first-request guard on the success path, which requestFirstAttribution
        // relies on.
        firstRequesting = false;
    }

    private void applyAttributionSuccess(AttributionBean bean,Boolean second) {
        // getInstance() is this same object; marking the cache starts the same-day skip for
        // activation.
        getInstance().markSourceCached();
        // 将激活返回的归因结果持久化到 AttributionStore
        AttributionCache.saveBean(bean);
        // 更新本地缓存中的渠道信息
        saveAttributionState(bean.channel, bean.nature, bean.attributionType, bean.attributionSuccess, true,second);
        saveRequestFlag();
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService != null && bean.timing != null) {
            userService.updateTimestamp(bean.timing.timestamp);
        }
        // 通知阻塞中的调用结果
        if (pendingCallback != null) {
            pendingCallback.onResult(bean);
            pendingCallback = null;
        }
        // activateRunning is cleared here rather than in onSuccess, so no new activation can start
        // until a custom controller has answered.
        activateRunning = false;
        refreshDeviceInfo();
        // Written on a background thread; loadCachedAttributionBean reads it back when
        // requestAttribution runs offline.
        saveAttributionBean(bean);
    }

    private AttributionBean loadCachedAttributionBean() {
        try {
            String json = sharedPrefs.getString(KEY_SOURCE_ATTRIBUTION_BEAN);
            if (!TextUtils.isEmpty(json)) {
                return JSON.parseObject(json, AttributionBean.class);
            }
        } catch (Exception ignored) {}
        return null;
    }

    private void saveAttributionBean(AttributionBean bean) {
        ThreadUtils3.execute(() -> {
            sharedPrefs.putString(KEY_SOURCE_ATTRIBUTION_BEAN, JSON.toJSONString(bean));
        });
    }

    private void refreshDeviceInfo() {
        // Uses isNatureChannel(), so a logical verdict of natural also stops the ad-version
        // reload.
        if(isNatureChannel()) return; // 自然量不再刷新
        if (SceneAdSdk.getConfig() != null) {
            AdVersionLoader.with(SceneAdSdk.getConfig()).load();
        }
    }

    public void reportBehavior(int behaviorType, String eventValue) {
        Application app = SceneAdSdk.getApplication();
        if (app == null) return;
        // The filter applies only when the bean has a non-empty code list, and codes are compared
        // as strings. For example, with codes ["1","3"], type 2 is logged and not sent; with no
        // bean or an empty list, every type is sent.
        if (attributionBean != null && attributionBean.behaviorCodes != null
                && !attributionBean.behaviorCodes.isEmpty()) {
            if (!attributionBean.behaviorCodes.contains(String.valueOf(behaviorType))) {
                YgLog.error(TAG_BEHAVIOR, "业务类型code " + behaviorType + " 不匹配，不触发回传");
                RequestReporter.logBehaviorMismatch(behaviorType, eventValue, true, false);
                return;
            }
        }
        new AttributionApi(app).reportBehavior(behaviorType, eventValue);
    }

    // 没有判断是否匹配逻辑
    public void reportSimpleBehavior(int behaviorType) {
        Application app = SceneAdSdk.getApplication();
        if (app == null) {
            return;
        }
        AttributionApi api = new AttributionApi(app);
        api.reportSimpleBehavior(behaviorType);
    }

    // 先更新内存变量，再按 persistCache 持久化到本地
    private void saveAttributionState(String channel, boolean nature, int type, boolean success, boolean persistCache,Boolean second) {
        this.activityChannel = channel;
        this.isNatureChannel = nature;
        this.attributionType = type;
        // The ad config is refreshed only when success goes from false to true, or when an earlier
        // refresh was deferred. If the SDK is not ready, sdkInitPending is set, and the next
        // successful save tries again.
        if (success && (!this.attributionSuccess || this.sdkInitPending)) {
            // 初始化未完成时标记等待，完成后再刷新
            if (SceneAdSdk.isSdkReady()) {
                AdConfigManager3.getInstance().refresh();
                this.sdkInitPending = false;
            } else {
                this.sdkInitPending = true;
            }
        }
        this.attributionSuccess = success;
        // Overwritten on every call, even with null, which clears an earlier verdict in memory;
        // prefs keep the old value when second is null.
        this.logicNature=second;
        if (!TextUtils.isEmpty(channel) && SceneAdSdk.getConfig() != null) {
            SceneAdSdk.getConfig().setActivityChannel(channel);
        }
        if (persistCache) {
            // An empty channel is not written, so the previously stored channel survives.
            if (!TextUtils.isEmpty(channel)) {
                sharedPrefs.putString(KEY_SOURCE_ACTIVITY_CHANNEL, channel);
            }
            sharedPrefs.putBoolean(KEY_SOURCE_IS_NATURE_CHANNEL, nature);
            sharedPrefs.putInt(KEY_SOURCE_ATTRIBUTION_TYPE, type);
            sharedPrefs.putBoolean(KEY_SOURCE_IS_ATTRIBUTION_SUCCESS, success);
            if (second!=null){
                sharedPrefs.putBoolean(KEY_SOURCE_IS_LOGIC_NATURE,second);
            }
        }
    }

    private void saveRequestFlag() {
        sharedPrefs.putBoolean(KEY_HAS_REQUEST_ATTRIBUTION, true);
    }

    // -------------- 归因上报接口 --------------

    /**
     * 是否已请求过归因。
     */
    public boolean hasRequestedAttribution() {
        // False until a first attribution or an activation has succeeded on this device.
        return sharedPrefs.getBoolean(KEY_HAS_REQUEST_ATTRIBUTION, false);
    }

    public void requestChannelAttribution(String channel, ChannelResultCallback callback) {
        Application application=SceneAdSdk.getApplication();
        if(application==null) return;
        // Created lazily on first use and reused for later channel requests.
        if (channelRequester==null){
            channelRequester=new ChannelRequester(application);
        }
        channelRequester.requestChannel(channel, new RequestCallbacks.SuccessListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                RequestReporter.markRequested(channel,true);
                if (callback!=null)callback.onResult(true, "");
            }
        }, new RequestCallbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                RequestReporter.markRequested(channel,false);
                if (callback!=null)callback.onResult(false, error.getMessage());
            }
        });

    }

    // -------------- 查询接口 --------------

    public AttributionBean getAttributionBean() {
        return attributionBean;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public boolean isNatureChannel() {
        // A logical verdict (from the custom controller) overrides the server's nature flag.
        return logicNature!=null?logicNature:isNatureChannel;
    }

    private void addPendingCallback(RequestInfoCallback cb) {
        if (cb == null) return;
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
        }
        pendingCallbacks.add(cb);
    }

    private void dispatchAttributionResult(RequestInfo2 result) {
        // Cleared before notifying, so a callback that queues again starts a new wait.
        pendingAttribution = false;
        // 前台且归因成功但无渠道时，更新前台状态
        if (AppLifecycleTracker.getInstance().isForeground() && result.code == 200 && !result.hasChannel()) {
            AppLifecycleTracker.getInstance().updateForeground(false,true);
        }
        if (pendingCallbacks != null) {
            for (RequestInfoCallback cb : pendingCallbacks) {
                cb.onResult(result);
            }
            // Callbacks are single-shot: the list is emptied after all have been answered.
            pendingCallbacks.clear();
        }
    }

    public void queueAttributionCallback(RequestInfoCallback callback, boolean needFreshAttribution) {
        // Any non-empty cached channel is answered synchronously with code 200 and the in-memory
        // flags.
        if (!needFreshAttribution && !TextUtils.isEmpty(activityChannel)) {//已归因且不强制刷新，则直接返回
            RequestInfo2 info = new RequestInfo2();
            info.code = 200;
            info.channel = activityChannel;
            info.nature = isNatureChannel;
            info.attributionType = attributionType;
            info.attributionSuccess = attributionSuccess;
            callback.onResult(info);
            return;
        }
        // Offline callers get code -1 at once and are not queued.
        if (!DeviceInfo2.isNetworkConnected(SceneAdSdk.getApplication().getApplicationContext())){
            RequestInfo2 info = new RequestInfo2();
            info.code = -1;
            callback.onResult(info);
            return;
        }
        // A ready tracker selects the pure path. In privacy pure mode the callback is queued, but
        // no request is sent here.
        if (AppLifecycleTracker.getInstance().isReady()) {
            addPendingCallback(callback);
            if (SceneAdSdk.getConfig().isPrivacyPureMode()){
                return;
            }
            // Before stage 3 or 4 on an unsupported architecture, the request is deferred through
            // pendingAttribution until onLifecycleStage runs it.
            if (!readyToActivate && !SystemArchChecker.ArchRangeChecks.isSupported()) {
                pendingAttribution = true;
            }else{
                requestPureAttribution();
            }
            return;
        }
        if (attributionDisabled) {
            RequestInfo2 errorInfo = new RequestInfo2();
            errorInfo.code = -2;
            callback.onResult(errorInfo);
            return;
        }
        // From here on the callback waits in the list until dispatchAttributionResult answers it.
        addPendingCallback(callback);
        if (privacyAgreed && readyToActivate) {
            requestFirstAttribution();
            return;
        }
        // Waits for setPrivacyAgreed(true) or stage 3/4 to fire requestFirstAttribution.
        pendingAttribution = true;
        UserService userService = ServiceLocator.get(UserService.class);
        if (!privacyAgreed && userService != null) {
            userService
                    .fetchUserInfo(new RequestCallbacks.SuccessListener<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo response) {
                        }
                    }, new RequestCallbacks.ErrorListener() {
                        @Override
                        public void onError(VolleyError error) {
                        }
                    });
        }
    }
    /**
     * Sends a "attribution_request_process" stat event; sendRequestError sends the same event
     * name, and only the message field tells success from failure.
     */
    void logAttributionRequest(String interfaceName, String channel, boolean isNature, int attributionType, boolean isAttributionSuccess){
        JSONObject attData = new JSONObject();
        try {
            attData.put("attribution_request_interface", interfaceName);
            attData.put("attribution_request_msg", "接口正常");
            attData.put("attribution_request_activityChannel", channel);
            attData.put("attribution_request_isNatureChannel", isNature);
            attData.put("attribution_request_attributionType", attributionType);
            attData.put("attribution_request_isAttributionSuccess", isAttributionSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        YgLog.info("ygsdk_USER", "attribution_request_process " + attData.toString());
        StatManager.getInstance(SceneAdSdk.getApplication())
                .track("attribution_request_process", attData);
    }

    private void sendRequestError(String interfaceName, String errorMsg) {
        JSONObject attData = new JSONObject();
        try {
            attData.put("attribution_request_interface", interfaceName);
            // A null error message is replaced with a fixed text, so the field is never empty.
            attData.put("attribution_request_msg", errorMsg == null ? "未知错误" : errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        YgLog.info("ygsdk_USER", "attribution_request_process " + attData.toString());
        StatManager.getInstance(SceneAdSdk.getApplication())
                .track("attribution_request_process", attData);
    }

    // --- 逻辑方法 ---

    public void setPrivacyAgreed(boolean agreed) {
        if (agreed) {
            privacyAgreed = true;
            // Fires a first request that was waiting only if stage 3 or 4 already arrived.
            // activateDevice then checks the remaining gates itself.
            if (pendingAttribution && readyToActivate) {
                requestFirstAttribution();
            }
            activateDevice();
        } else {
            // Refusal is permanent in this class: queued callbacks and the pending callback each
            // get code -2.
            attributionDisabled = true;
            RequestInfo2 errInfo = new RequestInfo2();
            errInfo.code = -2;
            dispatchAttributionResult(errInfo);
            AttributionBean errBean = new AttributionBean();
            errBean.code = -2;
            if (pendingCallback != null) {
                pendingCallback.onResult(errBean);
                pendingCallback = null;
            }
        }
    }

    public void scheduleDelayedActivate() {
        // Nothing to do if activation already succeeded today.
        if (sourceCached && isSameDay(System.currentTimeMillis(), lastAttributionTimeMillis)) {
            return;
        }
        // Between 00:00 and 00:10, activation is delayed to a per-device minute. For example, with
        // delayMinute 7 at 00:03 the delay is 4 × 60 000 = 240 000 ms, and at 00:08 it is 0.
        // Outside this window, activation runs at once.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            if (minute <= 10) {
                if (delayedActivatePosted) {
                    YgLog.error("ygsdk", "已经有延迟激活事件");
                    return;
                }
                if (delayMinute == 0) {
                    int hashCode = DeviceInfo2.getUniqueId(SceneAdSdk.getApplication()).hashCode();
                    // The remainder of a hashCode lies in -9..9, so abs gives 0..9. A result of 0
                    // is computed again on each call but gives the same value.
                    delayMinute = Math.abs(hashCode % 10);
                }
                int second = Calendar.getInstance().get(Calendar.SECOND);
                long delay = minute >= delayMinute ? 0L : (long) (delayMinute - minute) * 60L * 1000L;
                if (delay < 0L) delay = 0L;
                YgLog.error("ygsdk", "minute：" + minute + "，second：" + second);
                YgLog.error("ygsdk", "开始延迟激活，延迟时间：" + delay);
                // The delayed run goes through onDelayedActivate so the posted flag is cleared
                // before activation.
                mainHandler.postDelayed(() -> onDelayedActivate(), delay);
                delayedActivatePosted = true;
                return;
            }
        }
        activateDevice();
    }

    private void onDelayedActivate() {
        delayedActivatePosted = false;
        activateDevice();
    }

    // 设备激活归因（隐私同意 + 权限 + 生命周期就绪三条件齐备后触发）
    public void activateDevice() {
        YgLog.error("ygsdk", "触发 deviceActivate 调用");
        // Guard against a second activation while one is in flight or waiting for the custom
        // controller.
        if (activateRunning) {
            return;
        }
        // A cache from an earlier day is dropped, so activation runs again once per calendar day.
        if (sourceCached) {
            if (isSameDay(System.currentTimeMillis(), lastAttributionTimeMillis)) return;
            sourceCached = false;
        }

        // If any gate is missing nothing happens; setPrivacyAgreed, lifecycle stages and
        // onAppForeground call this again later.
        if (privacyAgreed && phonePermissionGranted && readyToActivate) {
            activateRunning = true;
            new AttributionService(SceneAdSdk.getApplication().getApplicationContext())
                    .requestAppStart(new RequestCallbacks.SuccessListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            YgLog.debug("ygsdk_USER", "再次归因接口成功 " + response);
                            // Stored in the field, which getAttributionBean, requestAttribution
                            // and reportBehavior read.
                            attributionBean = ResponseParser2.parseDeviceActivate(response);
                            attributionBean.code = 200;
                            logAttributionRequest("再次归因", attributionBean.channel, attributionBean.nature, attributionBean.attributionType,attributionBean.attributionSuccess);
                            PackageHelper.getInstance().query(SceneAdSdk.getApplication().getApplicationContext(),s -> {
                                if (!TextUtils.isEmpty(s)) {
                                    attributionBean.nature = true;
                                }
                                if (SceneAdSdk.getConfig().getCustomAttributionController() != null) {
                                    SceneAdSdk.getConfig().getCustomAttributionController().execute(attributionBean, new StartupTask.BoolCallback() {
                                        @Override
                                        public void onResult(boolean paramBoolean) {
                                            // Posted to the main thread because the controller may
                                            // answer on another thread.
                                            attributionBean.extraApplied = paramBoolean;
                                            ThreadUtils3.postToMainThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    applyAttributionSuccess(attributionBean, paramBoolean);
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    applyAttributionSuccess(attributionBean, null);
                                }
                                // Runs right after the controller is called, so it may report
                                // before applyAttributionSuccess has run.
                                RequestReporter.markAttributionDone(attributionBean,s);
                            });
                        }
                    }, new RequestCallbacks.ErrorListener() {
                        @Override
                        public void onError(VolleyError error) {
                            YgLog.error("ygsdk_USER", "再次归因接口失败 " + error.getMessage());
                            sendRequestError("再次归因",error.getMessage());
                            // Cleared first so the retry passes the guard above.
                            activateRunning = false;
                            if (activateRetryCount == 0) {
                                activateRetryCount++;
                                YgLog.error("ygsdk_USER", "设备激活归因失败重试一次");
                                activateDevice();
                            } else if (pendingCallback != null) {
                                AttributionBean failed = new AttributionBean();
                                failed.code = 500;
                                pendingCallback.onResult(failed);
                                pendingCallback = null;
                            }
                        }
                    });
        }
    }

}

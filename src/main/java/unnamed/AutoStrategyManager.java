/*
 * Loads ad auto-strategy configuration from three sources: a network request, a strategy file and
 * local data. It also lets callers wait until the network request has settled. The state field
 * starts at STATE_NONE and is changed only by the network callbacks. While it is STATE_NONE,
 * waitForStrategy queues callbacks in pendingCallbacks, and the network callbacks post each queued
 * callback to the main thread and then empty the queue. The file and local paths do not touch the
 * state. They hand parsed tables to the shared AutoConfigManager store and wait for its
 * asynchronous callback before calling the listener.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoStrategyManager {

    private static final String TAG = "AutoStrategy";

    /**
     * STATE_NONE means no network result yet. A success sets STATE_LOADED, even after an earlier
     * failure. An error moves only STATE_NONE to STATE_FAILED, so a later error never downgrades
     * STATE_LOADED.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_FAILED = 2;
    public static final boolean DEBUG = false;
    private final AutoStrategyApi api = new AutoStrategyApi(SceneAdSdk.getApplication());
    /**
     * Guarded by its own monitor, because waitForStrategy, removeCallback and the network
     * callbacks can run on different threads.
     */
    private final List<ResultCallback7<Boolean>> pendingCallbacks = new ArrayList<>();
    private int state = STATE_NONE;
    private final AutoConfigManager store = AutoConfigManager.getInstance();
    private final AutoStrategyReporter reporter;

    public AutoStrategyManager() {
        // Registers this manager as the store singleton's listener before the reporter, which also
        // uses that store, is built.
        store.setListener(this);
        reporter = new AutoStrategyReporter(store);
    }

    /**
     * Caches every first-version table in the store, then waits for the store to load the V2
     * tables. Only then is the V2 list replaced by the first-version tables followed by the loaded
     * V2 tables. For example, 2 strategies and 3 loaded V2 tables give a V2 list of 5.
     */
    private void onStrategyFileResponse(RequestCallbacks.SuccessListener<AutoStrategyConfig> listener, AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        AutoStrategyConfig configTables = AutoStrategyFileParser.parse(response);
        List<AutoStrategyConfig.AutoStrategyConfigTables> resTables = new ArrayList<>();
        List<AutoStrategyConfig.AutoStrategyConfigTables> strategyList = configTables.getAutoStrategies();
        resTables.addAll(strategyList);
        for (AutoStrategyConfig.AutoStrategyConfigTables strategy : strategyList) {
            store.saveToCache(strategy);
        }
        store.loadConfigs(configTables.getAutoV2Strategies(), list -> {
            resTables.addAll(list);
            configTables.setAutoV2Strategies(resTables);
            if(listener != null){
                listener.onSuccess(configTables);
            }
        });
    }

    /**
     * Each callback is posted to the main thread rather than called here, so callers get the
     * result on the main thread whichever thread the network response arrived on. The list is
     * cleared under the same lock, so each queued callback runs only once.
     */
    private void notifyPendingCallbacks(boolean success) {

        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                YgLog.warn(null, "Ecpm分段配置已返回，继续执行");
            }
            for (ResultCallback7<Boolean> pendingCallback : pendingCallbacks) {
                ThreadUtils3.postToMainThread(() -> pendingCallback.onResult(success));
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * Builds a fresh config whose V2 list holds the "flash" entries first, followed by whatever
     * the store parses from the "addr" array. The listener fires only from inside the store's
     * callback, after both parts have been added.
     */
    private void parseLocalStrategy(RequestCallbacks.SuccessListener<AutoStrategyConfig> listener, JSONObject result) {

        AutoStrategyConfig configTables = new AutoStrategyConfig();
        List<AutoStrategyConfig.AutoStrategyConfigTables> resTables = new ArrayList<>();
        configTables.setAutoV2Strategies(resTables);
        List<AutoStrategyConfig.AutoStrategyConfigTables> flashList = JSON.parseArray(result.optJSONArray("flash").toString(), AutoStrategyConfig.AutoStrategyConfigTables.class);
        resTables.addAll(flashList);
        JSONArray array = result.optJSONArray("addr");
        store.parseConfigs(array, list -> {
            resTables.addAll(list);
            if(listener != null){
                listener.onSuccess(configTables);
            }
        });
    }

    public static AutoStrategyManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static AutoConfigManager getStore(AutoStrategyManager manager) {
        return manager.store;
    }

    /**
     * The state is set before the callbacks run, so code inside them that calls isLoaded or
     * waitForStrategy already sees STATE_LOADED.
     */
    private void onNetworkSuccess(Callback2<AutoStrategyConfig> callback, AdAutoStrategyProto.AdAutoStrategyResponse adAutoStrategyResponse) {

        state = STATE_LOADED;
        callback.onSuccess(AutoStrategyConverter.convert(adAutoStrategyResponse));
        notifyPendingCallbacks(true);
    }

    private void onNetworkError(Callback2<AutoStrategyConfig> callback, VolleyError error) {
        callback.onError(error.getMessage());
        if (state == STATE_NONE) {
            state = STATE_FAILED;
        }
        notifyPendingCallbacks(false);
    }

    public void loadLocal(RequestCallbacks.SuccessListener<AutoStrategyConfig> listener, RequestCallbacks.ErrorListener errorListener) {
        api.readLocal(result -> parseLocalStrategy(listener, result), errorListener);
    }

    public void removeCallback(ResultCallback7<Boolean> callback) {
        synchronized (pendingCallbacks) {
            pendingCallbacks.remove(callback);
        }
    }

    /**
     * The state is read once. While it is STATE_NONE, the callback is queued until the network
     * answers. Otherwise it runs at once on the caller's thread: after a failure it gets false
     * immediately, after a success true.
     */
    public void waitForStrategy(ResultCallback7<Boolean> callback) {

        int currentState = state;
        if (currentState == STATE_NONE) {
            synchronized (pendingCallbacks) {
                YgLog.warn(null, "等待Ecpm分段配置返回，再继续执行");
                pendingCallbacks.add(callback);
            }
        } else {
            callback.onResult(currentState == STATE_LOADED);
        }
    }

    public void loadFromFile(RequestCallbacks.SuccessListener<AutoStrategyConfig> listener, RequestCallbacks.ErrorListener errorListener) {
        api.requestStrategyFile(response -> onStrategyFileResponse(listener, response), errorListener);
    }

    public void uploadEvent(String eventName, String scene_id, Callback2<String> callback) {
        reporter.upload(eventName, scene_id, callback);
    }

    public void reportEvent(String eventName, String sceneId) {
        reporter.report(eventName, sceneId);
    }

    /**
     * Also true after a failed request; it reports only that the network request has settled.
     */
    public boolean isLoaded() {
        return state != STATE_NONE;
    }

    /**
     * Upload failures are ignored. Only a successful upload makes the store load the cached
     * strategy for this event and scene.
     */
    public void reportAndStore(String eventName, String sceneId) {
        reporter.upload(eventName, sceneId, new Callback2<String>() {
            @Override
            public void onSuccess(String s) {
                getStore(AutoStrategyManager.this).loadCachedStrategy(eventName, sceneId);
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    /**
     * The only entry point that changes state and releases the callbacks queued by
     * waitForStrategy.
     */
    public void requestStrategy(Callback2<AutoStrategyConfig> callback) {

        api.requestStrategy(
                response -> onNetworkSuccess(callback, response),
                error -> onNetworkError(callback, error));
    }

    /**
     * The instance is created when this holder class is first initialised, which the JVM does once
     * and thread-safely on the first getInstance call.
     */
    public static final class SingletonHolder {

        private static final AutoStrategyManager INSTANCE = new AutoStrategyManager();

        private SingletonHolder() {
        }

        /**
         * 获取单例
         *
         * @return {@link AutoStrategyManager}
         */
        public static AutoStrategyManager getInstance() {
            return INSTANCE;
        }
    }
}

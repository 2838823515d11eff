/*
 * Loads and caches a user config and a session, each kept in memory and persisted as JSON in MMKV
 * under keys built from a user identifier. Session requests are merged: callers queue in
 * pendingCallbacks, only the first starts the network call while loading is false, and the reply,
 * handed over through ThreadUtils2's main-thread helpers, settles every queued caller at once.
 * Config fetches are not merged; each one makes its own request. Login calls only forward to
 * LoginService.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.componentprovider.push.IPushService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ConfigManager {

    private static volatile ConfigManager instance;
    /**
     * Callers waiting for the in-flight session request; it is emptied after each success or
     * failure.
     */
    private List<ResultListener3> pendingCallbacks = new ArrayList<>();
    private UserInfo2 config;
    private SessionInfo session;
    /**
     * Set while a session request is in flight, so later callers only join the queue; every
     * outcome resets it to false.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    private final IPushService pushService;

    private ConfigManager() {
        pushService = ComponentManager.Companion.getInstance().getPushService();
    }

    /**
     * Both network outcomes go through the same main-thread helper, so the queue is read and
     * cleared on the thread that also adds to it.
     */
    private void dispatchError(VolleyError error) {
        ThreadUtils2.runOnMainThreadSafe(() -> failPending(error));
    }

    private void dispatchSuccess(JSONObject response) {
        ThreadUtils2.runOnMainThreadSafe(() -> handleSessionResponse(response));
    }

    /**
     * After this, getInstance builds a new manager with no cached config or session and an empty
     * queue.
     */
    public synchronized static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }


    private void saveConfig(UserInfo2 config) {
        this.config = config;
        MMKV bearerStr = MmkvManager.getDefaultInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String jsonStr = JSON.toJSON(this.config).toString();
        String userId = DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode());
        // The storage key is a decoded prefix plus the String hashCode of the configured id;
        // getConfig reads the same key back.
        bearerStr.putString(StringDecoder.decode(new byte[]{}, new byte[]{}) + userId.hashCode(), jsonStr);
    }

    private void reloadState() {
        SensorsTracker.reserved();
        ComponentManager.Companion.getInstance().getStateService().reload();
    }


    /**
     * A null parse result counts as failure: nothing is saved and the callback gets a decoded
     * error message.
     */
    private void handleConfigResponse(UserInfoCallback callback, JSONObject gxApi) {
        String nfg = gxApi.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        UserInfo2 arr = JSON.parseObject(nfg, UserInfo2.class);
        if (arr == null) {
            if (callback != null) {
                ThreadUtils2.runOnMainThreadSafe(() -> callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            return;
        }
        // The config is saved before onSuccess, so a callback calling getConfig sees the new
        // value.
        saveConfig(arr);
        if (callback != null) {
            ThreadUtils2.runOnMainThreadSafe(() -> callback.onSuccess(arr));
        }
    }


    private void saveSession(String account, SessionInfo session) {
        this.session = session;
        SensorsTracker.reportProfile(session.sessionKey);
        MMKV bearerStr = MmkvManager.getDefaultInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String jsonStr = JSON.toJSON(session).toString();
        // An empty account falls back to the configured id, and the key suffix is that
        // identifier's MD5; getSession reads only the configured-id form.
        String userId = TextUtils.isEmpty(account) ? DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) : account;
        bearerStr.putString(StringDecoder.decode(new byte[]{}, new byte[]{}) + Md5Util.md5(userId), jsonStr);
    }

    private void failPending(VolleyError error) {
        // The flag is cleared before callbacks run, so a failed caller can ask again and start a
        // new request.
        loading.set(false);
        for (ResultListener3 cb : pendingCallbacks) {
            if (cb != null) {
                cb.onError(error.getMessage());
            }
        }
        pendingCallbacks.clear();
    }

    private void failPendingDefault() {
        loading.set(false);
        for (ResultListener3 cb : pendingCallbacks) {
            if (cb != null) {
                cb.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        pendingCallbacks.clear();
    }

    private void handleSessionResponse(JSONObject gxApi) {
        String data = gxApi.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        SessionInfo session = JSON.parseObject(data, SessionInfo.class);
        if (session == null) {
            // A response that does not parse into a SessionInfo fails every waiter with the
            // decoded default message, not a network error.
            failPendingDefault();
            return;
        }
        String account = gxApi.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        saveSession(account, session);
        // Order matters: the session is saved, loading is reset, then each waiter receives the
        // same SessionInfo and the queue is cleared.
        loading.set(false);
        for (ResultListener3 cb : pendingCallbacks) {
            if (cb != null) {
                cb.onSuccess(session);
            }
        }
        pendingCallbacks.clear();
    }

    private void doRequestSession(ResultListener3 callback) {
        // A session already held in memory is returned at once, without a request or a queue
        // entry.
        if (session != null) {
            if (callback != null) {
                callback.onSuccess(session);
            }
            return;
        }
        if (callback != null) {
            pendingCallbacks.add(callback);
        }
        // compareAndSet lets only one caller move loading from false to true; for example, three
        // quick calls queue three callbacks but send one postDeviceInfo.
        if (loading.compareAndSet(false, true)) {
            try {
                AccountApi.getInstance().postDeviceInfo(response -> dispatchSuccess(response), e1 -> dispatchError(e1));
            } catch (Exception e) {
                ThreadUtils2.runOnMainThreadSafe(() -> {
                    failPendingDefault();
                });
            }
        }
    }


    public void fetchConfig(UserInfoCallback callback) {
        try {
            AccountApi.getInstance().queryList(response -> handleConfigResponse(callback, response), e1 -> {
                if (callback != null) {
                    ThreadUtils2.runOnMainThreadSafe(() -> callback.onError(e1.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // This failure is reported directly on the caller's thread, unlike network errors,
                // which are posted.
                callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public void setUserAccount(String account) {
        // A null account is ignored; an empty one skips tracking but is still written to user
        // prefs.
        if (account == null) {
            return;
        }
        String ses = ComponentManager.Companion.getInstance().getUserService().getUserId();
        // The analytics event is sent only when the account differs from the user service's
        // current id.
        if (!TextUtils.isEmpty(account) && !account.equals(ses)) {
            try {
                JSONObject json = new JSONObject();
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), account);
                SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PrefsStore bearerStr = PrefsStore.getUserPrefs(AppHelper.getApplication());
        bearerStr.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), account);
        bearerStr.commit2();
    }

    public void loginWithAlipay(Context ctx, AlipayAuthListener listener) {
        // The wrapper forwards each outcome unchanged, so listener must be non-null by the time
        // any callback fires.
        LoginService.getInstance().loginWithAlipay(ctx, new AlipayAuthListener() {
            @Override
            public void onSuccess(AlipayAuthBean authBean) {
                listener.onSuccess(authBean);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(String msg) {
                listener.onError(msg);
            }
        });
    }


    public UserInfo2 getConfig() {
        // Lazily reads the JSON stored by saveConfig and keeps the parsed result in the field for
        // later calls.
        if (config == null) {
            String userId = DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode());
            config = JSON.parseObject(MmkvManager.getDefaultInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + userId.hashCode(), null), UserInfo2.class);
        }
        return config;
    }


    public void loadConfigAsync() {
        try {
            String value = PrefsStore.getCachePrefs(AppHelper.getApplication()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (TextUtils.isEmpty(value)) {
                // Not cached yet: read it again after a delay
                ThreadUtils2.postTaskDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String value = PrefsStore.getCachePrefs(AppHelper.getApplication()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                        onConfigLoaded(value);
                    }
                }, 2 * 1000);
            } else {
                onConfigLoaded(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loginWithThirdParty(Context ctx, ResultCallback cb) {
        // Same pass-through as loginWithAlipay; cb must be non-null when LoginService reports
        // back.
        LoginService.getInstance().loginWithThirdParty(ctx, new ResultCallback() {
            @Override
            public void onSuccess(UpdateInfo account) {
                cb.onSuccess(account);
            }

            @Override
            public void onCancel() {
                cb.onCancel();
            }

            @Override
            public void onError(String msg) {
                cb.onError(msg);
            }
        });
    }


    public void onConfigLoaded(String config) {
    }

    public void requestSession(ResultListener3 callback) {
        // Queues are touched only inside doRequestSession, which is run through the main-thread
        // helper rather than on the caller's thread.
        ThreadUtils2.runOnMainThread(() -> doRequestSession(callback), false);
    }

    public SessionInfo getSession() {
        // Reads from storage only while the in-memory session is null; after a successful load the
        // cached object is returned unchanged.
        if (session == null) {
            String userId = DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode());
            MMKV bearer = MmkvManager.getDefaultInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
            session = JSON.parseObject(bearer.getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + Md5Util.md5(userId), null), SessionInfo.class);
            if (session == null) {
                // Fall back to the older key format
                session = JSON.parseObject(bearer.getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + userId.hashCode(), null), SessionInfo.class);
            }
        }
        return session;
    }
}

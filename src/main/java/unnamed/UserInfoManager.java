package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserInfoManager {

    private static final String STORE_NAME = "USER_INFO";
    private static final String LAST_TIME_KEY = "USER_INFO_BEAN_LAST_TIME";
    private static final String CTIME_KEY = "USER_INFO_CTIME";
    private static final String SECOND_ATTRIBUTION_TIME_KEY = "USER_SECOND_ATTRIBUTION_TIME";
    private static final String BEAN_KEY = "USER_INFO_BEAN";

    private final UserApi userApi;
    private UserInfo userInfo;  //后台登陆成功生成一个用户信息
    private final List<RequestCallbacks.SuccessListener<UserInfo>> successCallbacks;
    private final List<RequestCallbacks.ErrorListener> errorCallbacks;
    private boolean loginFailed = false;
    private boolean usingCachedLogin = false;  //是否正在使用缓存的登录信息

    private boolean weixinBound; //是否已绑定微信号
    private boolean aliBound; //是否已绑定阿里账号
    private long ctime;
    private long secondAttributionTime;
    private List<UserInfoListener> userInfoListeners;

    public UserInfoManager(Context context) {
        this.userApi = new UserApi(context);

        successCallbacks = new CopyOnWriteArrayList<>();
        errorCallbacks = new CopyOnWriteArrayList<>();

        MMKV mmkv = MmkvHelper.getMmkv(STORE_NAME);
        ctime = mmkv.decodeLong(CTIME_KEY);
        secondAttributionTime = mmkv.decodeLong(SECOND_ATTRIBUTION_TIME_KEY);
        userInfoListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Listeners and queued callbacks are told even when info is null, but the success callbacks
     * run only for non-null info. Both queues are always cleared, which ends the in-flight login.
     * Only fresh server data updates the clock, ctime and the stored copy.
     */
    private void setUserInfo(UserInfo info, boolean fromCache) {
        this.userInfo = info;

        if (null != userInfo) {
            AttributionManager.getInstance().setPrivacyAgreed(true);
            weixinBound = userInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();
            if (!fromCache) {
                //更新服务端时钟
                Clock.syncServerTime(userInfo.getCurrentTimeStamp());
                saveCtime(userInfo.getCtime());
                saveUserInfo(userInfo);
            }
            ConfigRefresher.getInstance().refresh();
            for (RequestCallbacks.SuccessListener<UserInfo> callback : successCallbacks) {
                if (callback != null) {
                    callback.onSuccess(userInfo);
                }
            }
        }

        successCallbacks.clear();
        errorCallbacks.clear();

        if (userInfoListeners != null) {
            for (UserInfoListener userInfoListener : userInfoListeners) {
                userInfoListener.onUserInfo(userInfo);
            }
        }
    }

    /**
     * The device id is stamped first, so a later loadCachedUserInfo can reject a copy saved on
     * another device. The save time is recorded for the 30-minute login debounce.
     */
    private void saveUserInfo(UserInfo info) {
        info.setDeviceId(SceneAdSdk.getDeviceId(SceneAdSdk.getApplication()));
        ThreadUtils3.execute(new Runnable() {
            @Override
            public void run() {
                MMKV mmkv = MmkvHelper.getMmkv(STORE_NAME);
                mmkv.encode(BEAN_KEY, JSON.toJSONString(info));
                mmkv.encode(LAST_TIME_KEY, System.currentTimeMillis());
            }
        });
    }

    private void onBindWeChatInfoResponse(RequestCallbacks.SuccessListener<UserInfo> callback, JSONObject result) {
        YgLog.info("ygsdk_USER", "bindWeChatInfoToAccount response : " + result);
        // If parsing yields null, saveUserInfo and getCtime throw before the null check below is
        // reached.
        userInfo = JSON.parseObject(result.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        saveCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }
        if (callback != null) {
            callback.onSuccess(userInfo);
        }
    }

    /**
     * Zero means the server gave no value, so the stored ctime is kept instead of being cleared.
     */
    private void saveCtime(long ctime) {
        if (ctime == 0) {
            return;
        }
        this.ctime = ctime;
        MmkvHelper.getMmkv(STORE_NAME).encode(CTIME_KEY, this.ctime);
    }

    /**
     * Falls back to the cached user when one exists, and then no error is reported. Only when
     * there is no cache does login count as failed, which also withdraws privacy consent.
     */
    private void onLoginError(VolleyError error) {
        //登录失败时，使用本地缓存数据
        UserInfo cachedUserInfo = loadCachedUserInfo();
        if (cachedUserInfo != null) {
            setUserInfo(cachedUserInfo, true);
        } else {
            loginFailed = true;
            //取消隐私合规状态
            AttributionManager.getInstance().setPrivacyAgreed(false);

            for (RequestCallbacks.ErrorListener callback : errorCallbacks) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            if (userInfoListeners != null) {
                for (UserInfoListener userInfoListener : userInfoListeners) {
                    userInfoListener.onError(error.getMessage());
                }
            }
        }

        successCallbacks.clear();
        errorCallbacks.clear();
    }

    private void onBindWeChatResponse(JSONObject response) {
        YgLog.info("ygsdk_USER", "bindWeChat response : " + response);
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        saveCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }
    }

    private void onLoginResponse(JSONObject response) {
        setUserInfo(JSON.parseObject(response.toString(), UserInfo.class), false);
    }

    /**
     * An empty device id in the stored copy is accepted. The timestamp is reset to now because the
     * stored server time is stale. Any parse failure gives null.
     */
    private UserInfo loadCachedUserInfo() {
        try {
            MMKV mmkv = MmkvHelper.getMmkv(STORE_NAME);
            String oldJson = mmkv.decodeString(BEAN_KEY);
            if (!TextUtils.isEmpty(oldJson)) {
                UserInfo oldBean = JSON.parseObject(oldJson, UserInfo.class);
                //校验设备ID是否真的一致
                if (!TextUtils.isEmpty(oldBean.getDeviceId()) &&
                        !oldBean.getDeviceId().equals(SceneAdSdk.getDeviceId(SceneAdSdk.getApplication()))) {
                    //更换设备，查不到缓存
                    return null;
                }
                oldBean.setCurrentTimeStamp(System.currentTimeMillis());
                return oldBean;
            }
        } catch (Exception e) {
        }
        return null;
    }

    private void onUserInfoRefreshed(JSONObject response) {
        UserInfo newUserInfo = JSON.parseObject(response.toString(), UserInfo.class);
        if (newUserInfo != null) {
            userInfo = newUserInfo;
            weixinBound = userInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();
            //更新服务端时钟
            Clock.syncServerTime(userInfo.getCurrentTimeStamp());
        }
    }

    /**
     * Listeners added here wait for setUserInfo or onLoginError. While login has never been
     * started, they are not called at all.
     */
    public void requestUserInfo(UserInfoListener listener) {
        if (userInfo != null) {
            listener.onUserInfo(userInfo);
        } else if (loginFailed) {
            listener.onError("登录失败,请检查网络");
        } else {
            if (userInfoListeners != null) {
                userInfoListeners.add(listener);
            }
        }
    }

    public boolean isAliBound() {
        return aliBound;
    }

    /**
     * @param successListener 可能为空
     * @param errorListener   可能为空
     */
    public void queryWxUserInfo(RequestCallbacks.SuccessListener<UserInfo> successListener,
                                RequestCallbacks.ErrorListener errorListener) {
        // The error is forwarded only when a success listener was given as well.
        userApi.requestWxUserInfo(response -> {
            if (successListener != null) {
                successListener.onSuccess(JSON.parseObject(response.toString(), UserInfo.class));
            }
        }, error -> {
            if (successListener != null) {
                YgLog.warn("ygsdk_USER", "queryWxUserInfo error : " + error.getMessage());
                if (errorListener != null) {
                    errorListener.onError(error);
                }
            }
        });
    }

    public void setAliUserId(String aliUserId) {
        if (!TextUtils.isEmpty(aliUserId)) {
            if (userInfo != null) {
                userInfo.setAliUserId(aliUserId);
                userInfo.setBindAliFlag(true);
                aliBound = true;
            }
        }
    }

    public boolean isWeixinBound() {
        return weixinBound;
    }

    public void login(RequestCallbacks.SuccessListener<UserInfo> successListener, RequestCallbacks.ErrorListener errorListener) {
        if (userInfo != null) {
            if (successListener != null) {
                successListener.onSuccess(userInfo);
            }
            return;
        }

        // Both queues being empty means no login is in flight. The caller's listeners are queued
        // before the request, so they receive the result through setUserInfo or onLoginError.
        if (successCallbacks.isEmpty() && errorCallbacks.isEmpty()) {
            if (successListener != null) {
                successCallbacks.add(successListener);
            }
            if (errorListener != null) {
                errorCallbacks.add(errorListener);
            }
            if (!SceneAdSdk.isAdStatsEnabled()) {
                UserInfo cachedUserInfo = loadCachedUserInfo();
                long lastTime = MmkvHelper.getMmkv(STORE_NAME).decodeLong(LAST_TIME_KEY);
                // 30 minutes in milliseconds: 60 × 1000 × 30 = 1,800,000.
                long s30 = 60 * 1000 * 30;
                if (cachedUserInfo != null && System.currentTimeMillis() - lastTime < s30) {
                    YgLog.info(null, "登录防抖，使用缓存");
                    /*
                     * 标记使用了缓存的用户信息，之后可通过refreshCachedUserInfo
                     * 来更新最新的用户信息
                     */
                    usingCachedLogin = true;
                    setUserInfo(cachedUserInfo, true);
                    return;
                }
            }
            // The failure flag is reset so requestUserInfo waits for this attempt instead of
            // failing immediately.
            loginFailed = false;
            userApi.requestLogin(UserInfoManager.this::onLoginResponse, UserInfoManager.this::onLoginError);
        } else {
            if (successListener != null) {
                successCallbacks.add(successListener);
            }
            if (errorListener != null) {
                errorCallbacks.add(errorListener);
            }
            YgLog.info(null, "登录中,等待回调");
        }
    }

    /**
     * 登录成功后，如果需要更新 digital_union_id 字段 （本方法应该在登陆成功之后才能被调用）
     *
     * @param unionId         数字联盟ID
     * @param successListener 更新成功回调接口
     * @param errorListener   更新失败回调接口，可能是网络问题、或者还未登陆成功
     */
    public void updateDigitalUnionId(String unionId, RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) {
        // Unlike the other methods, errorListener must not be null here.
        if (userInfo == null) {
            VolleyError error = new VolleyError("未登陆、或登陆失败时，不更新字段");
            errorListener.onError(error);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("digital_union_id", unionId);
            userApi.postFields(params, successListener, errorListener);
        }
    }

    /**
     * 绑定微信信息。如果绑定过了，不发请求
     *
     * @param iconUrl   微信号头像
     * @param wxName    微信号昵称
     * @param openId    OpenId
     * @param unionId   UnionId
     */
    public void bindWeChat(String iconUrl, String wxName, String openId, String unionId) {
        if (this.weixinBound) {
            YgLog.info("ygsdk_USER", "bindWeChat : 已绑定过");
            return;
        }
        this.userApi.bindWeChat(iconUrl, wxName, openId, unionId, this::onBindWeChatResponse, error -> YgLog.error("ygsdk_USER", "bindWeChat fail : " + error.getMessage()));
    }

    /**
     * A positive second attribution time takes priority over the account creation time.
     */
    public long getAttributionTime() {
        if (secondAttributionTime > 0) {
            return secondAttributionTime;
        }
        return ctime;
    }


    /**
     * 已经获取到本地缓存但是没有发起登录请求，这个方法获取最新的用户信息
     */
    public void refreshCachedUserInfo() {
        // Runs at most once per cached login. A refresh updates the in-memory state and clock
        // only; it does not persist or notify, and failures are ignored.
        if (usingCachedLogin) {
            usingCachedLogin = false;
            userApi.requestLogin(this::onUserInfoRefreshed, new RequestCallbacks.ErrorListener() {
                @Override
                public void onError(VolleyError error) {

                }
            });
        }
    }

    public void setSecondAttributionTime(long time) {
        if (time == 0) {
            return;
        }
        secondAttributionTime = time;
        MmkvHelper.getMmkv(STORE_NAME).encode(SECOND_ATTRIBUTION_TIME_KEY, secondAttributionTime);
    }

    /**
     * 使用授权登录获取的用户信息，调用业务接口进行微信绑定信息
     *
     * @param result          微信登录结果
     * @param successListener 绑定成功的回调接口
     * @param errorListener   绑定失败的回调接口
     */
    public void bindWeChatInfoToAccount(WxLoginResult result, RequestCallbacks.SuccessListener<UserInfo> successListener,
                                        RequestCallbacks.ErrorListener errorListener) {
        if (result == null) {
            if (errorListener != null) {
                errorListener.onError(new VolleyError("接口请求参数为空"));
            }
            return;
        }
        WxLoginResult.UserInfo userInfo2 = result.getUserInfo();
        // A missing profile sends empty strings for the nickname and icon.
        String wxName = userInfo2 != null ? userInfo2.getNickName() : "";
        String iconUrl = userInfo2 != null ? userInfo2.getIconUrl() : "";
        this.userApi.bindWeChat(iconUrl, wxName, result.getOpenId(), result.getUnionId(),
                response -> onBindWeChatInfoResponse(successListener, response),
                error -> {
                    YgLog.error("ygsdk_USER", "bindWeChatInfoToAccount fail : " + error.getMessage());
                    if (errorListener != null) {
                        errorListener.onError(error);
                    }
                });
    }

    public long getCtime() {
        return ctime;
    }

    /**
     * 登录成功后，如果需要更新 antiy_id 字段 （本方法应该在登陆成功之后才能被调用）
     *
     * @param antiyId         antiy_id
     * @param successListener 更新成功回调接口
     * @param errorListener   更新失败回调接口，可能是网络问题、或者还未登陆成功
     */
    public void updateAntiyId(String antiyId, RequestCallbacks.SuccessListener<JSONObject> successListener,
                              RequestCallbacks.ErrorListener errorListener) {
        // errorListener must not be null here.
        if (userInfo == null) {
            VolleyError error = new VolleyError("未登陆、或登陆失败时，不更新字段");
            errorListener.onError(error);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("antiy_id", antiyId);
            userApi.postFields(params, successListener, errorListener);
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

}

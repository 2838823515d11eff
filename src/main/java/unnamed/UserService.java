/*
 * Declares the user account service: user id, token and expiry time, login and VIP state, user
 * info, event reporting and JSON requests. Asynchronous results arrive through separate success
 * and error listeners.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;

import org.json.JSONObject;

public interface UserService extends ApiBase {
    long getUserId();

    void setUserId(long userId);

    void bindAccount(UserInfoListener listener);

    boolean isLoggedIn();

    /**
     * Reports through the listeners; getUserInfo below returns synchronously instead.
     */
    void fetchUserInfo(RequestCallbacks.SuccessListener<UserInfo> successListener,
                       RequestCallbacks.ErrorListener errorListener);

    UserInfo getUserInfo();

    /**
     * Takes a WeChat login result and reports the updated UserInfo through the listeners.
     */
    void updateUser(WxLoginResult wxInfo,
                    RequestCallbacks.SuccessListener<UserInfo> successListener,
                    RequestCallbacks.ErrorListener errorListener);

    boolean isVip();

    void getJson(String url,
                 RequestCallbacks.SuccessListener<JSONObject> successListener,
                 RequestCallbacks.ErrorListener errorListener);

    void postJson(String url,
                  RequestCallbacks.SuccessListener<JSONObject> successListener,
                  RequestCallbacks.ErrorListener errorListener);

    void logout();

    void setToken(String token);

    long getExpireTime();

    void reportEvent(String eventName, String eventCategory, String eventType, String eventPhase);

    void updateTimestamp(long timestamp);

    void addUserInfoListener(UserInfoListener listener);
}

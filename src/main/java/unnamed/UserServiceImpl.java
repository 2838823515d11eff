/*
 * User state (the info, the id and the expiry) lives in instance fields. fetchUserInfo and
 * updateUser both send the account service's JSON answer through onUserAnswer. onUserAnswer parses
 * the answer into a UserInfo, sets the server clock from its timestamp and only then calls the
 * success listener. isLoggedIn turns true after such an answer and false again after logout.
 * getJson and postJson build the same request and differ only in its method code.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.talratra.guang.base.beans.UserInfo;

import org.json.JSONObject;

/**
 * The scene-ad SDK's user service. Its sign-in and WeChat bind go to the app's account service
 * (ComponentManager's AccountService); the user it answers is the SDK's user from then on, and the
 * server's time it carries sets the SDK's clock. Its token is the SDK's (SceneAdSdk.setToken).
 */
public class UserServiceImpl extends ApplicationHolder implements UserService {

    private UserInfo userInfo;
    private long userId;
    /**
     * Read by setToken and getExpireTime; this class never assigns it, so here it keeps its
     * default of 0.
     */
    private long expireTime;

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void bindAccount(UserInfoListener listener) {
        ComponentManager.getInstance().getAccountService().requestUserInfo(listener, false);
    }

    @Override
    public boolean isLoggedIn() {
        // Login state rests only on a parsed user being held.
        return userInfo != null;
    }

    @Override
    public void fetchUserInfo(RequestCallbacks.SuccessListener<UserInfo> successListener,
                              RequestCallbacks.ErrorListener errorListener) {
        // errorListener::onError is bound when this line runs, so a null errorListener throws here
        // rather than when the login fails.
        ComponentManager.getInstance().getAccountService().login(null,
                response -> onUserAnswer(response, successListener), errorListener::onError);
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void updateUser(WxLoginResult wxInfo, RequestCallbacks.SuccessListener<UserInfo> successListener,
                           RequestCallbacks.ErrorListener errorListener) {
        ComponentManager.getInstance().getAccountService().bind(null,
                response -> onUserAnswer(response, successListener), errorListener::onError);
    }

    private void onUserAnswer(JSONObject response, RequestCallbacks.SuccessListener<UserInfo> successListener) {
        // The user is stored and the clock is set before the listener runs, so the listener
        // already sees isLoggedIn as true and the server time applied. A null parse result throws
        // at getCurrentTimeStamp, before the listener runs.
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        updateTimestamp(userInfo.getCurrentTimeStamp());
        successListener.onSuccess(userInfo);
    }

    /** The account's user carries no VIP state. */
    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public void getJson(String url, RequestCallbacks.SuccessListener<JSONObject> successListener,
                        RequestCallbacks.ErrorListener errorListener) {
        // The method code is 0 here and 1 in postJson; everything else is built the same way.
        RequestBuilder.newBuilder(getApplicationContext()).setUrl(url).setSuccessListener(successListener)
                .setErrorListener(errorListener).setMethod(0).build().execute();
    }

    @Override
    public void postJson(String url, RequestCallbacks.SuccessListener<JSONObject> successListener,
                         RequestCallbacks.ErrorListener errorListener) {
        RequestBuilder.newBuilder(getApplicationContext()).setUrl(url).setSuccessListener(successListener)
                .setErrorListener(errorListener).setMethod(1).build().execute();
    }

    @Override
    public void logout() {
        userInfo = null;
        // Clearing goes through setToken, so SceneAdSdk receives a null token along with the
        // current expireTime.
        setToken(null);
    }

    @Override
    public void setToken(String token) {
        SceneAdSdk.setToken(token, expireTime);
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    /** The user's events have no report server in the code; nothing calls this. */
    @Override
    public void reportEvent(String eventName, String eventCategory, String eventType, String eventPhase) {
    }

    @Override
    public void updateTimestamp(long timestamp) {
        ServerClock.getInstance().setServerTime(timestamp);
    }

    @Override
    public void addUserInfoListener(UserInfoListener listener) {
        // The listener is not stored; each call starts a fresh requestUserInfo through
        // bindAccount.
        bindAccount(listener);
    }
}

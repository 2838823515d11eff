/*
 * Callback pair for a user-info request: the user, or an error message.
 */
package unnamed;

/**
 * 账号服务取用户信息的回调
 */
public interface UserInfoListener {
    void onSuccess(UserInfo2 data);

    void onError(String error);
}

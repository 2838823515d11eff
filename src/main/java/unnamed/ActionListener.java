package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.UserInfo;

/** Hears a WeChat sign-in: WeChat's raw answer, the sign-in result and the SDK account's user. */
public interface ActionListener {
    void onResp(BaseResp resp);

    void onResult(WxLoginResult result);

    /**
     * The user is the SDK account's user, not WeChat's profile.
     */
    void onUserInfo(UserInfo userInfo);
}

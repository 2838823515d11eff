package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** The scene-ad SDK's WeChat sign-in and payment service (a ServiceLocator service). */
public interface WeChatService extends ApiBase {
    void onWxResponse(int tempFrom, BaseResp resp);

    void registerCallback(ActionListener callback);

    void startWeChatLogin(Context context, int tempFrom, ActionListener callback);

    void deliverAuthResult(int tempFrom, WxLoginResult result);

    void startWeChatPay(Context context, String payParam, PayCallback callback);
}

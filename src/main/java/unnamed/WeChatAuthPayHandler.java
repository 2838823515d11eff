/*
 * Routes WeChat login and payment results to callers. startWeChatLogin files the callback in one
 * of two lists by tempFrom. It then answers from a VIP user's cached info, reports that WeChat is
 * missing, or sends SendAuth.Req. Results come back through onWxResponse or deliverAuthResult,
 * where ListenerRouter picks the listener by tempFrom. Payment keeps a single PayCallback;
 * onWxResponse uses it for the pay response and then clears it.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.pack.activity.WXEntryActivity;
import com.talratra.guang.pack.bean.AppWXPayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信业务通信中枢（授权 / 支付）。
 * <p>
 * 通过委托与路由模式管理微信相关回调。
 */
public class WeChatAuthPayHandler extends ApplicationHolder implements WeChatService {

    /**
     * tempFrom 1 adds to tempLoginCallbacks, any other value to this list; both lists are shared
     * with responseDispatcher.
     */
    private final List<ActionListener> loginCallbacks = new ArrayList<>();
    private final List<ActionListener> tempLoginCallbacks = new ArrayList<>();

    /**
     * The registerCallback target is set on this object, which the router also holds.
     */
    private DelegatingCallback callbackRegistry = new DelegatingCallback();
    private final ListenerRouter responseDispatcher =
            new ListenerRouter(loginCallbacks, tempLoginCallbacks, callbackRegistry);

    /**
     * The callback of the pay request in flight; set just before sending and cleared after the
     * response or a failed send.
     */
    private PayCallback payCallback;

    /**
     * 来源为 1 时返回 1，否则返回 2。
     */
    public static int toLoginSource(int otherFrom) {

        // 1 maps to 1; any other value, such as 0 or 3, maps to 2.
        return otherFrom == 1 ? 1 : 2;
    }

    /**
     * 当返回的微信响应涉及支付（type 5）且存在支付回调时，交给支付回调，否则分发至
     * 选择的授权监听器。
     */
    @Override
    public void onWxResponse(int tempFrom, BaseResp resp) {

        // A pay response with no stored callback falls through to the login dispatcher.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && payCallback != null) {

            // Codes: errCode 0 gives 0 (success), -1 gives 2, -2 gives 1 (cancelled), and anything
            // else gives 3 with errStr when it is non-empty.
            int code = 3;
            String msg = "未知错误";
            int resultCode = resp.errCode;

            switch (resultCode) {
                case 0:
                    code = 0;
                    break;
                case -1:
                    code = 2;
                    msg = "签名或是注册错误";
                    break;
                case -2:
                    code = 1;
                    msg = "取消支付";
                    break;
                default:
                    String errStr = resp.errStr;
                    if (errStr != null && !"".equals(errStr)) {
                        msg = resp.errStr;
                    }
                    break;
            }

            if (code == 0) {
                payCallback.onSuccess();
            } else {
                payCallback.onFailure(code, msg);
            }

            // Cleared so a later response cannot reach a finished payment's callback.
            payCallback = null;

        } else {
            responseDispatcher.selectListener(tempFrom).onResp(resp);
        }
    }

    /**
     * 注册全局回调目标。
     */
    @Override
    public void registerCallback(ActionListener callback) {
        callbackRegistry.setDelegate(callback);
    }

    /**
     * 启动微信认证。
     * <p>
     * 注册对应的临时/普通监听器，如果已有缓存的用户信息，则立即回调；
     * 否则发出 {@link SendAuth.Req}。
     */
    @Override
    public void startWeChatLogin(Context context, int tempFrom, ActionListener callback) {

        if (tempFrom == 1) {
            tempLoginCallbacks.add(callback);
        } else {
            loginCallbacks.add(callback);
        }

        UserService srv = ServiceLocator.getService(UserService.class);

        // A VIP user with cached info is answered at once, and no WeChat request is sent.
        if (srv.isVip()) {
            UserInfo userInfo = srv.getUserInfo();
            if (userInfo != null) {
                deliverCachedUserInfo(tempFrom, userInfo);
                return;
            }
        }

        // Checked by the WeChat package name; when it is missing, a -1 result goes to the same
        // listener.
        boolean isWxInstalled = AppHelper2.isAppInstalled(context, "com.tencent.mm");
        if (isWxInstalled) {

            this.startWxAuth(context, tempFrom);

        } else {

            WxLoginResult loginReq = new WxLoginResult();
            loginReq.setResultCode(-1);
            loginReq.setErrMsg("授权失败，没有安装微信");
            YgLog.warn(null, loginReq.getErrMsg());
            deliverAuthResult(tempFrom, loginReq);
        }
    }

    private void deliverCachedUserInfo(int tempFrom, UserInfo userInfo) {

        WxLoginResult resp = new WxLoginResult();
        resp.setResultCode(BaseResp.ErrCode.ERR_OK);

        WxLoginResult.UserInfo mUserInfo = new WxLoginResult.UserInfo();
        mUserInfo.setSex(userInfo.getSex());
        mUserInfo.setIconUrl(userInfo.getHeadImgUrl());
        mUserInfo.setNickName(userInfo.getWeixinName());

        resp.setUserInfo(mUserInfo);
        resp.setAccessToken(userInfo.getAccessToken());
        resp.setUnionId(userInfo.getWeixinUnionId());
        resp.setOpenId(userInfo.getWeixinOpenId());
        // Cached results are marked as bound before, which sets them apart from fresh
        // authorizations.
        resp.setHasBindBefore(true);
        YgLog.warn(null, "已绑定过微信，直接返回相关信息");

        deliverAuthResult(tempFrom, resp);
    }

    private void startWxAuth(Context context, int tempFrom) {

        String auto_wx = SceneAdSdk.getConfig().getWxAppId();

        IWXAPI api = WXAPIFactory.createWXAPI(context, auto_wx, true);

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is the literal text "null", not a null reference.
        req.state = "null";
        api.sendReq(req);

        // The caller's tempFrom is stored in a static field of WXEntryActivity after the request
        // is sent.
        WXEntryActivity.tempFrom = tempFrom;
    }

    /**
     * 分发认证结果。如果 {@code result} 为 {@code null}，则合成一个未知错误失败结果，再将其传递给正确的监听器。
     */
    @Override
    public void deliverAuthResult(int tempFrom, WxLoginResult result) {

        // A null result becomes a -1 "unknown error" failure, so the selected listener always
        // receives an object.
        if (result == null) {
            result = new WxLoginResult();
            result.setResultCode(-1);
            result.setErrMsg("未知错误");
        }

        responseDispatcher.selectListener(tempFrom).onResult(result);
    }

    @Override
    public void startWeChatPay(Context context, String payParam, PayCallback callback) {

        AppWXPayBean payBean = JSON.parseObject(payParam, AppWXPayBean.class);

        boolean isWxInstalled = AppHelper2.isAppInstalled(context, "com.tencent.mm");

        // Reported with code 2 immediately; payCallback is left unchanged.
        if (!isWxInstalled) {
            callback.onFailure(2, "支付失败，没有安装微信");
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(context, payBean.appid, false);
        int wxSdkVersion = api.getWXAppSupportAPI();

        // Older WeChat versions below this API level get code 2 and no request is sent.
        if (wxSdkVersion >= 0x22000001) {

            // Stored before sendReq so a response arriving during the send finds it.
            payCallback = callback;

            PayReq request = new PayReq();
            request.appId = payBean.appid;
            request.partnerId = payBean.partnerId;
            request.prepayId = payBean.prepayId;
            request.packageValue = payBean.replacePackage;
            request.nonceStr = payBean.nonceStr;
            request.timeStamp = payBean.timestamp;
            request.sign = payBean.sign;

            // A rejected send reports code 3 and clears the callback, since no response will
            // follow.
            if (!api.sendReq(request)) {
                payCallback.onFailure(3, "未知错误");
                payCallback = null;
            }

        } else {
            callback.onFailure(2, "当前微信版本不支持支付");
        }
    }
}

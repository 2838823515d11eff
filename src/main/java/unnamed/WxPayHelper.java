/*
 * Drives a WeChat SDK payment: startWxPay checks app support, stores the result callback in
 * DelegateManager and sends a PayReq built from the payment bean. toPayResult turns an SDK
 * response into a code and message pair, and postPayEvent posts a code and message on the default
 * EventBus. Immediate failures in startWxPay report code 3 to the stored delegate and then clear
 * it.
 */
package unnamed;

import android.app.Activity;
import android.util.Pair;

import com.talratra.guang.pack.bean.AppWXPayBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WxPayHelper {
    public static Pair<Integer, String> toPayResult(BaseResp resp) {
        String result = StringDecoder.decode(new byte[]{}, new byte[]{});
        int type = resp.getType();
        // Code 3 with the initial decoded message is kept for any response type other than 5.
        int errorCode = 3;
        if (type == 5) {
            int i = resp.errCode;
            // For type 5 the errCode maps -2 to 1, -1 to 2 and 0 to 0, and any other value keeps 3
            // with the SDK errStr, or a decoded fallback when errStr is null or empty.
            if (i != -2) {
                if (i != -1) {
                    if (i != 0) {
                        result = (resp.errStr == null || "".equals(resp.errStr)) ?
                                StringDecoder.decode(new byte[]{}, new byte[]{}) : resp.errStr;
                    } else {
                        errorCode = 0;
                        result = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                } else {
                    errorCode = 2;
                    result = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            } else {
                errorCode = 1;
                result = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        return Pair.create(errorCode, result);
    }

    public static void postPayEvent(int resultCode, String errMessage) {
        CodedMessage message = new CodedMessage();
        message.code = resultCode;
        message.message = errMessage;
        EventBus.getDefault().post(message);
    }

    public static void startWxPay(Activity act, AppWXPayBean weChatPayInfo, ResultCallback6 resultCallback) {
        IWXAPI api = WXAPIFactory.createWXAPI(act, weChatPayInfo.appid, false);
        // minimum WeChat API level that supports payment
        if (api.getWXAppSupportAPI() >= 570425345) {
            // The callback is registered before the request is sent; after a successful send it
            // stays registered when this method returns.
            DelegateManager.getInstance().setDelegate(resultCallback);
            PayReq request = new PayReq();
            request.appId = weChatPayInfo.appid;
            request.partnerId = weChatPayInfo.partnerId;
            request.prepayId = weChatPayInfo.prepayId;
            request.packageValue = weChatPayInfo.replacePackage;
            request.nonceStr = weChatPayInfo.nonceStr;
            request.timeStamp = weChatPayInfo.timestamp;
            request.sign = weChatPayInfo.sign;
            if (!api.sendReq(request)) {
                DelegateManager.getInstance().getDelegate().onResult(Pair.create(3, StringDecoder.decode(new byte[]{}, new byte[]{})));
                DelegateManager.getInstance().setDelegate(null);
                return;
            }
            return;
        }
        // Reached when the installed app reports an API level below the payment minimum; the
        // failure goes to the delegate DelegateManager holds, which is then cleared, and a message
        // is shown.
        DelegateManager.getInstance().getDelegate().onResult(Pair.create(3, StringDecoder.decode(new byte[]{}, new byte[]{})));
        DelegateManager.getInstance().setDelegate(null);
        MessagePresenter.showMessage(act, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}

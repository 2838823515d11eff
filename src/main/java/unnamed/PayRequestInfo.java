package unnamed;

/** A WeChat pay order: the fields of the PayReq that WxPayHelper.startWxPay sends. */
public class PayRequestInfo {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}

package com.talratra.guang.pack.bean;

/** The WeChat pay order the server hands the app as JSON (WeChatAuthPayHandler and WxPayHelper send it as a PayReq). */
public class AppWXPayBean {
    /**
     * Every field, timestamp included, is a string, as PayReq's fields are.
     */
    public String appid;
    public String partnerId;
    public String prepayId;
    public String replacePackage;
    public String nonceStr;
    public String timestamp;
    public String sign;
}

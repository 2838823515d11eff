package com.syvetor.basis.componentprovider.account.alipay;

/** The Alipay sign-in's answer (AlipayAuthHelper): its auth code and user id, which AccountApi.bindAlipay sends. */
public class AlipayAuthBean {

    public String aliOpenId;
    public String aliUserId;

    /**
     * Stores both values as given, with no null or empty check.
     */
    public AlipayAuthBean(String aliOpenId, String aliUserId) {
        this.aliOpenId = aliOpenId;
        this.aliUserId = aliUserId;
    }
}

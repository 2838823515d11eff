/*
 * Holds the account's fields, with one getter and one setter each, so bean-based JSON mapping can
 * fill it and write it back. No method does more than read or write one field, except toString.
 */
package com.talratra.guang.base.beans;

/**
 * The SDK account's user, as the account server answers it (fastjson bean) and as it is kept in MMKV.
 */
public class UserInfo {

    private String userId;
    /**
     * toString leaves this out, so printing the object does not show the token.
     */
    private String accessToken;
    /**
     * These are primitive longs, so they stay 0 when the response lacks the field, and 0 cannot be
     * told apart from an absent value.
     */
    private long ctime;
    private long currentTimeStamp;
    private String deviceId;
    private String headImgUrl;
    /**
     * The int fields likewise default to 0 when absent.
     */
    private int mustangUserNum;
    private int sex;
    private String weixinName;
    private String weixinOpenId;
    private String weixinUnionId;
    /**
     * The binding flags default to false, so an answer without them reads as not bound.
     */
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    private String aliUserId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getMustangUserNum() {
        return mustangUserNum;
    }

    public void setMustangUserNum(int mustangUserNum) {
        this.mustangUserNum = mustangUserNum;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public String getWeixinOpenId() {
        return weixinOpenId;
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }

    public String getWeixinUnionId() {
        return weixinUnionId;
    }

    public void setWeixinUnionId(String weixinUnionId) {
        this.weixinUnionId = weixinUnionId;
    }

    /**
     * The boolean getters use the is prefix, which bean mapping reads as the property
     * bindWeixinFlag (and bindAliFlag below).
     */
    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public void setBindWeixinFlag(boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public void setBindAliFlag(boolean bindAliFlag) {
        this.bindAliFlag = bindAliFlag;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    @Override
    public String toString() {
        // Prints only userId, weixinName and the two binding flags. accessToken, deviceId,
        // weixinOpenId, weixinUnionId and aliUserId are left out.
        return "UserInfo{userId=" + userId + ", weixinName=" + weixinName + ", bindWeixinFlag=" + bindWeixinFlag
                + ", bindAliFlag=" + bindAliFlag + "}";
    }
}

/*
 * Serializable content-position settings held mostly in public fields, with @JSONField mapping
 * five ad-position ids from differently named JSON keys. Two values are derived. getChannelId
 * reads the first channel id as an int and falls back to 1090. getSessionId creates an id from
 * AdExposureReporter on first use and returns that same id until setSessionId replaces it.
 */
package com.talratra.guang.content.base.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import unnamed.AdExposureReporter;

/**
 * 内容配置信息
 */
public class ContentConfig implements Serializable {

    /**
     * 渠道id
     */
    public List<String> channelIds;

    /**
     * 所属平台
     *
     * @see ContentPlatform#BAIDU
     */
    public String platform;

    /**
     * 来源Id
     */
    public String sourceId;

    /**
     * 内容位Name
     */
    public String contentPosName;

    /**
     * 内容位Id
     */
    public String contentPosId;

    /**
     * 广告位Id
     */
    public String adPosId;

    /**
     * 样式
     */
    public String style;

    /**
     * 类型
     *
     * @see ContentPlatformType#CONTENT
     * @see ContentPlatformType#SCENE
     */
    public String type;

    /**
     * 人群包
     */
    public String audienceId;

    /**
     * Banner广告位Id
     */
    @JSONField(name = "baseBannerAdvertisingId")
    public String csjAdCodeBannerId;

    /**
     * 激励视频广告位Id
     */
    @JSONField(name = "incentiveAdvertisingId")
    public String csjAdCodeExciteId;

    /**
     * 插屏广告位Id
     */
    @JSONField(name = "homeScreenInsertAdvertisingId")
    public String csjAdCodeInsertId;

    /**
     * 章节间信息流广告位Id
     */
    @JSONField(name = "feedAdvertisingIdBetweenChapters")
    public String csjAdCodeMidId;

    /**
     * 章节前信息流广告位Id
     */
    @JSONField(name = "feedAdvertisingIdBeforeChapters")
    public String csjAdCodePreId;

    /**
     * 产品Id
     */
    public String prdId;

    /**
     * 推广Id
     */
    public String promoteId;

    /**
     * stgId
     */
    public String stgId;

    /**
     * 会话Id缓存
     */
    private String mSessionId;

    /**
     * 获取渠道id, 不存在或无法解析时返回1090
     *
     * @return 渠道id
     */
    public int getChannelId() {
        int channelId = 1090;
        // Only the first entry is used. Example: ["abc"] fails to parse and keeps 1090, as do a
        // null list, an empty list or an empty first string; ["1201","9"] gives 1201.
        if (channelIds != null && !channelIds.isEmpty()) {
            String id = channelIds.get(0);
            if (!TextUtils.isEmpty(id)) {
                try {
                    channelId = Integer.parseInt(id);
                } catch (Exception ignore) {
                }
            }
        }
        return channelId;
    }

    /**
     * 创建唯一会话
     */
    public String getSessionId() {
        // A null or empty cached id, including one passed to setSessionId, is replaced here by a
        // fresh one on the next call.
        if (TextUtils.isEmpty(mSessionId)) {
            mSessionId = AdExposureReporter.newSessionId();
        }
        return mSessionId;
    }

    /**
     * 设置会话id
     *
     * @param mSessionId 会话id
     */
    public void setSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }

}

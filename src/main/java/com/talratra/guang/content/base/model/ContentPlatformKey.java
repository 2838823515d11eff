package com.talratra.guang.content.base.model;

/** A content platform's app keys, as the key config lists them. */
public class ContentPlatformKey {
    /**
     * Field names are the key config's JSON keys. A renamed field stays null on parse.
     */
    public String appId;
    public String appKey;
    public String appPartner;
    public String appSecureKey;
}

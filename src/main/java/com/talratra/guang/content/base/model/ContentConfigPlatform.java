package com.talratra.guang.content.base.model;

/** The platform of a content config, as the server names it (see {@link ContentPlatform}). */
public enum ContentConfigPlatform {
    BAIDU(ContentPlatform.BAIDU),
    XIAOMAN(ContentPlatform.XIAOMAN),
    /**
     * CSJ_NOVEL, CSJ_VIDEO and CSJ_INFO share one platform value, and so do both KS entries.
     * getPlatform can't tell them apart.
     */
    CSJ_NOVEL(ContentPlatform.CSJ),
    CSJ_VIDEO(ContentPlatform.CSJ),
    CSJ_INFO(ContentPlatform.CSJ),
    KS_VIDEO(ContentPlatform.KUAISHOU),
    KS_SHOP(ContentPlatform.KUAISHOU);

    private final String platform;

    ContentConfigPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}

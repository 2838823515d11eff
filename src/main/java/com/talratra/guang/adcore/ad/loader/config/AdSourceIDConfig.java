package com.talratra.guang.adcore.ad.loader.config;

/** The app id, key and secret of one ad platform, as the config server hands them out. */
public class AdSourceIDConfig {
    public String appId;
    public String appKey;
    public String appSecret;

    @Override
    public String toString() {
        // Only appId is printed; appKey and appSecret never appear in this text.
        return appId;
    }
}

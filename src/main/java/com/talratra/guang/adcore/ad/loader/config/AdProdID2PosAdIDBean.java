package com.talratra.guang.adcore.ad.loader.config;

/** Maps an app's product ad id to the physical ad position it loads (fastjson bean). */
public class AdProdID2PosAdIDBean {
    /**
     * Field names are the JSON keys fastjson fills. A renamed field stays null on parse.
     */
    public String prodId;
    public String posAdId;
}

package com.talratra.guang.adcore.ad.cacheNoty;

// SKEL
public class AdCacheMonitor {
}

package com.talratra.guang.adcore.ad.loader;

// SKEL
public enum AdVersion {
}

package com.talratra.guang.adcore.ad.data.pb;

// SKEL
public class AdAutoStrategyFileProto {
}

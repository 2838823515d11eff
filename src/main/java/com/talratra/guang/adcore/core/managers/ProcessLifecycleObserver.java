package com.talratra.guang.adcore.core.managers;

// SKEL
public class ProcessLifecycleObserver {
}

// Stand-in type of DoKit (a debug tool; the served dokitx aar is heavy): how a floating tool view is launched.
package com.didichuxing.doraemonkit.kit.core;

public enum DoKitViewLaunchMode {
    SINGLE_INSTANCE
}

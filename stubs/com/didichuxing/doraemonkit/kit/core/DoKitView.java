// Stand-in type of DoKit (a debug tool; the served dokitx aar is heavy): a floating tool view.
package com.didichuxing.doraemonkit.kit.core;

public interface DoKitView {
}

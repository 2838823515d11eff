// Stand-in type of DoKit (a debug tool; the served dokitx aar is heavy): a recorded network request.
package com.didichuxing.doraemonkit.kit.network.bean;

public class NetworkRecord {
}

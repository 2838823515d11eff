// Stand-in type of ByteDance LuckyCat (not served): named by the app's red-packet callbacks only.
package com.bytedance.ug.sdk.luckycat.api.redpacket;

public enum DialogType {
}

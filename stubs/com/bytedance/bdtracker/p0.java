// Stand-in type of ByteDance AppLog (not served; obfuscated name kept as the app uses it): the exposure check mode.
package com.bytedance.bdtracker;

public enum p0 {
    THROTTLE
}

// Part of the MMKV replacement (see MMKV): the log levels the app sets.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug
}

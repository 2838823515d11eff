// Stand-in type of NativeKV (an MMKV fork, not served): named by the app's callback interface only.
package com.nativekv;

public enum NativeKVRecoverStrategic {
}

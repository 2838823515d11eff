// Stand-in for Umeng APM's UMCrash (com.umeng.umsdk:apm is served, but its crash capture is native
// libcrashsdk.so and its classes sit in jars inside the aar, so it cannot run on the JVM under Robolectric):
// a crash reporting service that is not rebuilt; it captures no crash, so the app version and callback it is given
// are not used.
package com.umeng.umcrash;

public class UMCrash {

    public static void setAppVersion(String version, String subVersion, String buildId) {
    }

    public static void registerUMCrashCallback(UMCrashCallback crashCallback) {
    }
}

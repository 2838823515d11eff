// Stand-in for Umeng APM's UMCrash (com.umeng.umsdk:apm is served, but its crash capture is native
// libcrashsdk.so and its classes sit in jars inside the aar, so it cannot run on the JVM under Robolectric):
// a crash reporting service that is not rebuilt; it keeps the app version and callback it is given.
package com.umeng.umcrash;

public class UMCrash {

    private static String[] appVersion;
    private static UMCrashCallback callback;

    public static void setAppVersion(String version, String subVersion, String buildId) {
        appVersion = new String[]{version, subVersion, buildId};
    }

    public static void registerUMCrashCallback(UMCrashCallback crashCallback) {
        callback = crashCallback;
    }
}

/*
 * Declares the read-only accessors through which the rest of the program reads configuration,
 * build, device, network, location and signed-in user values. It fixes only names and types;
 * implementations decide how each value is produced. Most values are strings, including
 * numeric-looking ones such as screen height, density, coordinates and memory or storage sizes, so
 * callers must parse them themselves.
 */
package unnamed;

import android.app.Application;

public interface AppConfig6 {
    String getServerUrl();

    String getToken();

    int getTimeoutMs();

    String getApiVersion();

    String getProxyHost();

    String getAppKey();

    String getSecretKey();

    String getUserAgent();

    String getLanguage();

    String getRegion();

    String getDeviceInfo();

    String getCacheDir();

    String getLogTag();

    /**
     * Boxed Float, so an implementation may return null, and unboxing it without a check would
     * throw NullPointerException.
     */
    Float getFontScale();

    long getInstallTime();

    String getChannelId();

    String getDeviceId();

    String getAdUnitId();

    Application getApplicationContext();

    String getFlavor();

    String getBuildType();

    String getVersionName();

    String getOsVersion();

    String getModel();

    String getManufacturer();

    String getScreenHeight();

    String getDensity();

    String getAppId();

    String getPackageName();

    String getLastLoginTime();

    String getUserId();

    String getSessionId();

    String getAccessToken();

    String getRefreshToken();

    String getOpenId();

    String getUnionId();

    String getAvatarUrl();

    String getNickname();

    String getPhone();

    String getEmail();

    String getAddress();

    int getRetryCount();

    String getCity();

    String getProvince();

    String getCountryCode();

    String getZipCode();

    String getLongitude();

    String getLatitude();

    String getNetworkType();

    String getCarrier();

    String getWifiName();

    int getVersionCode();

    String getIpAddress();

    String getMacAddress();

    /**
     * Unlike getScreenHeight, which returns a String, the width is an int.
     */
    int getScreenWidth();

    String getImei();

    String getImsi();

    String getIccid();

    String getBootTime();

    String getTimeZone();

    String getLocale();

    String getScreenDensity();

    String getCpuArch();

    String getTotalMemory();

    String getTotalStorage();

    String getAvailableStorage();
}

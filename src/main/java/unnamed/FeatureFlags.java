/*
 * Keeps app-wide boolean switches as static fields with one static getter and setter each, so no
 * instance is ever needed. Values live only in memory and start from the field initializers each
 * time the class loads, since nothing here reads or writes storage.
 */
package unnamed;

public class FeatureFlags {
    /**
     * A field with no initializer starts false; twelve fields start true and twelve start false.
     */
    private static boolean videoAutoplay;
    private static boolean panelVisible;
    private static boolean cacheEnabled = true;
    private static boolean logEnabled = true;
    private static boolean adsEnabled = true;
    private static boolean vibrateEnabled = true;
    private static boolean soundEnabled;
    /**
     * Two pairs of accessors share this field: isNightMode/setNightMode and
     * isNightModeFlag/setNightModeFlag read and write the same value, so a write through either
     * setter shows up in both getters.
     */
    private static boolean nightMode = true;
    private static boolean hapticFeedback = true;
    /**
     * darkTheme is its own field, and changing nightMode leaves it as it was.
     */
    private static boolean darkTheme;
    private static boolean compactLayout;
    private static boolean dataSaver = true;
    private static boolean notificationsEnabled;
    private static boolean locationEnabled;
    private static boolean analyticsEnabled;
    private static boolean autoRefresh;
    private static boolean offlineMode = true;
    private static boolean preloadEnabled;
    /**
     * Starts true, so debug behaviour that checks this flag is on until setDebugMode(false) is
     * called.
     */
    private static boolean debugMode = true;
    private static boolean wifiOnly;
    private static boolean betaChannel = true;
    private static boolean swipeEnabled;
    private static boolean pushEnabled = true;
    private static boolean fullscreen = true;

    public static boolean isDataSaver() {
        return dataSaver;
    }

    public static void setDebugMode(boolean b) {
        debugMode = b;
    }

    public static boolean isOfflineMode() {
        return offlineMode;
    }

    public static void setDarkTheme(boolean b) {
        darkTheme = b;
    }

    public static void setWifiOnly(boolean b) {
        wifiOnly = b;
    }

    public static boolean isAutoRefresh() {
        return autoRefresh;
    }

    public static void setNotificationsEnabled(boolean b) {
        notificationsEnabled = b;
    }

    public static void setSoundEnabled(boolean b) {
        soundEnabled = b;
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    public static boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public static void setDataSaver(boolean b) {
        dataSaver = b;
    }

    public static void setHapticFeedback(boolean b) {
        hapticFeedback = b;
    }

    public static void setAdsEnabled(boolean b) {
        adsEnabled = b;
    }

    /**
     * Not tied to CardInfo.isShowPanel; nothing here copies one into the other.
     */
    public static boolean isPanelVisible() {
        return panelVisible;
    }

    public static void setFullscreen(boolean b) {
        fullscreen = b;
    }

    public static void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public static boolean isNightMode() {
        return nightMode;
    }

    public static void setAutoRefresh(boolean b) {
        autoRefresh = b;
    }

    public static void setPanelVisible(boolean b) {
        panelVisible = b;
    }

    public static void setLocationEnabled(boolean b) {
        locationEnabled = b;
    }

    public static void setSwipeEnabled(boolean b) {
        swipeEnabled = b;
    }

    public static void setVideoAutoplay(boolean b) {
        videoAutoplay = b;
    }

    public static void setNightMode(boolean b) {
        nightMode = b;
    }

    public static void setBetaChannel(boolean b) {
        betaChannel = b;
    }

    /**
     * Returns the same field as isNightMode.
     */
    public static boolean isNightModeFlag() {
        return nightMode;
    }

    public static boolean isLocationEnabled() {
        return locationEnabled;
    }

    public static void setPushEnabled(boolean b) {
        pushEnabled = b;
    }

    /**
     * Overwrites the same field as setNightMode, so whichever of the two setters is called last
     * decides the value.
     */
    public static void setNightModeFlag(boolean b) {
        nightMode = b;
    }

    public static void setPreloadEnabled(boolean b) {
        preloadEnabled = b;
    }

    public static boolean isVideoAutoplay() {
        return videoAutoplay;
    }

    public static boolean isDarkTheme() {
        return darkTheme;
    }

    public static boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public static boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public static boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public static void setVibrateEnabled(boolean b) {
        vibrateEnabled = b;
    }

    public static void setCompactLayout(boolean b) {
        compactLayout = b;
    }

    public static boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    public static boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Returns its own field only; dataSaver and offlineMode are not consulted here.
     */
    public static boolean isWifiOnly() {
        return wifiOnly;
    }

    public static boolean isHapticFeedback() {
        return hapticFeedback;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setAnalyticsEnabled(boolean b) {
        analyticsEnabled = b;
    }

    public static boolean isPushEnabled() {
        return pushEnabled;
    }

    public static boolean isBetaChannel() {
        return betaChannel;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setOfflineMode(boolean b) {
        offlineMode = b;
    }

    public static boolean isCompactLayout() {
        return compactLayout;
    }

    public static boolean isSwipeEnabled() {
        return swipeEnabled;
    }
}

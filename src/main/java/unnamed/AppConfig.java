package unnamed;

import android.app.Activity;

/**
 * The app's launch config: what the start-up hands to the SDKs and the modules. The config service keeps the one the
 * main module's start-up applies.
 */
public class AppConfig {

    private static AppConfig instance = new AppConfig();

    public Class<? extends Activity> mainActivity;
    public boolean enabled;
    public boolean debugMode;
    public Class<?> adClass;
    public boolean vendorFlagged;
    public boolean nightMode;
    public FeatureFlags2 featureFlags;

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Replaces the shared config. Callers that already got the old one from getInstance keep
     * reading the old one.
     */
    public static void setInstance(AppConfig config) {
        instance = config;
    }

    /** The news feed's params: the content channel (the newsChannelId build setting) whose news tabs are listed. */
    public ContentParams getNews() {
        // Builds fresh params on every call from the current newsChannelId setting.
        return ContentParams.builder(AppContextHolder.getInstance().getSettings().getNewsChannelId()).build();
    }
}

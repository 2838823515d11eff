/*
 * Sets up the app module in two steps. Builder.start() creates the single stored AppInitializer
 * and copies the tag into it. A later launch() runs initComponents on it and logs under that tag.
 * launch() does nothing if start() was never called, and calling start() again replaces the stored
 * instance.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

import com.syvetor.basis.componentprovider.ComponentManager;

public class AppInitializer extends AppComponentInitializer {

    private static AppInitializer started;

    public AppInitializer(Application application) {
        super(application);
    }

    /** Makes the app module's initializer; launch() then runs it. */
    public static class Builder {

        private final Application application;
        private String tag;

        public Builder(Application application) {
            this.application = application;
        }

        /** The name the module's start-up logs under. */
        public Builder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        public void start() {
            started = new AppInitializer(application);
            started.tag = tag;
        }
    }

    private String tag;

    public static void launch() {
        if (started != null) {
            started.initComponents();
            Log.i(started.tag, "app module set up");
        }
    }

    /**
     * Sets up CrashHandler2 before the base initialization. vendorFlagged ends up true only when
     * EnvironmentDetector.isFlaggedVendorB holds and AppConstants4.settingName33 differs from the
     * decoded constant. The finished AppConfig goes to ComponentManager's config service.
     */
    @Override
    public void initComponents() {
        new CrashHandler2().installHandler();
        super.initComponents();
        AppConfig appConfig = new AppConfig();
        appConfig.vendorFlagged = false;
        if (EnvironmentDetector.isFlaggedVendorB(application)) {
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(AppConstants4.settingName33)) {
                appConfig.vendorFlagged = false;
            } else {
                appConfig.vendorFlagged = true;
            }
        }
        appConfig.nightMode = FeatureFlags.isNightMode();
        appConfig.featureFlags = new FeatureFlags2();
        appConfig.featureFlags.setCoreFlags();
        ComponentManager.Companion.getInstance().getConfigService().applyConfig(appConfig);
    }
}

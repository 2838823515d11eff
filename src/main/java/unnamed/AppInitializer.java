package unnamed;

import android.app.Application;

import com.syvetor.basis.componentprovider.ComponentManager;

public class AppInitializer extends AppComponentInitializer {
    public AppInitializer(Application application) {
        super(application);
    }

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

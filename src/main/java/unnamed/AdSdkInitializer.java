package unnamed;

import android.app.Activity;
import android.app.Application;

import java.util.Collections;

/** Loads a content position's feed through the Baidu content module and hands the loader to the params' callback. */
public final class AdSdkInitializer {
    private static final AdSdkInitializer INSTANCE = new AdSdkInitializer();

    private AdSdkInitializer() {
    }

    public static AdSdkInitializer getInstance() {
        return INSTANCE;
    }

    /** Starts the content modules with the app's config. */
    public static void initialize(Application application, ConfigBuilder2 config) {
        ModuleRegistry.initModules(application, config);
    }

    public void loadAd(Activity activity, ContentParams params) {
        InfoLoadCallback callback = params.getLoadCallback();
        BaiduModule module = ModuleRegistry.getModule(BaiduModule.class);
        // Without the Baidu module the callback hears an error and no loader is created.
        if (module == null) {
            if (callback != null) {
                callback.onLoadedError("no Baidu content module");
            }
            return;
        }
        FragmentProvider loader = module.createLoader(activity, params, null);
        if (callback != null) {
            // The channel list handed back always holds just the params' channel id.
            callback.onLoaded(loader, Collections.singletonList(params.getChannelId()));
        }
    }
}

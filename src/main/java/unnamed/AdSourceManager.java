package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad platforms the SDK initialised, and the listeners bound to them by name. */
public class AdSourceManager {
    private static final AdSourceManager INSTANCE = new AdSourceManager();
    private final Map<String, AdSourceListener> listeners = new ConcurrentHashMap<>();

    public static AdSourceManager getInstance() {
        return INSTANCE;
    }

    /** Initialises the bundled platforms with the SDK params. */
    public static AdSourceManager init(YGSdkParams config) {
        AdVersionLoader.with(config).load();
        return INSTANCE;
    }

    /**
     * A null name or listener is ignored. Binding a name again replaces its earlier listener.
     */
    public void bindListener(String name, AdSourceListener listener) {
        if (name != null && listener != null) {
            listeners.put(name, listener);
        }
    }

    public List<PersonalizedAdSdk> getAdSources() {
        List<PersonalizedAdSdk> sources = new ArrayList<>();
        // Platforms are listed in this fixed order, and names the app does not bundle are skipped.
        for (String name : new String[]{"CSJ", "baidu", "KuaiShou", "GDT"}) {
            PersonalizedAdSdk sdk = AdVersionLoader.getInstance().getSdk(name);
            if (sdk != null) {
                sources.add(sdk);
            }
        }
        return sources;
    }

    /** Switches the platforms' blocking of personalised ads on (privacy mode) or off. */
    public void setPersonalizedAd(boolean blocked) {
        for (PersonalizedAdSdk sdk : getAdSources()) {
            sdk.setPersonalizedSwitch(blocked);
        }
    }
}

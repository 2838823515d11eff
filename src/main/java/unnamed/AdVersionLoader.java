package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ad platforms bundled with the app, by the name the strategy items use (CSJ, baidu, KuaiShou,
 * GDT): each platform's SDK adapter initialises the platform and creates the loader of each ad
 * type it serves.
 */
public class AdVersionLoader {
    private static final AdVersionLoader INSTANCE = new AdVersionLoader();
    /**
     * A LinkedHashMap keeps registration order, so load initialises CSJ, baidu, KuaiShou and GDT
     * in that order. A second adapter with the same name would replace the first.
     */
    private final Map<String, PersonalizedAdSdk> sdks = new LinkedHashMap<>();
    private YGSdkParams config;

    private AdVersionLoader() {
        register(new CsjSdk());
        register(new BaiduSdk());
        register(new KuaiShouSdk());
        register(new GdtSdk());
    }

    private void register(PersonalizedAdSdk sdk) {
        sdks.put(sdk.getSdkName(), sdk);
    }

    /**
     * Stores the params on the one shared instance, so a later call replaces them for every
     * caller. load uses whichever params were set last, and null if none were set.
     */
    public static AdVersionLoader forConfig(YGSdkParams config) {
        INSTANCE.config = config;
        return INSTANCE;
    }

    public static AdVersionLoader with(YGSdkParams config) {
        return forConfig(config);
    }

    public static AdVersionLoader getInstance() {
        return INSTANCE;
    }

    /** The adapter of the platform, or null when the app does not bundle it. */
    public PersonalizedAdSdk getSdk(String name) {
        // Names match exactly, case included, so "csj" finds nothing.
        return name == null ? null : sdks.get(name);
    }

    /** Initialises every bundled platform with the SDK params. */
    public void load() {
        Context context = SceneAdSdk.getApplication();
        // The platforms' ids the config server hands out are read while they set up (as AdSlotLoader does).
        DynamicIdCache.init(context);
        for (PersonalizedAdSdk sdk : sdks.values()) {
            // Platforms that report isPaused are skipped, and each platform initialised here is
            // paused right after its init.
            if (!sdk.isPaused()) {
                sdk.initSdk(context, config);
                sdk.pause();
            }
        }
    }

    /** The version of a bundled platform: the version the adapter was written for. */
    public static ComponentInfo queryVersion(String key) {
        // Null for a platform the app does not bundle. The label is the key exactly as passed.
        if (INSTANCE.getSdk(key) == null) {
            return null;
        }
        AdVersionRegistry.AdVersionInfo target = AdVersionRegistry.getVersionInfo(key);
        ComponentInfo info = new ComponentInfo();
        info.code = target.getCode();
        info.value = target.getName();
        info.label = key;
        return info;
    }

    /** The loader for one strategy item, made by the item's platform; null when no platform serves it. */
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, AdEventListener2 listener,
                                 AdConfig2 config, String sceneId) {
        PersonalizedAdSdk sdk = getSdk(item.getAdPlatform());
        // The instanceof test also covers a null adapter, so an unknown platform name gives null
        // rather than an exception.
        if (!(sdk instanceof AdLoaderFactory)) {
            return null;
        }
        return ((AdLoaderFactory) sdk).createLoader(context, sdk, item, listener, config, sceneId);
    }

    /** Ad types of the strategy items. */
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_INTERACTION = 2;
    public static final int TYPE_NATIVE = 3;
    public static final int TYPE_REWARD = 4;
    public static final int TYPE_FULL_VIDEO = 9;
    public static final int TYPE_FEED = 11;

    /** Pangle (CSJ): full-screen and reward videos. */
    static class CsjSdk extends PersonalizedAdSdk implements AdLoaderFactory {
        @Override
        public void initSdk(Context context, YGSdkParams params) {
            YgLog.info(null, "CSJ init");
        }

        @Override
        public String getSdkName() {
            return "CSJ";
        }

        @Override
        public AdLoader createLoader(Context context, PersonalizedAdSdk adSdk, PositionConfigBean.PositionConfigItem item,
                                     AdEventListener2 listener, AdConfig2 config, String slotId) {
            // Interstitial, reward and full-screen video items all use the same full-screen
            // loader.
            switch (item.getAdType()) {
                case TYPE_INTERACTION:
                case TYPE_REWARD:
                case TYPE_FULL_VIDEO:
                    return new CsjFullScreenLoader(context, adSdk, item, listener, config, slotId);
                default:
                    return null;
            }
        }
    }

    /** Baidu mobads: reward videos and feeds. */
    static class BaiduSdk extends PersonalizedAdSdk implements AdLoaderFactory {
        @Override
        public void initSdk(Context context, YGSdkParams params) {
            YgLog.info(null, "baidu init");
        }

        @Override
        public String getSdkName() {
            return "baidu";
        }

        @Override
        public AdLoader createLoader(Context context, PersonalizedAdSdk adSdk, PositionConfigBean.PositionConfigItem item,
                                     AdEventListener2 listener, AdConfig2 config, String slotId) {
            switch (item.getAdType()) {
                case TYPE_REWARD:
                    return new BaiduRewardVideoLoader(context, adSdk, item, listener, config, slotId);
                case TYPE_NATIVE:
                    return new BaiduFeedLoader(context, adSdk, item, listener, config, slotId);
                case TYPE_FEED:
                    // Feed items get a fresh config that carries over only the caller's container,
                    // so no other setting of the passed config reaches the feed loader. A null
                    // config leaves the container unset.
                    AdStrategyConfig strategyConfig = new AdStrategyConfig();
                    if (config != null) {
                        strategyConfig.setContainer(config.getContainer());
                    }
                    return new BaiduFeedAdLoader(context, adSdk, item, listener, strategyConfig, slotId);
                default:
                    return null;
            }
        }
    }

    /** Kuaishou: native ads. */
    static class KuaiShouSdk extends PersonalizedAdSdk implements AdLoaderFactory {
        @Override
        public void initSdk(Context context, YGSdkParams params) {
            YgLog.info(null, "KuaiShou init");
        }

        @Override
        public String getSdkName() {
            return "KuaiShou";
        }

        @Override
        public AdLoader createLoader(Context context, PersonalizedAdSdk adSdk, PositionConfigBean.PositionConfigItem item,
                                     AdEventListener2 listener, AdConfig2 config, String slotId) {
            // Any type but native gives null.
            return item.getAdType() == TYPE_NATIVE ? new KsNativeLoader(context, adSdk, item, listener, config, slotId) : null;
        }
    }

    /** Tencent GDT: splash ads. */
    static class GdtSdk extends PersonalizedAdSdk implements AdLoaderFactory {
        @Override
        public void initSdk(Context context, YGSdkParams params) {
            YgLog.info(null, "GDT init");
        }

        @Override
        public String getSdkName() {
            return "GDT";
        }

        @Override
        public AdLoader createLoader(Context context, PersonalizedAdSdk adSdk, PositionConfigBean.PositionConfigItem item,
                                     AdEventListener2 listener, AdConfig2 config, String slotId) {
            return item.getAdType() == TYPE_SPLASH ? new GdtSplashLoader(context, adSdk, item, listener, config, slotId) : null;
        }
    }
}

package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds a position's waterfall from its strategy: one layer per priority level, holding a loader
 * for each ad source of that level (bidding sources join the first layer), the layers chained in
 * priority order. A pool loads the first layer; each layer hands over to the next when it has no ad.
 */
public class AdPoolCreator {
    /** How long a layer waits for its loaders before it takes a cached ad or moves on. */
    public static final long LAYER_TIMEOUT_MS = 5000L;

    public static class Params {
        public String sessionId;
        public String productId;
        public boolean immediate;
        public Context context;
        public AdPool worker;
        public PositionConfigBean config;
        public AdRequest2 request;
        public long loadInterval;
    }

    /** The first layer of the waterfall, or null when no ad source of the strategy can be loaded. */
    public static AdLoaderGroup create(Params params) {
        PositionConfigBean config = params.config;
        // With no config or no pool there is no waterfall, and null is returned.
        if (config == null || params.worker == null) {
            return null;
        }
        // A TreeMap keeps the levels sorted by ascending priority value, and layers are chained in
        // that order.
        TreeMap<Integer, List<PositionConfigBean.PositionConfigItem>> levels = new TreeMap<>();
        // Ordinary items must go in first so that bidding items can find the lowest level.
        // Swapping these calls would put every bidding item at Integer.MIN_VALUE, ahead of all
        // other layers.
        addItems(levels, config.getAdConfig(), false);
        addItems(levels, config.getBidConfigs(), true);
        AdPool pool = params.worker;
        CascadeAdLoaderGroup head = null;
        CascadeAdLoaderGroup tail = null;
        int layer = 0;
        for (Map.Entry<Integer, List<PositionConfigBean.PositionConfigItem>> level : levels.entrySet()) {
            // Each layer gets its own group config, but all of them point at the same pool,
            // listener and session.
            AdGroupConfig groupConfig = new AdGroupConfig();
            groupConfig.setWorker(pool);
            groupConfig.setPositionId(pool.getPhysicalPosIdValue());
            groupConfig.setListener(AdPool.getListener(pool));
            groupConfig.setContext(params.context);
            groupConfig.setShowConfig(pool.getAdShowConfig());
            groupConfig.setStrategyId(config.getStgId());
            groupConfig.setAdPositionType(config.getAdPositionType());
            groupConfig.setSessionId(params.sessionId);
            // The layer index counts only the layers actually built, because it rises after the
            // empty-group skip.
            groupConfig.setAdFormat(layer);
            CascadeAdLoaderGroup group = new CascadeAdLoaderGroup(groupConfig);
            // Every layer gets LAYER_TIMEOUT_MS (5000) through lastRefreshTime.
            group.lastRefreshTime = LAYER_TIMEOUT_MS;
            for (PositionConfigBean.PositionConfigItem item : level.getValue()) {
                AdLoader loader = AdVersionLoader.getInstance().createLoader(params.context, item,
                        null, groupConfig.getConfig(), pool.getPhysicalPosIdValue());
                // A source this build cannot load is logged and skipped, and the layer is built
                // from the remaining sources.
                if (loader == null) {
                    YgLog.warn(group.logTag, "没有可加载的广告源：" + item.getAdPlatform() + "，类型：" + item.getAdType());
                    continue;
                }
                // A loader counts as bidding when its item is in the bid list, as matched by the
                // list's contains.
                loader.setBid(config.getBidConfigs() != null && config.getBidConfigs().contains(item));
                loader.setSessionId(params.sessionId);
                loader.setAdWorker(pool);
                group.addAdLoader2(loader);
            }
            // A level with no loadable source adds no layer, so the chain never holds an empty
            // group.
            if (group.isEmpty()) {
                continue;
            }
            if (head == null) {
                head = group;
            } else {
                tail.setNextGroup(group);
            }
            tail = group;
            layer++;
        }
        // Null when there were no items or every level came out empty.
        return head;
    }

    private static void addItems(TreeMap<Integer, List<PositionConfigBean.PositionConfigItem>> levels,
                                 List<PositionConfigBean.PositionConfigItem> items, boolean bidding) {
        if (items == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : items) {
            // Bidding items join the lowest priority value already present. For example, ordinary
            // priorities 2 and 5 put every bidding item in level 2; with no ordinary items, they
            // all land at Integer.MIN_VALUE.
            int level = !bidding ? item.getPriority() : levels.isEmpty() ? Integer.MIN_VALUE : levels.firstKey();
            List<PositionConfigBean.PositionConfigItem> list = levels.get(level);
            if (list == null) {
                list = new ArrayList<>();
                levels.put(level, list);
            }
            list.add(item);
        }
    }
}

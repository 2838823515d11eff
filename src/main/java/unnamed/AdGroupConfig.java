/*
 * Carries what a loader group is built with and reads back while it loads. This covers the pool,
 * the position and scene ids, the session and strategy ids, the caller's show config and listener,
 * the ad's format, source, position type, cache type and pool level, and a per-layer fill counter.
 * getConfig turns the caller's show config into the strategy config the group's loaders take.
 */
package unnamed;

import android.content.Context;

/**
 * What a loader group is built with: the pool it loads for, the position, the show config, the
 * listener the group reports to, and where the group stands in the position's strategy.
 */
public class AdGroupConfig {
    private AdPool adPool;
    private String positionId;
    private String sceneId;
    private String appId;
    private String strategyId;
    private String sessionId;
    private Context context;
    private AdConfig2 showConfig;
    private AdEventListener2 listener;
    private LoadErrorReporter errorReporter;
    /**
     * Created with the object and never replaced, so getGroupConfig never returns null and every
     * reader shares the same counter.
     */
    private GroupConfig groupConfig = new GroupConfig();
    private int adFormat;
    private int adSource;
    private int adPositionType;
    private int cacheType;
    private int poolLevel;
    /**
     * Until set otherwise, a group is first in load order and realtime, and preloading is off.
     */
    private int loadOrder = 1;
    private boolean realtime = true;
    private boolean preloadEnabled;

    public AdPool getAdPool() {
        return adPool;
    }

    public void setWorker(AdPool adPool) {
        this.adPool = adPool;
    }

    public String getAdSlotId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        // The scene id falls back to the position id only when none was set, so order matters.
        // setSceneId("S") then setPositionId("P") keeps S, setPositionId("P") alone gives scene P,
        // and a later setSceneId always overrides.
        this.positionId = positionId;
        if (sceneId == null) {
            sceneId = positionId;
        }
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public AdConfig2 getShowConfig() {
        return showConfig;
    }

    public void setShowConfig(AdConfig2 showConfig) {
        this.showConfig = showConfig;
    }

    /** The show config as the group's loaders get it, carrying the strategy's id. */
    public AdStrategyConfig getConfig() {
        // A show config that already is an AdStrategyConfig is returned as the same object, and
        // strategyId is not written onto it.
        if (showConfig instanceof AdStrategyConfig) {
            return (AdStrategyConfig) showConfig;
        }
        // Otherwise a new config is built on each call, so changes made to the result do not reach
        // showConfig.
        AdStrategyConfig config = new AdStrategyConfig();
        config.setId(strategyId);
        // With no show config the result carries only the strategy id; otherwise container, view
        // factory, cancelable, user code and extra params are copied over.
        if (showConfig != null) {
            config.setContainer(showConfig.getContainer());
            config.setViewFactory(showConfig.getViewFactory());
            config.setCancelable(showConfig.isCancelable());
            config.setUserCode(showConfig.getUserCode());
            config.setExtraParams(showConfig.getExtraParams());
        }
        return config;
    }

    public AdEventListener2 getListener() {
        return listener;
    }

    public void setListener(AdEventListener2 listener) {
        this.listener = listener;
    }

    public LoadErrorReporter getErrorReporter() {
        return errorReporter;
    }

    public void setErrorReporter(LoadErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    public GroupConfig getGroupConfig() {
        return groupConfig;
    }

    public int getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(int adFormat) {
        this.adFormat = adFormat;
    }

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public int getPoolLevel() {
        return poolLevel;
    }

    public void setPoolLevel(int poolLevel) {
        this.poolLevel = poolLevel;
    }

    public int getLoadOrder() {
        return loadOrder;
    }

    public void setLoadOrder(int loadOrder) {
        this.loadOrder = loadOrder;
    }

    public boolean isRealtime() {
        return realtime;
    }

    public void setRealtime(boolean realtime) {
        this.realtime = realtime;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public void setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    /** How many ads a layer of the waterfall should fill, and how many it filled. */
    public static class GroupConfig {
        /**
         * Both counts start at 0; count only grows through increment, and nothing here resets it.
         */
        private int maxCount;
        private int count;
        private int format;

        public int getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public int getCount() {
            return count;
        }

        /**
         * One call per filled ad. With maxCount 2, two calls bring count to 2, matching what the
         * layer should fill.
         */
        public void increment() {
            count++;
        }

        public int getFormat() {
            return format;
        }

        public void setFormat(int format) {
            this.format = format;
        }
    }
}

/*
 * Holds one ad position's strategy as plain fields behind getters and setters. Its only logic is
 * three checks: isAlgStrategy and isBidStrategy read bidStrategyType, and isEmpty looks at the two
 * item lists. PositionConfigItem repeats many position-level fields, such as stgId, crowdId,
 * moduleId, cpAdPosId, ecpmLimit, muted and bidStrategyType, so each item can carry them on its
 * own. HighEcpmPositionConfigItem extends this class, so every high-eCPM and bottom pool config
 * carries these fields too.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.ArrayList;

/**
 * The ad strategy of one ad position as the config server returns it (fastjson bean): the waterfall
 * items ({@link #getAdConfig()}), the bidding items ({@link #getBidConfigs()}) and the
 * position-level fields that AdConfigController copies down into each item.
 */
public class PositionConfigBean {

    /** Bid strategy types: 0 normal waterfall, 1 real-time bid algorithm, 2 algorithm without bid. */
    public static final int BID_STRATEGY_ALG_BID = 1;
    /**
     * Any other value, 0 included, fails both strategy checks below.
     */
    public static final int BID_STRATEGY_ALG = 2;

    /**
     * Waterfall items; null when the JSON has none, which isEmpty treats the same as an empty
     * list.
     */
    private ArrayList<PositionConfigItem> adConfig;
    /**
     * Bidding items, with the same null rule as adConfig.
     */
    private ArrayList<PositionConfigItem> bidConfigs;
    /**
     * adPoolId, adPoolName, bidEcpmLimit, fillAdTargetNum, showLimit, useLocalStgReason and the
     * boolean flags exist only at position level; PositionConfigItem has no field to take them.
     */
    private String adPoolId;
    private String adPoolName;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String autoStrategyId;
    private int autoStrategyType;
    /**
     * Kept apart from ecpmLimit below; each reads 0.0 when the JSON leaves it out.
     */
    private double bidEcpmLimit;
    /**
     * A primitive, so a missing value reads 0 and both strategy checks answer false.
     */
    private int bidStrategyType;
    private String cpAdPosId;
    private String crowdId;
    private double ecpmLimit;
    private int fillAdTargetNum;
    private String ip;
    private String moduleId;
    private String moduleName;
    private int muted;
    private int showLimit;
    private String stgId;
    private String stgName;
    private String useLocalStgReason;
    private String vAdPosId;
    private String vadPosName;
    /**
     * None of the boolean flags is read by the checks in this class.
     */
    private boolean autoStrategy;
    private boolean cacheEmptyAutoPush;
    private boolean cacheNotEmptyAutoBidding;
    private boolean configFromCache;
    /**
     * The only field here that starts true: when the JSON leaves enableCache out, caching stays
     * on, while every other boolean starts false.
     */
    private boolean enableCache = true;
    private boolean localCacheConfig;
    private boolean usePreStg;

    /**
     * Returns the list itself, not a copy, so changes made through it change this bean.
     */
    public ArrayList<PositionConfigItem> getAdConfig() { return adConfig; }
    /**
     * Replaces the list reference; passing null makes the waterfall side count as empty.
     */
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) { this.adConfig = adConfig; }
    public ArrayList<PositionConfigItem> getBidConfigs() { return bidConfigs; }
    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) { this.bidConfigs = bidConfigs; }
    public String getAdPoolId() { return adPoolId; }
    public void setAdPoolId(String adPoolId) { this.adPoolId = adPoolId; }
    public String getAdPoolName() { return adPoolName; }
    public void setAdPoolName(String adPoolName) { this.adPoolName = adPoolName; }
    public String getAdPosName() { return adPosName; }
    public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
    public int getAdPositionType() { return adPositionType; }
    public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
    public String getAdPositionTypeName() { return adPositionTypeName; }
    public void setAdPositionTypeName(String adPositionTypeName) { this.adPositionTypeName = adPositionTypeName; }
    public String getAutoStrategyId() { return autoStrategyId; }
    public void setAutoStrategyId(String autoStrategyId) { this.autoStrategyId = autoStrategyId; }
    public int getAutoStrategyType() { return autoStrategyType; }
    public void setAutoStrategyType(int autoStrategyType) { this.autoStrategyType = autoStrategyType; }
    public double getBidEcpmLimit() { return bidEcpmLimit; }
    public void setBidEcpmLimit(double bidEcpmLimit) { this.bidEcpmLimit = bidEcpmLimit; }
    public int getBidStrategyType() { return bidStrategyType; }
    public void setBidStrategyType(int bidStrategyType) { this.bidStrategyType = bidStrategyType; }
    public String getCpAdPosId() { return cpAdPosId; }
    public void setCpAdPosId(String cpAdPosId) { this.cpAdPosId = cpAdPosId; }
    public String getCrowdId() { return crowdId; }
    public void setCrowdId(String crowdId) { this.crowdId = crowdId; }
    public double getEcpmLimit() { return ecpmLimit; }
    public void setEcpmLimit(double ecpmLimit) { this.ecpmLimit = ecpmLimit; }
    public int getFillAdTargetNum() { return fillAdTargetNum; }
    public void setFillAdTargetNum(int fillAdTargetNum) { this.fillAdTargetNum = fillAdTargetNum; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getModuleId() { return moduleId; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public String getModuleName() { return moduleName; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public int getMuted() { return muted; }
    public void setMuted(int muted) { this.muted = muted; }
    public int getShowLimit() { return showLimit; }
    public void setShowLimit(int showLimit) { this.showLimit = showLimit; }
    public String getStgId() { return stgId; }
    public void setStgId(String stgId) { this.stgId = stgId; }
    public String getStgName() { return stgName; }
    public void setStgName(String stgName) { this.stgName = stgName; }
    public String getUseLocalStgReason() { return useLocalStgReason; }
    public void setUseLocalStgReason(String useLocalStgReason) { this.useLocalStgReason = useLocalStgReason; }
    public String getVAdPosId() { return vAdPosId; }
    public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
    public String getVadPosName() { return vadPosName; }
    public void setVadPosName(String vadPosName) { this.vadPosName = vadPosName; }
    public boolean isAutoStrategy() { return autoStrategy; }
    public void setAutoStrategy(boolean autoStrategy) { this.autoStrategy = autoStrategy; }
    public boolean isCacheEmptyAutoPush() { return cacheEmptyAutoPush; }
    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) { this.cacheEmptyAutoPush = cacheEmptyAutoPush; }
    public boolean isCacheNotEmptyAutoBidding() { return cacheNotEmptyAutoBidding; }
    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) { this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding; }
    public boolean isConfigFromCache() { return configFromCache; }
    public void setConfigFromCache(boolean configFromCache) { this.configFromCache = configFromCache; }
    public boolean isEnableCache() { return enableCache; }
    public void setEnableCache(boolean enableCache) { this.enableCache = enableCache; }
    public boolean isLocalCacheConfig() { return localCacheConfig; }
    public void setLocalCacheConfig(boolean localCacheConfig) { this.localCacheConfig = localCacheConfig; }
    public boolean isUsePreStg() { return usePreStg; }
    public void setUsePreStg(boolean usePreStg) { this.usePreStg = usePreStg; }

    /** The real-time bid algorithm and the algorithm without bid both come from the server's algorithm. */
    public boolean isAlgStrategy() {
        // Worked cases: type 1 gives true, type 2 gives true, and type 0 or any other value gives
        // false.
        return bidStrategyType == BID_STRATEGY_ALG_BID || bidStrategyType == BID_STRATEGY_ALG;
    }

    public boolean isBidStrategy() {
        // Narrower than isAlgStrategy: type 1 passes both checks, type 2 passes only
        // isAlgStrategy.
        return bidStrategyType == BID_STRATEGY_ALG_BID;
    }

    /** A position with neither waterfall nor bidding items has nothing to load. */
    public boolean isEmpty() {
        // Both lists must be null or empty. For example, a null adConfig with one bidding item is
        // not empty, and an empty adConfig with a null bidConfigs is.
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /** One ad source of the strategy: which platform and code id to load, and where it stands in the waterfall. */
    public static class PositionConfigItem {
        /**
         * Platform name; getName returns the same field, so setAdPlatform changes both.
         */
        private String adPlatform;
        /**
         * Separate from adPositionID and adProductID below; each has its own accessors, and none
         * is derived from another.
         */
        private String positionId;
        private int adType;
        private int priority;
        private int weight;
        /**
         * The item's own eCPM, separate from ecpmLimit further down.
         */
        private double ecpm;
        /**
         * Starts at 30, so an item whose JSON leaves cacheMinutes out keeps 30; an explicit value
         * replaces it.
         */
        private int cacheMinutes = 30;
        private String adProductID;
        private String adPositionID;
        /**
         * This field and the ones after it up to bidStrategyType, except maxShowCount, share their
         * names with fields of the enclosing position. Nothing in this class copies them across,
         * so each keeps its default until it is set.
         */
        private String vAdPosId;
        private String vadPosName;
        private String stgId;
        private String stgName;
        private String crowdId;
        private String moduleId;
        private String moduleName;
        private String cpAdPosId;
        private String adPosName;
        private int adPositionType;
        private String adPositionTypeName;
        private int maxShowCount;
        private double ecpmLimit;
        private int muted;
        private String ip;
        private String autoStrategyId;
        private int autoStrategyType;
        /**
         * The item's own copy of the strategy type; isAlgStrategy and isBidStrategy read only the
         * position's field, not this one.
         */
        private int bidStrategyType;

        public String getAdPlatform() { return adPlatform; }
        /**
         * An alias for getAdPlatform, with no field or setter of its own.
         */
        public String getName() { return adPlatform; }
        public void setAdPlatform(String adPlatform) { this.adPlatform = adPlatform; }
        public String getPositionId() { return positionId; }
        public void setPositionId(String positionId) { this.positionId = positionId; }
        public int getAdType() { return adType; }
        public void setAdType(int adType) { this.adType = adType; }
        public int getPriority() { return priority; }
        public void setPriority(int priority) { this.priority = priority; }
        public int getWeight() { return weight; }
        public void setWeight(int weight) { this.weight = weight; }
        public double getEcpm() { return ecpm; }
        public void setEcpm(double ecpm) { this.ecpm = ecpm; }
        public int getCacheMinutes() { return cacheMinutes; }
        public void setCacheMinutes(int cacheMinutes) { this.cacheMinutes = cacheMinutes; }
        public String getAdProductID() { return adProductID; }
        public void setAdProductID(String adProductID) { this.adProductID = adProductID; }
        public String getAdPositionID() { return adPositionID; }
        public void setAdPositionID(String adPositionID) { this.adPositionID = adPositionID; }
        public String getVAdPosId() { return vAdPosId; }
        public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
        public String getVadPosName() { return vadPosName; }
        public void setVadPosName(String vadPosName) { this.vadPosName = vadPosName; }
        public String getStgId() { return stgId; }
        public void setStgId(String stgId) { this.stgId = stgId; }
        public String getStgName() { return stgName; }
        public void setStgName(String stgName) { this.stgName = stgName; }
        public String getCrowdId() { return crowdId; }
        public void setCrowdId(String crowdId) { this.crowdId = crowdId; }
        public String getModuleId() { return moduleId; }
        public void setModuleId(String moduleId) { this.moduleId = moduleId; }
        public String getModuleName() { return moduleName; }
        public void setModuleName(String moduleName) { this.moduleName = moduleName; }
        public String getCpAdPosId() { return cpAdPosId; }
        public void setCpAdPosId(String cpAdPosId) { this.cpAdPosId = cpAdPosId; }
        public String getAdPosName() { return adPosName; }
        public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
        public int getAdPositionType() { return adPositionType; }
        public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
        public String getAdPositionTypeName() { return adPositionTypeName; }
        public void setAdPositionTypeName(String adPositionTypeName) { this.adPositionTypeName = adPositionTypeName; }
        public int getMaxShowCount() { return maxShowCount; }
        public void setMaxShowCount(int maxShowCount) { this.maxShowCount = maxShowCount; }
        public double getEcpmLimit() { return ecpmLimit; }
        public void setEcpmLimit(double ecpmLimit) { this.ecpmLimit = ecpmLimit; }
        public int getMuted() { return muted; }
        public void setMuted(int muted) { this.muted = muted; }
        public String getIp() { return ip; }
        public void setIp(String ip) { this.ip = ip; }
        public String getAutoStrategyId() { return autoStrategyId; }
        public void setAutoStrategyId(String autoStrategyId) { this.autoStrategyId = autoStrategyId; }
        public int getAutoStrategyType() { return autoStrategyType; }
        public void setAutoStrategyType(int autoStrategyType) { this.autoStrategyType = autoStrategyType; }
        public int getBidStrategyType() { return bidStrategyType; }
        public void setBidStrategyType(int bidStrategyType) { this.bidStrategyType = bidStrategyType; }
    }
}

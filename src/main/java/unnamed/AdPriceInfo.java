/*
 * A mutable record of one ad load and show. It holds the requested position and session, the
 * source that filled it, its prices and bid outcome, the strategy settings, config results and
 * timings. Other code fills it field by field through setters. Two static fromConfig factories
 * seed a fresh record, one from a whole position strategy and one from a single source item of
 * that strategy. Until set, every field keeps its Java default: null for objects, 0 for numbers
 * and false for booleans.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** The statistics of one ad load and show: what was requested, where it came from, its price, and how it went (reported with each ad event). */
public class AdPriceInfo {
    /**
     * adPositionId and positionId are separate fields. fromConfig(item) writes the same item value
     * into both, but setters can make them differ.
     */
    private String adPositionId;
    private String positionId;
    /**
     * fromConfig(item) fills this from the item's getAdPositionID, not from its position id.
     */
    private String physicalPosId;
    private String sessionId;
    private String sourceId;
    private String sourceKey;
    private String sourceAppId;
    private String sourceName;
    private String sourcePlatform;
    private String sourceType;
    private int statType;
    private String title;
    private String token;
    private String traceId;
    /**
     * Boxed, so null tells "no bid price" apart from a bid price of 0.0. The primitive bidEcpm
     * below reads 0 whether or not it was set.
     */
    private Double bidPrice;
    private int bidStatus;
    private double bidEcpm;
    private String bidSourceId;
    private double bidWinEcpm;
    private String bidWinPositionId;
    private String bidWinSource;
    private String bidWinSourceType;
    private long bidDuration;
    private long duration;
    /**
     * ecpm, originEcpm, winnerEcpm and winEcpm are four independent doubles. None is derived from
     * another in this class, and each changes only through its own setter.
     */
    private double ecpm;
    private double originEcpm;
    private double winnerEcpm;
    private double winEcpm;
    private String winSourceId;
    private double floorPrice;
    private String expireDesc;
    private int fillTargetNum;
    private int fillCount;
    private int requestCount;
    private int showCount;
    /**
     * Both setPriorityFlag overloads write this one int. The boolean overload stores 1 or 0.
     */
    private int priorityFlag;
    private int strategyPriority;
    private int strategyWeight;
    private String useLocalReason;
    private boolean configFromCache;
    private int configCode;
    private String configMessage;
    /**
     * configTime, cacheTime, loadStartTime and endTime are longs, while requestTime below is kept
     * as a String. Callers must format it themselves.
     */
    private long configTime;
    private long cacheTime;
    private long loadStartTime;
    private long endTime;
    private String requestTime;
    private String loadFlags;
    private String loadMode;
    private int loadType;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String cpAdPosId;
    private String crowdId;
    private double ecpmLimit;
    private String errorCode;
    private boolean installed;
    private String moduleId;
    private String moduleName;
    private String stgId;
    private String stgName;
    private String vAdPosId;
    private String vAdPosName;
    private int workerHash;

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPhysicalPosId() {
        return physicalPosId;
    }

    public void setPhysicalPosId(String physicalPosId) {
        this.physicalPosId = physicalPosId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public String getSourceAppId() {
        return sourceAppId;
    }

    public void setSourceAppId(String sourceAppId) {
        this.sourceAppId = sourceAppId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSourcePlatform(String sourcePlatform) {
        this.sourcePlatform = sourcePlatform;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getStatType() {
        return statType;
    }

    public void setStatType(int statType) {
        this.statType = statType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Returns the boxed value. Unboxing it into a double while it is null throws
     * NullPointerException.
     */
    public Double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(Double bidPrice) {
        this.bidPrice = bidPrice;
    }

    /**
     * An int that reads 0 until a caller sets it. The meaning of each status value comes from the
     * callers.
     */
    public int getBidStatus() {
        return bidStatus;
    }

    public void setBidStatus(int bidStatus) {
        this.bidStatus = bidStatus;
    }

    public void setBidEcpm(double bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    public void setBidSourceId(String bidSourceId) {
        this.bidSourceId = bidSourceId;
    }

    public void setBidWinEcpm(double bidWinEcpm) {
        this.bidWinEcpm = bidWinEcpm;
    }

    public void setBidWinPositionId(String bidWinPositionId) {
        this.bidWinPositionId = bidWinPositionId;
    }

    public void setBidWinSource(String bidWinSource) {
        this.bidWinSource = bidWinSource;
    }

    public void setBidWinSourceType(String bidWinSourceType) {
        this.bidWinSourceType = bidWinSourceType;
    }

    public void setBidDuration(long bidDuration) {
        this.bidDuration = bidDuration;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getOriginEcpm() {
        return originEcpm;
    }

    public void setOriginEcpm(double originEcpm) {
        this.originEcpm = originEcpm;
    }

    public double getWinnerEcpm() {
        return winnerEcpm;
    }

    public void setWinnerEcpm(double winnerEcpm) {
        this.winnerEcpm = winnerEcpm;
    }

    public void setWinEcpm(double winEcpm) {
        this.winEcpm = winEcpm;
    }

    public void setWinSourceId(String winSourceId) {
        this.winSourceId = winSourceId;
    }

    /**
     * Read back as set. Nothing in this class compares it against ecpm.
     */
    public double getFloorPrice() {
        return floorPrice;
    }

    public void setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public String getExpireDesc() {
        return expireDesc;
    }

    public void setExpireDesc(String expireDesc) {
        this.expireDesc = expireDesc;
    }

    public int getFillTargetNum() {
        return fillTargetNum;
    }

    public void setFillTargetNum(int fillTargetNum) {
        this.fillTargetNum = fillTargetNum;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    /**
     * Returns whichever overload wrote last, so a value like 2 set through the int setter
     * survives.
     */
    public int getPriorityFlag() {
        return priorityFlag;
    }

    public void setPriorityFlag(int priorityFlag) {
        this.priorityFlag = priorityFlag;
    }

    public int getStrategyPriority() {
        return strategyPriority;
    }

    public void setStrategyPriority(int strategyPriority) {
        this.strategyPriority = strategyPriority;
    }

    public int getStrategyWeight() {
        return strategyWeight;
    }

    public void setStrategyWeight(int strategyWeight) {
        this.strategyWeight = strategyWeight;
    }

    public String getUseLocalReason() {
        return useLocalReason;
    }

    public void setUseLocalReason(String useLocalReason) {
        this.useLocalReason = useLocalReason;
    }

    /**
     * Reads false until set, so a record that never went through config handling reports a fresh
     * config.
     */
    public boolean isConfigFromCache() {
        return configFromCache;
    }

    public void setConfigFromCache(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }

    public void setConfigCode(int configCode) {
        this.configCode = configCode;
    }

    public void setConfigMessage(String configMessage) {
        this.configMessage = configMessage;
    }

    public void setConfigTime(long configTime) {
        this.configTime = configTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setLoadFlags(String loadFlags) {
        this.loadFlags = loadFlags;
    }

    public void setLoadMode(String loadMode) {
        this.loadMode = loadMode;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public void setEcpmLimit(double ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public void setVAdPosName(String vAdPosName) {
        this.vAdPosName = vAdPosName;
    }

    public void setWorkerHash(int workerHash) {
        this.workerHash = workerHash;
    }

    /**
     * These later fields are ordinary members like those above. Where they are declared does not
     * affect initialization order, since none has an initializer.
     */
    private String sceneCode;

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    private String userCode;

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    private String extraParams;

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    private String loadStat;

    public void setLoadStat(String loadStat) {
        this.loadStat = loadStat;
    }

    private String bidId;

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    private int bidType;

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    /**
     * Boxed like bidPrice, so null means no result was recorded.
     */
    private Double bidResultEcpm;

    public void setBidResultEcpm(Double bidResultEcpm) {
        this.bidResultEcpm = bidResultEcpm;
    }

    private String bidExtra;

    public void setBidExtra(String bidExtra) {
        this.bidExtra = bidExtra;
    }

    /**
     * The object is stored by reference as given, so later changes to it show through this record.
     */
    private Object bidExtraInfo;

    public void setBidExtraInfo(Object bidExtraInfo) {
        this.bidExtraInfo = bidExtraInfo;
    }

    private String bidLossReason;

    public void setBidLossReason(String bidLossReason) {
        this.bidLossReason = bidLossReason;
    }

    private int bidLossCode;
    private String bidLossMessage;

    /**
     * Code and message have no separate setters. Each call replaces both at once, so they stay
     * paired.
     */
    public void setBidLossDetail(int code, String message) {
        this.bidLossCode = code;
        this.bidLossMessage = message;
    }

    public void setPriorityFlag(boolean priority) {
        // Maps true to 1 and false to 0 through the int overload. A call with an int argument
        // resolves to that overload directly.
        setPriorityFlag(priority ? 1 : 0);
    }

    /** The statistics of a load, started from the position's strategy. */
    public static AdPriceInfo fromConfig(PositionConfigBean config) {
        AdPriceInfo info = new AdPriceInfo();
        // All copying is done by AdExposureReporter.fillFromConfig, so which fields end up set,
        // and how a null config is handled, depend on that method. This factory only supplies the
        // empty record.
        AdExposureReporter.fillFromConfig(info, config);
        return info;
    }

    /** The statistics of one ad source, started from its strategy item. */
    public static AdPriceInfo fromConfig(PositionConfigBean.PositionConfigItem item) {
        AdPriceInfo info = new AdPriceInfo();
        // A null item still yields a record, with every field at its default. Callers get a
        // non-null object either way.
        if (item != null) {
            info.setPositionId(item.getPositionId());
            // The item's position id is written to both positionId and adPositionId.
            info.setAdPositionId(item.getPositionId());
            info.setPhysicalPosId(item.getAdPositionID());
            // The platform name fills both sourceName and sourceId, so right after this factory
            // the two are equal.
            info.setSourceName(item.getAdPlatform());
            info.setSourceId(item.getAdPlatform());
            // Only ecpm gets the item's price. originEcpm, winnerEcpm and winEcpm stay 0 until set
            // elsewhere.
            info.setEcpm(item.getEcpm());
            // Strategy priority and weight are copied as plain ints. An item with priority 2 and
            // weight 50 yields strategyPriority 2 and strategyWeight 50.
            info.setStrategyPriority(item.getPriority());
            info.setStrategyWeight(item.getWeight());
            info.setStgId(item.getStgId());
            info.setStgName(item.getStgName());
            info.setVAdPosId(item.getVAdPosId());
            info.setAdPositionType(item.getAdPositionType());
        }
        return info;
    }
}

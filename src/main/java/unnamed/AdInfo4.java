/*
 * Mutable record of one ad request and its outcome: identifiers, prices, timing stamps, error
 * codes and display counters, kept through plain getters and setters. Besides storage, it derives
 * three values: elapsed load time from the end and request stamps, remaining lifetime from the
 * expiry and request stamps, and a priority bucket chosen from an error code by handleErrorCode,
 * which also stores that code as the HTTP code. codeToText turns a status code into display text.
 * Nothing is checked on set, so any value, including null for the boxed fields, is accepted.
 */
package unnamed;

public class AdInfo4 {
    public static final int LEVEL_TOP = 4;
    public static final int LEVEL_LOW = 3;
    public static final int LEVEL_MEDIUM = 2;
    public static final int LEVEL_HIGH = 4;
    /**
     * Private priority numbers, 4 down to 1 by name; handleErrorCode sets the same numbers as
     * literals.
     */
    private static final int PRIORITY_TOP = 4;
    private static final int PRIORITY_NORMAL = 3;
    private static final int PRIORITY_MID = 2;
    private static final int PRIORITY_LOWEST = 1;
    /**
     * Load status codes; codeToText gives FINISH the word finish and prints the others as numbers.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_FINISH = -2;
    /**
     * Boxed so null can mean no expiry known; getRemainingTime returns -1 in that case.
     */
    private Long expireTime;
    private double floorPrice;
    private double ecpm;
    /**
     * Stays 0 until setEndTime is called, so getElapsedTime before then returns the negated
     * request time.
     */
    private long endTime = 0L;
    private long loadStartTime;
    private long requestTime;
    private int httpCode;
    private int errorCode;
    private String loadMessage;
    private String expireDesc;
    /**
     * Boxed Boolean, so null means no outcome has been set yet, which is distinct from false.
     */
    private Boolean success;
    private String statusText;
    /**
     * Written directly by setPriority or by handleErrorCode from an error code; the last write
     * wins.
     */
    private int priority;
    private String adId;
    private String adType;
    private String posId;
    private String appId;
    private String adSourceName;
    private String sceneKey;
    private String desc;
    private String title;
    private String brandName;
    private String iconUrl;
    private int priceLevel;
    private String timeoutReason;
    private double bidPrice;
    private int actionType;
    private int sourceLevel;
    private boolean loaded;
    private int retryCount;
    private int rank;
    /**
     * Start as false and 0; only their own setters change them.
     */
    private boolean clickable = false;
    private int showCount = 0;
    private int cacheSize;
    private String tag;
    private int fillLevel;
    /**
     * Separate from priority; handleErrorCode never touches it.
     */
    private int priorityS;

    /**
     * Every field keeps its Java default or the initialiser above until a setter runs.
     */
    public AdInfo4() {

    }

    public long getElapsedTime() {
        // Same unit as the two stamps: a request at 1000 and an end at 1450 give 450.
        return this.endTime - this.requestTime;
    }

    public void setTimeoutReason(String timeoutReason) {
        this.timeoutReason = timeoutReason;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public int getRank() {
        return this.rank;
    }

    public double getFloorPrice() {
        return this.floorPrice;
    }

    public Long getExpireTime() {
        return this.expireTime;
    }

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String codeToText(int code) {
        // FINISH gives the text finish; every other code, FAILED included, becomes its decimal
        // text, e.g. -1 becomes -1 and 7 becomes 7.
        if (code == STATUS_FINISH) {
            return "finish";
        } else {
            return code == STATUS_FAILED ? String.valueOf(STATUS_FAILED) : String.valueOf(code);
        }
    }

    public String getTimeoutReason() {
        return this.timeoutReason;
    }

    public void setLoadMessage(String loadMessage) {
        this.loadMessage = loadMessage;
    }

    public long getRequestTime() {
        return this.requestTime;
    }

    public void setAdType(String type) {
        this.adType = type;
    }

    public int getSourceLevel() {
        return this.sourceLevel;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setSceneKey(String sceneKey) {
        this.sceneKey = sceneKey;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getRemainingTime() {
        // An expiry of 9000 with a request at 1000 gives 8000; a null expiry gives -1 without
        // reading the request time.
        return this.expireTime != null ? this.expireTime - this.requestTime : -1L;
    }

    public String getExpireDesc() {
        return this.expireDesc;
    }

    public void setAdSourceName(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public void setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public int getCacheSize() {
        return this.cacheSize;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public boolean isClickable() {
        return this.clickable;
    }

    public void setExpireDesc(String expireDesc) {
        this.expireDesc = expireDesc;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getPosId() {
        return this.posId;
    }

    public void handleErrorCode(int errorCode) {
        // The raw code is kept as httpCode before the bucket is chosen, so both are updated on
        // every call.
        this.setHttpCode(errorCode);
        switch (errorCode) {
            // 500, 505 and 509 map to priority 2.
            case 500:
            case 505:
            case 509:
                this.setPriority(2);
                return;
            // 501 to 504, 506 and 507 map to the lowest priority, 1.
            case 501:
            case 502:
            case 503:
            case 504:
            case 506:
            case 507:
                this.setPriority(1);
                return;
            default:
                // Any other code: 1000 and above gives 3, everything below gives 4, so 404, 508 or
                // a negative code lands at 4 and 1200 at 3.
                if (errorCode >= 1000) {
                    this.setPriority(3);
                } else {
                    this.setPriority(4);
                }

        }
    }

    public String getAdType() {
        return this.adType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public double getEcpm() {
        return this.ecpm;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setFillLevel(int fillLevel) {
        this.fillLevel = fillLevel;
    }

    public void setPriorityS(int priorityS) {
        this.priorityS = priorityS;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public String getLoadMessage() {
        return this.loadMessage;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getSceneKey() {
        return this.sceneKey;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public String getStatusText() {
        return this.statusText;
    }

    public long getLoadStartTime() {
        return this.loadStartTime;
    }

    public int getHttpCode() {
        return this.httpCode;
    }

    public String getTitle() {
        return this.title;
    }

    public int getShowCount() {
        return this.showCount;
    }

    public String getAdId() {
        return this.adId;
    }

    public int getPriceLevel() {
        return this.priceLevel;
    }

    public String getTag() {
        return this.tag;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setSourceLevel(int sourceLevel) {
        this.sourceLevel = sourceLevel;
    }

    public String getAdSourceName() {
        return this.adSourceName;
    }

    public double getBidPrice() {
        return this.bidPrice;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Boolean getSuccess() {
        return this.success;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public String getAppId() {
        return this.appId;
    }

    public int getActionType() {
        return this.actionType;
    }
}

/*
 * Holds what is known about one loaded ad and adds fallbacks on the read side. A zero price reads
 * as the eCPM and a zero eCPM reads as the price. A null source reads as the SDK name. getId and
 * getAdSourceType return the same fields as getAdId and getType.
 */
package unnamed;

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;

/** What the app learns about a loaded ad: its id, platform, price and kind. */
public class AdInfo3 {
    private String adId;
    private double price;
    private double ecpm;
    private String source;
    private String sourceId;
    private String adType;
    private AInfoAdSourceType type;
    private String sdkName;
    private String platform;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Reads the same field as getAdId, so the two can never disagree.
     */
    public String getId() {
        return adId;
    }

    public double getPrice() {
        // A price of 0 counts as unset here. For example, price 0 and ecpm 12.5 gives 12.5. When
        // both are 0 the result is 0.
        return price != 0 ? price : ecpm;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getEcpm() {
        // This mirrors getPrice. With ecpm 0 and price 8 it returns 8, and getAdRevenue passes
        // that fallback through.
        return ecpm != 0 ? ecpm : price;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The platform that filled the ad; empty while nothing is loaded. */
    public String getAdSource() {
        // Only null falls through to sdkName. An empty source string is returned as it is.
        return source != null ? source : sdkName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public AInfoAdSourceType getType() {
        return type;
    }

    public void setType(AInfoAdSourceType type) {
        this.type = type;
    }

    public AInfoAdSourceType getAdSourceType() {
        return type;
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** What the shown ad earns: its eCPM. */
    public double getAdRevenue() {
        return getEcpm();
    }
}

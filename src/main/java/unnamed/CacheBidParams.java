/*
 * Bid parameters for a load priced against a cached ad. It adds the cached ad's position id, ad
 * source, info id and extra info to BidResult's bid id, type, eCPM and start time. These are plain
 * mutable fields, each null until its setter is called.
 */
package unnamed;

/** A bid load priced against a cached ad: the cached ad's position, platform and price. */
public class CacheBidParams extends BidResult {
    private String positionId;
    private String adSource;
    private String infoId;
    private Object extraInfo;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }
}

package unnamed;

/** An ad slot of the feed's list, for one ad position. */
public class AdInfoItem implements InfoItem {
    private final String adPositionId;

    /**
     * The position id is fixed when the item is built and never changes.
     */
    public AdInfoItem(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }
}

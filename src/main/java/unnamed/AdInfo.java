package unnamed;

/** The id of the ad a callback is about. */
public class AdInfo {
    /**
     * This is a public field with no setter, so it is assigned directly.
     */
    public String adId;

    public String getAdId() {
        return adId;
    }
}

package unnamed;

/** Decides whether an ad source of a group may load now, from what it returned before. */
public interface AdFilterStrategy {
    /**
     * Records a source's outcome so later shouldFilter calls can decide from it.
     */
    void recordResult(String slotId, String groupId, String platform, int showSize, String message);

    /** 0 lets the source load; any other value is the reason it is filtered. */
    int shouldFilter(String slotId, String platform, String groupId, boolean hasAds, boolean prefetch);

    void onAdError(String slotId, String platform, String groupId);
}

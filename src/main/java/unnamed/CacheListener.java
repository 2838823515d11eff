package unnamed;

/** Hears when an ad position's cache pool gains or loses ads. */
public interface CacheListener {
    /**
     * Called with the position whose pool changed and that pool's count.
     */
    void onCacheChanged(String positionId, int count);
}

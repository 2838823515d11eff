package unnamed;

/** Hears when the cached ads of one location (position type) change. */
public interface CacheLocationListener {
    /**
     * Called with the location whose cached ads changed and their count.
     */
    void onCacheChanged(int location, int count);
}

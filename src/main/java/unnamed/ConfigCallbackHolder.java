package unnamed;

/**
 * The temporary pool of one load: ads filled during the load wait here, and are merged into the
 * position's pool when the load ends.
 */
public class ConfigCallbackHolder extends AdCacheManager {
    public ConfigCallbackHolder(String tag) {
        // The prefix marks this as a temporary pool, kept apart from the tagged position pool it
        // merges into.
        super(tag, "AD_POOL_TEMP_");
    }
}

package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A channel that runs at most a set number of loaders at once. */
public interface LoaderChannel {
    String getChannelName();

    void setMaxConcurrency(int maxConcurrency);

    int getLoaderCountLocked();

    /** Starts the loader when the channel has room; false when it is full. */
    boolean tryAddLoader(AdLoader loader);

    /**
     * This frees the place a loader took through tryAddLoader, so another loader can start.
     */
    void removeLoader(AdLoader loader, boolean forMulti);
}

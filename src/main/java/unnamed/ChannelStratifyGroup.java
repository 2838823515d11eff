package unnamed;

/** A waterfall layer whose loaders run through a concurrency-limited channel. */
public abstract class ChannelStratifyGroup extends LayeredAdLoader {
    /**
     * Only the config goes to the parent; subclasses supply the layer's channel loading.
     */
    public ChannelStratifyGroup(AdGroupConfig config) {
        super(config);
    }
}

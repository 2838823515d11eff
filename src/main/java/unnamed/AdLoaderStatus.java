package unnamed;

import com.talratra.guang.adcore.global.AdSourceType;

/** The source that filled a pool's ad, as the pool reports it. */
public class AdLoaderStatus extends AdSource {
    /**
     * Passes both arguments to AdSource unchanged and adds nothing of its own.
     */
    public AdLoaderStatus(String sourceId, AdSourceType type) {
        super(sourceId, type);
    }
}

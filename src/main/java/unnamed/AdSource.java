package unnamed;

import com.talratra.guang.adcore.global.AdSourceType;

/** Which ad source filled a position, and what kind of ad it is. */
public class AdSource {
    public String sourceId;
    public AdSourceType type;

    /**
     * Keeps both values as given; neither is checked for null.
     */
    public AdSource(String sourceId, AdSourceType type) {
        this.sourceId = sourceId;
        this.type = type;
    }
}

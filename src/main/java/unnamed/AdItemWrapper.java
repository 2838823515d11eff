package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;

/** Hands one bottom pool's config to the pool that fills it. */
public class AdItemWrapper {
    private final BottomAdPoolConfig.BottomAdPoolConfigItem positionConfig;

    public AdItemWrapper(BottomAdPoolConfig.BottomAdPoolConfigItem positionConfig) {
        // The config is held as given; this class never replaces or changes it.
        this.positionConfig = positionConfig;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getPositionConfig() {
        return positionConfig;
    }
}

package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * The bottom pools: the pools the server could build (each with the number of ads it should keep)
 * and those it could not (with the reason). Positions fall back on them when nothing else fills.
 */
public class BottomAdPoolConfig {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;

    /**
     * Both lists are stored as given and may be null.
     */
    public BottomAdPoolConfig(List<SuccessPositionConfigItem> poolConfigs, List<ErrorPositionConfigItem> errorPoolConfigs) {
        this.poolConfigs = poolConfigs;
        this.errorPoolConfigs = errorPoolConfigs;
    }

    /**
     * Extends the high-eCPM item, so a bottom pool item also carries the position config, errorMsg
     * and bidLimitEcpm.
     */
    public static class BottomAdPoolConfigItem extends HighEcpmPositionConfigBean.HighEcpmPositionConfigItem {
    }

    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
        /** How many ads of this pool's position type the bottom pool keeps. */
        public int minCacheAdCount;
    }

    /**
     * Has no fields of its own; its errorMsg says why the pool couldn't be built.
     */
    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {
    }
}

package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * The high-eCPM and bottom pool configs (fastjson bean): each pool is a position config of its own,
 * filled when the server could build it and carrying its error message when not.
 */
public class HighEcpmPositionConfigBean {

    /**
     * The pools that were built; errorPoolConfigs holds the ones that weren't.
     */
    public List<HighEcpmPositionConfigItem> poolConfigs;
    public List<HighEcpmPositionConfigItem> errorPoolConfigs;
    /**
     * The bottom pools come in the same response, in lists of their own.
     */
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        /**
         * Null or empty for a pool that was built; see isSuccess.
         */
        public String errorMsg;
        /** The lowest eCPM a bid must reach to fill this pool. */
        public Double bidLimitEcpm;

        /** A pool config without an error message is one the server could build. */
        public boolean isSuccess() {
            return errorMsg == null || errorMsg.isEmpty();
        }
    }
}

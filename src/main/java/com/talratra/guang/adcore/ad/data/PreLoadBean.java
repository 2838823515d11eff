package com.talratra.guang.adcore.ad.data;

import java.util.List;

/** Which positions to preload at start, and how many loads may run at once (fastjson bean). */
public class PreLoadBean {
    public List<AdConfigBean> positionList;
    public int adLoadQueueSize;

    /** One position to preload: its physical id and, when it shares one, its virtual position id. */
    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;

        @Override
        public String toString() {
            // Prints as "adPosId/vAdPosId"; a missing virtual id prints as "null", e.g. "p1/null".
            return adPosId + "/" + vAdPosId;
        }
    }
}

// Stand-in for Pangle/CSJ ads (not served): an ad request for one code id.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {

        /**
         * The code id is dropped here, while the SDK's builder puts it in the slot it builds.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}

// Stand-in type of Baidu mobads (not served): the parameters of a content feed request.
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {

    private CPUAdRequest() {
    }

    public static class Builder {
        public Builder setCustomUserId(String userId) {
            return this;
        }

        public Builder setLpFontSize(CpuLpFontSize size) {
            return this;
        }

        public Builder setLpDarkMode(boolean dark) {
            return this;
        }

        public Builder setCityIfLocalChannel(String city) {
            return this;
        }

        public Builder setListScene(int scene) {
            return this;
        }

        public Builder setSubChannelId(String subChannelId) {
            return this;
        }

        /**
         * Every setter drops its value, so the built request is empty; Baidu's builder keeps them.
         */
        public CPUAdRequest build() {
            return new CPUAdRequest();
        }
    }
}

// Stand-in type of the Kuaishou SDK (not served): the ad position a request is for.
package com.kwad.sdk.api;

public class KsScene {

    private KsScene() {
    }

    public static class Builder {

        /**
         * The position id is dropped here, while the Kuaishou scene keeps it.
         */
        public Builder(long posId) {
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}

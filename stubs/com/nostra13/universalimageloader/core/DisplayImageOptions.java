// Stand-in for Universal-Image-Loader's DisplayImageOptions (the served jar is not used, see README): how an image is
// cached when it is loaded; the settings are taken and not used.
package com.nostra13.universalimageloader.core;

public class DisplayImageOptions {

    private DisplayImageOptions() {
    }

    public static class Builder {

        public Builder cacheInMemory(boolean cacheInMemory) {
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions();
        }
    }
}

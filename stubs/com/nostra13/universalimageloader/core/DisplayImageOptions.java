// Stand-in for Universal-Image-Loader's DisplayImageOptions (the served jar is not used, see README): how an image is
// cached when it is loaded.
package com.nostra13.universalimageloader.core;

public class DisplayImageOptions {
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;

    private DisplayImageOptions(Builder builder) {
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
    }

    public static class Builder {
        private boolean cacheInMemory;
        private boolean cacheOnDisk;

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}

// Stand-in type of Universal-Image-Loader (the served jar is not used, see README): where a bitmap came from.
package com.nostra13.universalimageloader.core.assist;

public enum LoadedFrom {
    NETWORK, DISC_CACHE, MEMORY_CACHE
}

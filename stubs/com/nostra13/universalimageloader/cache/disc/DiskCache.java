// Stand-in type of Universal-Image-Loader (the served jar is not used, see README): a disk cache of loaded images.
package com.nostra13.universalimageloader.cache.disc;

import java.io.File;

public interface DiskCache {
    File get(String imageUri);
}

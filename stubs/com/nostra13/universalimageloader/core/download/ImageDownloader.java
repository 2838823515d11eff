// Stand-in type of Universal-Image-Loader (see LoadAndDisplayImageTask): opens the stream of an image URI.
package com.nostra13.universalimageloader.core.download;

import java.io.IOException;
import java.io.InputStream;

public interface ImageDownloader {
    InputStream getStream(String imageUri, Object extra) throws IOException;
}

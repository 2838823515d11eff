// Stand-in type of Universal-Image-Loader (the served jar is not used, see README): the settings ImageLoader.init
// takes.
package com.nostra13.universalimageloader.core;

public class ImageLoaderConfiguration {
}

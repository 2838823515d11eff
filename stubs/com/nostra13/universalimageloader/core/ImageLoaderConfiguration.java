// Stand-in for Universal-Image-Loader's ImageLoaderConfiguration (its fields are package-private in the served
// jar): the settings the app's own image engine reads.
package com.nostra13.universalimageloader.core;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

public class ImageLoaderConfiguration {
    public Executor taskExecutor;
    public Executor taskExecutorForCachedImages;
    public boolean customTaskExecutor;
    public boolean customTaskExecutorForCachedImages;
    public int threadPoolSize;
    public int threadPriority;
    public QueueProcessingType tasksProcessingType;
    public DiskCache diskCache;
}

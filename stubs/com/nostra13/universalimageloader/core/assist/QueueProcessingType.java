// Stand-in type of Universal-Image-Loader (see LoadAndDisplayImageTask): the order load tasks are run in.
package com.nostra13.universalimageloader.core.assist;

public enum QueueProcessingType {
    FIFO, LIFO
}

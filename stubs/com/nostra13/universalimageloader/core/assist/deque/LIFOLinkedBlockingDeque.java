// Stand-in for Universal-Image-Loader's LIFOLinkedBlockingDeque (see LoadAndDisplayImageTask): a blocking deque
// that hands out the newest task first.
package com.nostra13.universalimageloader.core.assist.deque;

import java.util.concurrent.LinkedBlockingDeque;

public class LIFOLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {

    @Override
    public boolean offer(T e) {
        return super.offerFirst(e);
    }
}

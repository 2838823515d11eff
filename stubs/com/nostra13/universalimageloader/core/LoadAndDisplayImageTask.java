// Stand-in for Universal-Image-Loader's LoadAndDisplayImageTask (the served jar is used for no UIL class: there
// this class, getLoadingUri and runTask are package-private). The app's own image engine submits such tasks;
// runTask runs a display task at once when sync, else posts it to the handler (or runs it where it is when
// there is none).
package com.nostra13.universalimageloader.core;

import android.os.Handler;

public abstract class LoadAndDisplayImageTask implements Runnable {

    public abstract String getLoadingUri();

    public static void runTask(Runnable r, boolean sync, Handler handler, Object engine) {
        if (sync || handler == null) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}

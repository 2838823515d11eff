/*
 * Runs the configured post-processor on an already loaded bitmap, then schedules display of the
 * result. run logs the image URI and gets the processor from displayInfo.configuration. It wraps
 * the processed bitmap in a BitmapDisplayTask, which LoadAndDisplayImageTask.runTask dispatches
 * through the configuration's engine and the given handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * Post-processes a bitmap and then hands it on to be displayed.
 */
public final class PostProcessRunnable implements Runnable {

    private static final String LOG_FORMAT = "PostProcess image before displaying [%s]";

    private final ImageLoaderEngine engine;
    private final ImageDisplayInfo displayInfo;
    private final Handler handler;
    private final Bitmap bitmap;

    public PostProcessRunnable(ImageLoaderEngine engine, Bitmap bitmap, ImageDisplayInfo displayInfo, Handler handler) {
        this.engine = engine;
        this.bitmap = bitmap;
        this.displayInfo = displayInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        ErrorLogger.debug(LOG_FORMAT, displayInfo.imageUri);

        ImageProcessor imageProcessor = displayInfo.configuration.getPostProcessor();
        Bitmap bmp = imageProcessor.process(bitmap);
        // MEMORY_CACHE is passed as the source no matter where the bitmap first came from.
        LoadAndDisplayImageTask.runTask(new BitmapDisplayTask(bmp, displayInfo, engine, LoadedFrom.MEMORY_CACHE), displayInfo.configuration.getEngine(),
                handler, engine);
    }
}

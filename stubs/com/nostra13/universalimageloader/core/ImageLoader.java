// Stand-in for Universal-Image-Loader's ImageLoader (the served jar is not used, see README): loads an image from its
// url on a background thread and shows it in the view; pause() holds new fetches until resume(), stop() drops the loads
// under way.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private ImageLoaderConfiguration configuration;
    private volatile int generation;
    private boolean paused;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void init(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public boolean isInited() {
        return configuration != null;
    }

    /** Loads the image at the url into the view. */
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        if (imageView == null || uri == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        int started = generation;
        new Thread(() -> {
            try {
                waitWhilePaused();
            } catch (InterruptedException e) {
                return;
            }
            try (InputStream in = new URL(uri).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    main.post(() -> {
                        if (started == generation) {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            } catch (Exception ignored) {
                // an image that cannot be fetched leaves the view as it is
            }
        }, "ImageLoader").start();
    }

    /** Holds the fetches that have not begun until resume(). */
    public synchronized void pause() {
        paused = true;
    }

    /** Lets the held fetches go on. */
    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    private synchronized void waitWhilePaused() throws InterruptedException {
        while (paused) {
            wait();
        }
    }

    /** Stops the loads under way: the images they fetch are not shown. */
    public synchronized void stop() {
        generation++;
    }
}

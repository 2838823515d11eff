/*
 * Loads images with Glide and Lottie animations into views, choosing the path by comparing the
 * lower-cased URL's ending with three decoded suffixes. Image loads build RequestOptions and hand
 * a Glide request to the target view. Animation loads either give the URL to the
 * LottieAnimationView and start it, or fall back to Glide when the ending does not match. Preload
 * methods fill caches without touching a view, and the callback variants report success or failure
 * through LoadCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

public class MediaLoader {
    /**
     * Decoded once when the class loads; URLs are lower-cased before each endsWith test against
     * these.
     */
    private static final String gifSuffix = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String jsonSuffix = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String zipSuffix = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static void loadImage(Context context, ImageView imageView, String url, int defaultImage) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        // Animated images cache their source data on disk (DiskCacheStrategy.DATA) and get no
        // error or fallback image.
        if (url.toLowerCase().endsWith(gifSuffix)) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else {
            // defaultImage is shown on a failed load (error) and for a null model (fallback).
            RequestOptions options = new RequestOptions()
                    .error(defaultImage)
                    .fallback(defaultImage);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }


    public static void loadAnimation(Context context, LottieAnimationView lottieAnimationView, String url) {
        if (TextUtils.isEmpty(url) || lottieAnimationView == null) {
            return;
        }
        // Both animation endings go to Lottie, which fetches and parses the URL itself and starts
        // playing once it loads; any other URL is drawn as an image.
        if (url.toLowerCase().endsWith(jsonSuffix)) {
            lottieAnimationView.setAnimationFromUrl(url);
            lottieAnimationView.playAnimation();
        } else if (url.toLowerCase().endsWith(zipSuffix)) {
            lottieAnimationView.setAnimationFromUrl(url);
            lottieAnimationView.playAnimation();
        } else {
            // LottieAnimationView extends ImageView, so Glide can draw a plain image into it.
            loadImageDefault(context, lottieAnimationView, url);
        }
    }
    public static void preloadAnimation(Context mContext, LottieAnimationView lottieAnimationView, String url) {
        if (TextUtils.isEmpty(url) || lottieAnimationView == null) {
            return;
        }
        // Only the jsonSuffix ending is parsed ahead as a Lottie composition on the application
        // context; every other URL, zip included, is warmed in Glide's cache. The view is only
        // null-checked, never used.
        if (url.toLowerCase().endsWith(jsonSuffix)) {
            LottieCompositionFactory.fromUrl(AppHelper.getApplication(), url);
        } else {
            Glide.with(mContext)
                    .load(url)
                    .preload();
        }
    }

    /**
     * Parses and caches a composition from the URL on the application context; unlike
     * preloadAnimation, the URL is not checked before use.
     */
    public static void preloadComposition(String url) {
        LottieCompositionFactory.fromUrl(AppHelper.getApplication(), url);
    }

    /**
     * Runs on a task posted through ThreadUtils2: opens the URL itself, accepts only a 200
     * response with no error stream, then picks zip or URL loading by the response content type.
     */
    private static void loadAnimationFromUrlAsync(LottieAnimationView lottieAnimationView, String url) {
        ThreadUtils2.postTaskQuick(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream;
                ZipInputStream zipInputStream;
                HttpURLConnection connection;
                try {
                    URL u = new URL(url);
                    connection = (HttpURLConnection) u.openConnection();
                    connection.setRequestMethod(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    connection.connect();
                    // An error stream or any non-200 status ends the task with the view unchanged.
                    if (connection.getErrorStream() != null || connection.getResponseCode() != 200) {
                        return;
                    }
                    String cType = connection.getContentType();
                    // Zip content is parsed straight from the open response; the streams and
                    // connection are closed in the result listener, after the composition is set
                    // and playing.
                    if (cType.contains(StringDecoder.decode(new byte[]{},
                            new byte[]{}))) {
                        inputStream = connection.getInputStream();
                        zipInputStream = new ZipInputStream(inputStream);
                        LottieCompositionFactory.fromZipStream(zipInputStream, null).addListener(new LottieListener<LottieComposition>() {
                            @Override
                            public void onResult(LottieComposition composition) {
                                lottieAnimationView.setComposition(composition);
                                // A repeat count of -1 loops the animation without end.
                                lottieAnimationView.setRepeatCount(-1);
                                lottieAnimationView.playAnimation();
                                try {
                                    zipInputStream.close();
                                    inputStream.close();
                                    connection.disconnect();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else if (cType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Lottie fetches this URL again on its own, so the connection here served
                        // only to read the content type.
                        lottieAnimationView.setAnimationFromUrl(url);
                        lottieAnimationView.setRepeatCount(-1);
                        lottieAnimationView.playAnimation();

                        connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Treats url as an asset path and parses it synchronously on the calling thread; any exception
     * is printed and the view keeps its previous state.
     */
    public static void loadComposition(LottieAnimationView lottieAnimationView, String url) {
        try {
            LottieComposition composition = (LottieComposition) LottieCompositionFactory.fromAssetSync(AppHelper.getApplication(), url).getValue();
            lottieAnimationView.setComposition(composition);
            lottieAnimationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like loadImage but with an optional decode size and no error image; example: 300 x 200
     * applies override(300, 200), while 300 x 0 or any negative value keeps Glide's own sizing.
     */
    public static void loadImageSized(Context context, ImageView imageView, String url, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        if (url.toLowerCase().endsWith(gifSuffix)) {
            BaseRequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            if (reqWidth > 0 && reqHeight > 0) {
                options = ((RequestOptions) options).override(reqWidth, reqHeight);
            }
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else {
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            if (reqWidth > 0 && reqHeight > 0) {
                options = options.override(reqWidth, reqHeight);
            }
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Passing 0 x 0 skips the override, giving a plain Glide load into the view.
     */
    public static void loadImageDefault(Context context, ImageView imageView, String url) {
        loadImageSized(context, imageView, url, 0, 0);
    }

    /**
     * A null callback means the outcome is not reported.
     */
    public static void loadAnimationWithFallback(LottieAnimationView lottieAnimationView, String url, String defaultUrl) {
        loadAnimationWithCallback(lottieAnimationView, url, defaultUrl, null);
    }

    /**
     * A non-empty url plays as a looping Lottie animation; an empty or null one loads defaultUrl
     * through Glide at IMMEDIATE priority. Either way callback, when not null, hears success or
     * error.
     */
    public static void loadAnimationWithCallback(LottieAnimationView lottieAnimationView, String url, String defaultUrl, final LoadCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            loadUrlWithListeners(
                    lottieAnimationView,
                    url,
                    new LottieOnCompositionLoadedListener() {
                        @Override
                        public void onCompositionLoaded(LottieComposition composition) {
                            if (callback != null) {
                                callback.success();
                            }
                        }
                    },
                    new LottieListener<Throwable>() {
                        @Override
                        public void onResult(Throwable result) {
                            if (callback != null) {
                                callback.error();
                            }
                        }
                    }
            );
        } else {
            ((RequestBuilder) ((RequestBuilder) Glide.with(lottieAnimationView.getContext())
                    .load(defaultUrl)
                    .priority(Priority.IMMEDIATE))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (callback != null) {
                                callback.success();
                            }
                            // Returning false lets Glide go on to set the drawable on the view.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.error();
                            }
                            // Returning false keeps Glide's normal failure handling.
                            return false;
                        }
                    })).into(lottieAnimationView);
        }
    }

    /**
     * Does nothing for an empty url or null view. The failure listener replaces the view's current
     * one, while the composition listener is added to those already registered; both are optional.
     */
    public static void loadUrlWithListeners(LottieAnimationView lottieAnimationView, String url, LottieOnCompositionLoadedListener onCompositionLoadedListener, LottieListener<Throwable> onFailureListener) {
        if (!TextUtils.isEmpty(url) && lottieAnimationView != null) {
            lottieAnimationView.setAnimationFromUrl(url);
            if (onFailureListener != null) {
                lottieAnimationView.setFailureListener(onFailureListener);
            }
            if (onCompositionLoadedListener != null) {
                lottieAnimationView.addLottieOnCompositionLoadedListener(onCompositionLoadedListener);
            }
            lottieAnimationView.setRepeatCount(-1);
            lottieAnimationView.playAnimation();
        }
    }

    /**
     * Looping URL playback with no listeners.
     */
    public static void loadAnimationUrl(LottieAnimationView lottieAnimationView, String url) {
        loadUrlWithListeners(lottieAnimationView, url, null, null);
    }

    /** Told when an animation loaded or failed. */
    public interface LoadCallback {
        void success();

        void error();
    }
}

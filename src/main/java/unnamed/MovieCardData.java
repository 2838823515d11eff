/*
 * Card data bound from JSON by fastjson, carrying three image URLs plus a display condition and an
 * action string, that can warm Glide's caches for its images.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class MovieCardData {

    public static class ActionModel extends BaseMovieItem {
    }

    @JSONField(name = "img")
    public String imageUrl;

    @JSONField(name = "subImg")
    public String subImageUrl;

    @JSONField(name = "movieImg")
    public String movieImageUrl;

    @JSONField(name = "erlouImgDispalyCondition")
    public int displayCondition;

    @JSONField(name = "action")
    public String action;

    /**
     * Each URL is preloaded with immediate priority and DATA disk caching, which stores the
     * fetched source bytes. Using the application context ties the requests to the app rather than
     * to a screen.
     */
    private void preloadImages() {
        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        Glide.with(AppHelper.getApplication())
                .load(imageUrl)
                .apply(requestOptions)
                .preload();

        Glide.with(AppHelper.getApplication())
                .load(subImageUrl)
                .apply(requestOptions)
                .preload();

        Glide.with(AppHelper.getApplication())
                .load(movieImageUrl)
                .apply(requestOptions)
                .preload();
    }

    /**
     * The preload is posted to the main-thread handler, so it runs on a later loop turn even when
     * this is called from the main thread.
     */
    public void preloadInBackground() {
        ThreadUtils2.runOnMainThreadSafe(() -> preloadImages());
    }
}

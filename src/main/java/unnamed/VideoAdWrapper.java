package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;

/** A Baidu feed ad with video material; its video view is built in the activity that shows it. */
public class VideoAdWrapper extends BaiduNativeAd {
    public VideoAdWrapper(Context context, NativeResponse response, AdEventListener2 listener) {
        super(context, response, listener);
    }

    public void bindActivity(Activity activity) {
        // The activity replaces the context given at construction, so the video view is built in
        // the screen that shows it.
        setContext(activity);
    }
}

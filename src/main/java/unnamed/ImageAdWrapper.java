package unnamed;

import com.baidu.mobads.sdk.api.NativeResponse;

/** A Baidu feed ad with image material. */
public class ImageAdWrapper extends BaiduNativeAd {
    public ImageAdWrapper(NativeResponse response, AdEventListener2 listener) {
        // The base class gets null as its first argument; only the response and listener are
        // passed on.
        super(null, response, listener);
    }
}

/*
 * Contract for building an ad view handle from a style id, a context, a parent and a native ad.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface AdViewFactory {

    AdViewHandle createAdView(int styleId, Context context, ViewGroup parent, BaseNativeAd<?> normalNative);


}

// Stand-in for the Kuaishou SDK (not served): a native ad load answers through onNativeAdLoad with one stand-in
// ad; a tube (drama) page reads its dramas from the catalogue (see KsTubePage).
package com.kwad.sdk.api;

import com.kwad.sdk.api.tube.KSTubeParam;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public KsTubePage loadTubePage(KsScene scene, KSTubeParam param) {
        return new KsTubePage(param == null ? KSTubeParam.obtain() : param);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        listener.onNativeAdLoad(Collections.singletonList(new KsNativeAd()));
    }
}

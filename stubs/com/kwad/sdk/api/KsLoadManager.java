// Stand-in for the Kuaishou SDK (not served): a native ad load answers through onNativeAdLoad with one stand-in
// ad; a tube (drama) page reads its dramas from the catalogue (see KsTubePage). A tube page loaded again with the
// same settings (KSTubeParam) is the same page, with its interact listener.
package com.kwad.sdk.api;

import com.kwad.sdk.api.tube.KSTubeParam;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsLoadManager {

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    private final Map<KSTubeParam, KsTubePage> tubePages = new HashMap<>();

    public KsTubePage loadTubePage(KsScene scene, KSTubeParam param) {
        if (param == null) {
            return new KsTubePage(KSTubeParam.obtain());
        }
        KsTubePage page = tubePages.get(param);
        if (page == null) {
            page = new KsTubePage(param);
            tubePages.put(param, page);
        }
        return page;
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        listener.onNativeAdLoad(Collections.singletonList(new KsNativeAd()));
    }
}

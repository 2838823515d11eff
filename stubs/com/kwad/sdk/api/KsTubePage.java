// Stand-in for the Kuaishou SDK's tube (drama) page (not served; a content SDK that is not rebuilt): answers
// drama requests from the drama catalogue (see com.bytedance.sdk.dp.DramaCatalogue), page by page or by id, and
// opens a drama's content page (KsContentPage), which asks this page's interact listener before it plays a locked
// episode. Its own page is a plain, empty Fragment.
package com.kwad.sdk.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.DramaCatalogue;
import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeParam;
import com.kwad.sdk.api.tube.request.KSTubeLoadListener;
import com.kwad.sdk.api.tube.request.KSTubeResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class KsTubePage {

    public static final int ERROR_NO_CATALOGUE = -1;

    public interface InteractListener {
        boolean isNeedBlock(KsContentPage.ContentItem item);

        void onTubeChannelClick(KSTubeChannelData channel);

        void showAdIfNeeded(Activity activity, KsContentPage.ContentItem item, RewardCallback callback);
    }

    public interface RewardCallback {
        void onRewardArrived();

        void onRewardFail(int nextStep);
    }

    private final KSTubeParam param;
    private final Fragment fragment = new Fragment();
    private InteractListener interactListener;

    KsTubePage(KSTubeParam param) {
        this.param = param;
    }

    private List<KSTubeChannelData> catalogue() throws Exception {
        List<KSTubeChannelData> all = new ArrayList<>();
        for (JSONObject o : DramaCatalogue.read()) {
            all.add(KSTubeChannelData.from(o, param));
        }
        return all;
    }

    public void requestTube(int page, int pageSize, KSTubeLoadListener listener) {
        try {
            listener.onSuccess(new KSTubeResult(DramaCatalogue.page(catalogue(), page, pageSize)));
        } catch (Exception e) {
            listener.onError(ERROR_NO_CATALOGUE, e.getMessage());
        }
    }

    public void requestTube(List<Long> tubeIds, KSTubeLoadListener listener) {
        List<KSTubeChannelData> all;
        try {
            all = catalogue();
        } catch (Exception e) {
            listener.onError(ERROR_NO_CATALOGUE, e.getMessage());
            return;
        }
        List<KSTubeChannelData> found = new ArrayList<>();
        for (Long id : tubeIds) {
            for (KSTubeChannelData d : all) {
                if (id != null && d.getTubeId() == id) {
                    found.add(d);
                }
            }
        }
        listener.onSuccess(new KSTubeResult(found));
    }

    public KsContentPage loadTubeContentPage(KSTubeChannelData channel) {
        return channel == null ? null : new KsContentPage(channel, interactListener);
    }

    public void setPageInteractListener(InteractListener listener) {
        this.interactListener = listener;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public boolean onBackPressed() {
        return false;
    }
}

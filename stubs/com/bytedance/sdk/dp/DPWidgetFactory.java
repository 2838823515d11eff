// Stand-in for the CSJ drama SDK's widget factory (not served): answers drama requests from the catalogue (see
// DramaCatalogue), page by page in the catalogue's order or by id; the detail widget plays the chosen drama's
// episode (DramaDetailWidget); the draw and news widgets are empty pages.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class DPWidgetFactory implements IDPWidgetFactory {

    static final int ERROR_NO_CATALOGUE = -1;

    static List<DPDrama> catalogue() throws Exception {
        List<DPDrama> dramas = new ArrayList<>();
        for (JSONObject o : DramaCatalogue.read()) {
            dramas.add(DPDrama.from(o));
        }
        return dramas;
    }

    @Override
    public void requestAllDrama(int page, int count, boolean order, DramaCallback callback) {
        List<DPDrama> all;
        try {
            all = catalogue();
        } catch (Exception e) {
            callback.onError(ERROR_NO_CATALOGUE, e.getMessage());
            return;
        }
        // The order argument is never read, so pages keep the catalogue's order; the CSJ SDK sorts
        // by it.
        callback.onSuccess(DramaCatalogue.page(all, page, count), new HashMap<String, Object>());
    }

    @Override
    public void requestDrama(List<Long> ids, DramaCallback callback) {
        List<DPDrama> all;
        try {
            all = catalogue();
        } catch (Exception e) {
            callback.onError(ERROR_NO_CATALOGUE, e.getMessage());
            return;
        }
        List<DPDrama> found = new ArrayList<>();
        for (Long id : ids) {
            for (DPDrama d : all) {
                if (id != null && d.id == id) {
                    found.add(d);
                }
            }
        }
        callback.onSuccess(found, new HashMap<String, Object>());
    }

    @Override
    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        return new DramaDetailWidget(params);
    }

    @Override
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return new PageWidget();
    }

    @Override
    public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
        return new PageWidget();
    }

    @Override
    public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
        return new PageWidget();
    }

    /** An empty content page. */
    static class PageWidget implements IDPWidget {
        private final Fragment fragment = new Fragment();

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        @Override
        public void backRefresh() {
        }

        @Override
        public void refresh() {
        }

        @Override
        public void scrollToTop() {
        }

        @Override
        public void destroy() {
        }

        @Override
        public boolean canBackPress() {
            return true;
        }

        @Override
        public void seekTo(long time) {
        }

        @Override
        public int getCurrentDramaIndex() {
            // Always 0 here; the CSJ drama widget gives the episode it is playing.
            return 0;
        }

        @Override
        public void setCurrentDramaIndex(int index) {
        }

        @Override
        public void setCurrentPage(int page) {
        }
    }
}

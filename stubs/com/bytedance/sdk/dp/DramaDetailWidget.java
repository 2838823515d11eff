// Stand-in for the CSJ drama SDK's drama-detail widget (not served; a player that is not rebuilt): a plain
// Fragment that shows the chosen drama of the catalogue and its episode. When it is first shown, and at each
// setCurrentDramaIndex after that, it plays the episode: if the listener's isNeedBlock says the episode is
// locked it asks showAdIfNeeded first and plays once the reward arrives; playing calls onDPPageChange and
// onDPVideoPlay.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

class DramaDetailWidget implements IDPWidget {

    static final int ERROR_NOT_IN_CATALOGUE = -2;

    private final long dramaId;
    private final IDPDramaListener listener;
    private final DetailFragment fragment = new DetailFragment();
    private DPDrama drama;
    private int index;
    private boolean shown;

    DramaDetailWidget(DPWidgetDramaDetailParams params) {
        dramaId = params.id;
        index = params.index;
        listener = params.config == null ? null : params.config.listener;
        fragment.widget = this;
    }

    void onShown() {
        if (!shown) {
            shown = true;
            play(index);
        }
    }

    private Map<String, Object> ext(DPDrama d, int episode) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("drama_id", d.id);
        ext.put("title", d.title);
        ext.put("index", episode);
        ext.put("total", d.total);
        return ext;
    }

    private void play(final int episode) {
        if (drama == null) {
            try {
                for (DPDrama d : DPWidgetFactory.catalogue()) {
                    if (d.id == dramaId) {
                        drama = d;
                    }
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onDPRequestFail(DPWidgetFactory.ERROR_NO_CATALOGUE, e.getMessage(), null);
                }
                return;
            }
            if (drama == null) {
                if (listener != null) {
                    listener.onDPRequestFail(ERROR_NOT_IN_CATALOGUE, "drama " + dramaId + " is not in the catalogue", null);
                }
                return;
            }
        }
        if (episode < 1 || (drama.total > 0 && episode > drama.total)) {
            return;
        }
        index = episode;
        drama.index = episode;
        final Map<String, Object> ext = ext(drama, episode);
        if (listener != null && listener.isNeedBlock(drama, episode, ext)) {
            listener.showAdIfNeeded(drama, new IDPDramaListener.Callback() {
                @Override
                public void onDramaRewardArrived() {
                    if (index == episode) {
                        start(episode, ext);
                    }
                }
            }, ext);
        } else {
            start(episode, ext);
        }
    }

    private void start(int episode, Map<String, Object> ext) {
        fragment.show(drama.title + "  " + episode + "/" + drama.total);
        if (listener != null) {
            listener.onDPPageChange(episode, ext);
            listener.onDPVideoPlay(ext);
        }
    }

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

    /**
     * This only reports the seek to the listener; the SDK's widget moves its video to that time.
     */
    @Override
    public void seekTo(long time) {
        if (listener != null) {
            listener.onDPSeekTo(index, time);
        }
    }

    @Override
    public int getCurrentDramaIndex() {
        return index;
    }

    @Override
    public void setCurrentDramaIndex(int episode) {
        if (shown) {
            play(episode);
        } else {
            index = episode;
        }
    }

    @Override
    public void setCurrentPage(int page) {
    }

    /** The widget's page: the drama's title and the episode playing. */
    public static class DetailFragment extends Fragment {
        DramaDetailWidget widget;
        private TextView text;
        private CharSequence shownText;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(shownText);
            return text;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (widget != null) {
                widget.onShown();
            }
        }

        void show(CharSequence s) {
            shownText = s;
            if (text != null) {
                text.setText(s);
            }
        }
    }
}

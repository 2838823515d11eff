// Stand-in for the Kuaishou SDK's content (play) page of one drama (not served; a player that is not rebuilt): a
// plain Fragment showing the drama's title; when it is first shown it enters the first episode (onPageEnter) and
// starts playing it (onVideoPlayStart). A locked episode plays only if the tube page's interact listener says it
// needs no block, or after its showAdIfNeeded reports onRewardArrived; with no listener it does not play.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeData;

public class KsContentPage {

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    /** An episode on the page. */
    public static class ContentItem {
        public String id;
        public int position;
        public long videoDuration;
        public KSTubeData tubeData;
    }

    private final KSTubeChannelData channel;
    private final KsTubePage.InteractListener interactListener;
    private final PageFragment fragment = new PageFragment();
    private PageListener pageListener;
    private VideoListener videoListener;
    private boolean shown;

    KsContentPage(KSTubeChannelData channel, KsTubePage.InteractListener interactListener) {
        this.channel = channel;
        this.interactListener = interactListener;
        fragment.page = this;
    }

    void onShown() {
        if (shown) {
            return;
        }
        shown = true;
        final ContentItem item = new ContentItem();
        item.id = channel.getTubeId() + "_1";
        item.position = 0;
        item.tubeData = new KSTubeData(channel, 1);
        if (pageListener != null) {
            pageListener.onPageEnter(item);
        }
        if (!item.tubeData.isLocked() || interactListener != null && !interactListener.isNeedBlock(item)) {
            play(item);
        } else if (interactListener != null) {
            interactListener.showAdIfNeeded(fragment.getActivity(), item, new KsTubePage.RewardCallback() {
                @Override
                public void onRewardArrived() {
                    play(item);
                }

                @Override
                public void onRewardFail(int nextStep) {
                }
            });
        }
    }

    private void play(ContentItem item) {
        if (videoListener != null) {
            videoListener.onVideoPlayStart(item);
        }
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public boolean onBackPressed() {
        return false;
    }

    /** The page: the drama's title. */
    public static class PageFragment extends Fragment {
        KsContentPage page;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            if (page != null) {
                text.setText(page.channel.getTubeName());
            }
            return text;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null) {
                page.onShown();
            }
        }
    }
}

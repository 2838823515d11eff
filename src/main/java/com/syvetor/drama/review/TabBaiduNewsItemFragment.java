/*
 * Hosts a single news page for one channel inside a child container. It stores its channel, a
 * refresh flag and two content position strings as arguments, and reads them back in
 * onViewCreated. refreshData either reruns a stored refresh action or asks the common service to
 * load a news fragment with a TabFragmentCallback around this page. onDpFragmentReady accepts the
 * loaded fragment, places it in the container and keeps its refresh action. Later refreshData
 * calls then reuse that fragment instead of loading again.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.R;

import unnamed.TabFragmentCallback;
import unnamed.StringDecoder;
import kotlin.Unit;

public class TabBaiduNewsItemFragment extends LayoutBaseFragment {

    /**
     * Argument keys are decoded once, when the class loads, so newInstance and onViewCreated use
     * identical keys.
     */
    private final static String CHANNEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final static String NEED_REFRESH = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final static String CONTENT_POS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final static String CONTENT_POS_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private String channel;
    private boolean needRefresh;
    private String contentPosName;
    private String contentPosId;
    private Runnable refreshFragmentRunnable;
    /**
     * The loaded content fragment. refreshData checks it to decide between rerunning the stored
     * action and loading anew.
     */
    private Fragment dpFragment;
    public static TabBaiduNewsItemFragment newInstance(String channel, boolean needRefresh, String contentPosName, String contentPosId) {
        Bundle args = new Bundle();
        args.putString(CHANNEL, channel);
        args.putBoolean(NEED_REFRESH, needRefresh);
        args.putString(CONTENT_POS_NAME, contentPosName);
        args.putString(CONTENT_POS_ID, contentPosId);
        TabBaiduNewsItemFragment fragment = new TabBaiduNewsItemFragment();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * The fragment is stored even when this page is not added, but it is shown only while the page
     * is attached.
     */
    private void showDpFragment(Fragment fragment) {
        dpFragment = fragment;
        if (isAdded()) {
            try {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String TAG = this + StringDecoder.decode(new byte[]{}, new byte[]{});
                // commitNowAllowingStateLoss replaces the container's content at once and skips
                // the saved-state check. The new content is therefore in place before
                // refreshFragmentRunnable is assigned in onDpFragmentReady.
                getChildFragmentManager().beginTransaction().replace(R.id.id_dp_content, fragment).commitNowAllowingStateLoss();
            } catch(Exception e) {

            }
        } else if (getView() != null) {
        }
    }

    @Override
    public int layoutResID() {
        return R.layout.video_tabs_news_view_item_fragment_layout;
    }

    @Override
    public void setInitialSavedState(@Nullable SavedState state) {
        // Saved state is discarded, so the fragment always starts fresh.
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Without arguments the fields stay unset and no load is started.
        if (getArguments() == null) return;
        channel = getArguments().getString(CHANNEL);
        needRefresh = getArguments().getBoolean(NEED_REFRESH);
        contentPosName = getArguments().getString(CONTENT_POS_NAME);
        contentPosId = getArguments().getString(CONTENT_POS_ID);
        refreshData();
    }

    /**
     * The stored action is used only when the content fragment is still added and an action
     * exists. In every other case the method falls through to a fresh load.
     */
    public void refreshData() {
        if (dpFragment != null && dpFragment.isAdded()) {
            if (refreshFragmentRunnable != null) {
                refreshFragmentRunnable.run();
                return;
            }
        }
        // An empty or null channel means no request is made at all.
        if (!TextUtils.isEmpty(channel)) {
            ComponentManager.Companion.getManager()
                .getCommonService().loadNewsFragment(
                    getContext(),
                    contentPosId,
                    channel,
                    needRefresh,
                    2,
                    new TabFragmentCallback(this)
                );
        }
    }

    /**
     * The content is shown before the refresh action is stored. The method returns null for its
     * Unit result.
     */
    public Unit onDpFragmentReady(Fragment fragment, Runnable runnable) {
        showDpFragment(fragment);
        refreshFragmentRunnable = runnable;
        return null;
    }
}

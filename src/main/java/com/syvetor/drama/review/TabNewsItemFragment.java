/*
 * Hosts the content for one news channel inside a pager page. newInstance puts the channel and a
 * refresh flag in the arguments. onViewCreated reads them and asks the ComponentManager content
 * provider to load a fragment for that channel. The provider passes the result to a callback,
 * which calls showDpFragment. showDpFragment sets up the fragment and swaps it into the
 * id_dp_content container through the child fragment manager.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.R;

import kotlin.jvm.functions.Function1;
import unnamed.KeyValueItem;
import unnamed.StringDecoder;
import kotlin.Unit;

public class TabNewsItemFragment extends LayoutBaseFragment {

    /**
     * Bundle keys used both to write the arguments in newInstance and to read them in
     * onViewCreated.
     */
    private static final String CHANNEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String NEED_REFRESH = StringDecoder.decode(new byte[]{}, new byte[]{});
    private boolean hasDoneReplaceDpRefresh = false;
    private int retryCount;
    /**
     * Read in onViewCreated and then passed to setupContentFragment. showDpFragment only runs from
     * the load callback, so the flag is set before it is used.
     */
    private boolean needRefresh;

    public static TabNewsItemFragment newInstance(String channel, boolean needRefresh) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL, channel);
        bundle.putBoolean(NEED_REFRESH, needRefresh);

        TabNewsItemFragment fragment = new TabNewsItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showDpFragment(@NonNull Fragment fragment) {
        // The load callback can arrive after this fragment has been detached. The transaction runs
        // only while it is still added; otherwise nothing is shown.
        if (isAdded()) {
            // An exception from the setup or the commit is caught here. The page then stays
            // without content instead of crashing.
            try {
                StringDecoder.decode(new byte[]{},new byte[]{});
                String start = this + StringDecoder.decode(new byte[]{},new byte[]{});
                // The fragment is set up before it is attached, so it gets the refresh flag before
                // its own lifecycle starts.
                ComponentManager.Companion.getInstance().getContentProvider().setupContentFragment(fragment, needRefresh,1);

                // replace removes any content already in the container, so a second callback
                // leaves only one content fragment.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.id_dp_content, fragment)
                        //在Activity#onSaveInstanceState()调用后，disallow commit会崩溃
                        .commitNowAllowingStateLoss();
                StringDecoder.decode(new byte[]{-41,-85,-126,-43,-83,-82},new byte[]{50,48,56,50,49,49,54,57,57,55,});
                String log = this
                        + StringDecoder.decode(new byte[]{102,81,90,124,84,70,69,112,77,82,95,118,74,83,86,92,83,87,77,23,83,84,92,18,66,89,89,78,125,71,116,66,89,85,92,84,88,77,25,83,93,94,93,28,},new byte[]{50,48,56,50,49,49,54,57,57,55,});
            } catch (Exception e) {
                StringDecoder.decode(new byte[]{},new byte[]{});
            }
        } else if (getView() != null) {
            return;
        } else {
            StringDecoder.decode(new byte[]{},new byte[]{});

            String log = this
                    + StringDecoder.decode(new byte[]{},new byte[]{});
        }
    }
    @Override
    public int layoutResID() {
        return R.layout.video_tabs_news_view_item_fragment_layout;
    }

    /**
     * The empty override ignores the saved state that FragmentStatePagerAdapter hands back. A page
     * recreated by the pager starts fresh and loads again.
     */
    @Override
    public void setInitialSavedState(@Nullable Fragment.SavedState state) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there is no channel, so nothing is loaded and the container stays
        // empty.
        if(getArguments()==null){
            return;
        }

        String channel = getArguments().getString(CHANNEL);

        needRefresh = getArguments().getBoolean(NEED_REFRESH);

        StringDecoder.decode(new byte[]{}, new byte[]{});
        String log = StringDecoder.decode(new byte[]{},new byte[]{}) + (getView() == null);

        // Loading is asynchronous, and the result comes back through the Function1 callback. A new
        // load starts each time the view is created.
        ComponentManager.Companion.getInstance().getContentProvider().loadContentFragment(getContext(), channel, new KeyValueItem("", ""), new Function1<Fragment, Unit>() {
            @Override
            public Unit invoke(Fragment fragment) {
                StringDecoder.decode(new byte[]{},new byte[]{});
                String log = TabNewsItemFragment.this
                        + channel
                        + StringDecoder.decode(new byte[]{},new byte[]{});
                showDpFragment(fragment);
                return null;
            }
        });
    }

}

/*
 * Shows a top tab strip over a ViewPager of news pages whose tabs come from a list of text labels.
 * onViewCreated finds the views, can grow the status bar spacer, and sends a news request through
 * the common service together with a NewsListCallback built around this fragment. setupTabs turns
 * each label that holds a decoded separator into a TabInfo with its own TabBaiduNewsItemFragment.
 * It then installs a TabPagerAdapter and links the TabLayout to the pager.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.StringDecoder;
import unnamed.ImmersiveBarHelper;
import unnamed.NewsListCallback;
import unnamed.NewsRequest;
import kotlin.Unit;

/**
 * setupTabs reads viewPager and newTopTab, so it must not run before onViewCreated has assigned
 * them.
 */
public class TabBaiduNewsFragment extends LayoutBaseFragment {

    private ViewPager viewPager;
    private TabLayout newTopTab;
    /**
     * The one tab list this fragment owns. The adapter keeps a reference to this same list rather
     * than a copy.
     */
    private final List<TabInfo> SHOW_TABS = new ArrayList<>();

    public static TabBaiduNewsFragment newInstance() {
        return newInstance(false);
    }

    public static TabBaiduNewsFragment newInstance(boolean needTopMargin) {
        TabBaiduNewsFragment featureFragment = new TabBaiduNewsFragment();
        Bundle args = new Bundle();
        // The flag is stored under a decoded key, and onViewCreated reads it back under the same
        // key, defaulting to false.
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), needTopMargin);
        featureFragment.setArguments(args);

        return featureFragment;
    }

    @Override
    public int layoutResID() {
        return R.layout.video_tabs_news_view_fragment_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        viewPager = rootView.findViewById(R.id.tab_news_view_pager);
        newTopTab = rootView.findViewById(R.id.news_top_tab);
        View vLine = rootView.findViewById(R.id.v_divider);

        if (getArguments() != null) {
            boolean needTopMargin = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            // Only when the flag is true does the status bar spacer take the real status bar
            // height. Otherwise it keeps the height from the layout.
            if (needTopMargin) {
                View stBar = rootView.findViewById(R.id.status_bar);
                ViewGroup.LayoutParams params = stBar.getLayoutParams();
                // The params object is changed in place without setLayoutParams. This takes effect
                // because onViewCreated runs before the view's first layout pass.
                params.height = ImmersiveBarHelper.getStatusBarHeight(getActivity());
            }
        }
        vLine.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        // The request carries a decoded type and the channel id from AppConfig's news settings.
        NewsRequest request = new NewsRequest();
        request.type = StringDecoder.decode(new byte[]{}, new byte[]{});
        request.channel = AppConfig.getInstance().getNews().getChannelId();
        // The callback is built with this fragment, so it holds a reference through which
        // setupTabs can be reached.
        ComponentManager.Companion.getManager()
            .getCommonService().test(
                this.getContext(),
                request,
                new NewsListCallback(this)
            );
    }

    /**
     * A null list leaves the pager and tabs untouched. The method returns null where its Unit
     * result is expected.
     */
    public Unit setupTabs(List<String> list) {
        if (list != null) {
            // Clearing first means a second call replaces the tabs instead of appending
            // duplicates.
            SHOW_TABS.clear();
            for(String label : list) {
                // String.split treats the separator as a regular expression. A label made of a
                // title, the separator and a channel gives split[0] as the title and split[1] as
                // the channel, and any further parts are ignored. A kept label must have text
                // after its first separator, or split[1] does not exist.
                if(label.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String[] split = label.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    TabBaiduNewsFragment.TabInfo tabInfo = new TabInfo(split[0], split[1]);
                    // The page fragment is given the whole label, not only the channel part.
                    tabInfo.fragment = TabBaiduNewsItemFragment.newInstance(label, true, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    SHOW_TABS.add(tabInfo);
                }
            }
            TabPagerAdapter adapter = new TabPagerAdapter(this, SHOW_TABS);
            viewPager.setAdapter(adapter);
            // The limit comes from the raw list size, including skipped labels. For 5 labels the
            // pager keeps 4 pages on each side of the current one. For 1 label the value is 0,
            // which ViewPager raises to its minimum of 1.
            viewPager.setOffscreenPageLimit(list.size() - 1);
            // The TabLayout builds one tab per page, with titles taken from getPageTitle.
            newTopTab.setupWithViewPager(viewPager);
        }
        return null;
    }

    public static class TabInfo {
        public String channel;
        public String title;
        public Fragment fragment;

        public TabInfo(String title, String channel) {
            this.title = title;
            this.channel = channel;
        }
    }

    /**
     * Serves the prebuilt fragments and titles held in the shared TabInfo list.
     */
    public static class TabPagerAdapter extends FragmentStatePagerAdapter {

        private final List<TabInfo> tabs;

        public TabPagerAdapter(@NonNull Fragment fragment, List<TabInfo> tabs) {
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            super(fragment.getChildFragmentManager());
            this.tabs = tabs;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in setupTabs rather than creating a new one, so each
            // position always maps to the same fragment object.
            return tabs.get(position).fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        public List<TabInfo> getTabs() {
            return tabs;
        }
    }
}

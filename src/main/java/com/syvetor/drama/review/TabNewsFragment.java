/*
 * Shows a row of news tabs over a swipeable pager, with one child page per channel. The
 * constructor fills GREEN_TABS with eleven title and channel pairs. Each onViewCreated copies them
 * into SHOW_TABS, gives each tab a new TabNewsItemFragment for its channel, and binds a
 * TabPagerAdapter to the ViewPager. setupWithViewPager then makes the TabLayout draw one tab per
 * adapter page. A boolean set by newInstance(boolean) and read back in onViewCreated decides
 * whether the status-bar spacer view gets a height.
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
import com.syvetor.drama.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImmersiveBarHelper;
import unnamed.StringDecoder;

public class TabNewsFragment extends LayoutBaseFragment {

    /**
     * GREEN_TABS is filled once, in the constructor. SHOW_TABS is the list the adapter holds and
     * is rebuilt on every onViewCreated. Both lists hold the same TabItem objects, so setting
     * item.fragment through one list also changes it in the other.
     */
    private final List<TabItem> GREEN_TABS = new ArrayList<>();
    private final List<TabItem> SHOW_TABS = new ArrayList<>();
    private TabLayout newTopTab;
    private ViewPager viewPager;

    public TabNewsFragment() {
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})));
    }

    /**
     * Passes false, so the status-bar spacer keeps the height from its layout.
     */
    public static TabNewsFragment newInstance() {
        return newInstance(false);
    }

    @Override
    public int layoutResID() {
        return R.layout.video_tabs_news_view_fragment_layout;
    }

    /**
     * The fragment field stays null until onViewCreated fills it. TabPagerAdapter.getItem returns
     * that field, so the adapter must not be built before the loop runs.
     */
    public static class TabItem {
        public TabItem(String title, String channel) {
            this.title = title;
            this.channel = channel;
        }

        public String title;
        public String channel;
        public Fragment fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.tab_news_view_pager);
        newTopTab = view.findViewById(R.id.news_top_tab);
        View v_divider = view.findViewById(R.id.v_divider);
        
        // The spacer is sized only when arguments exist and the flag is true. A fragment made with
        // the no-argument constructor alone leaves the spacer as laid out.
        if (getArguments() != null && getArguments().getBoolean(StringDecoder.decode(new byte[]{},new byte[]{}),false)){
            //顶部留出状态栏高度
            View status_bar = view.findViewById(R.id.status_bar);
            ViewGroup.LayoutParams layoutParams = status_bar.getLayoutParams();
            // The height is written into the view's existing LayoutParams object, and
            // setLayoutParams is not called again.
            layoutParams.height = ImmersiveBarHelper.getStatusBarHeight(getActivity());
        }

        // 颜色处理下
        v_divider.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        // Clearing first stops tabs from doubling when the view is created again, for example
        // after the fragment returns from the back stack.
        SHOW_TABS.clear();
        SHOW_TABS.addAll(GREEN_TABS);
        for (int i = 0; i < SHOW_TABS.size(); i++) {
            TabItem item = SHOW_TABS.get(i);
            // Each view creation makes new page fragments and replaces the ones from any earlier
            // view. true is passed as the page's needRefresh flag.
            item.fragment = TabNewsItemFragment.newInstance(item.channel, true);
        }
        // The adapter works with this fragment's child fragment manager, so the pages live inside
        // this fragment. It keeps SHOW_TABS itself as its list of pages.
        TabPagerAdapter adapter = new TabPagerAdapter(this, SHOW_TABS);
        viewPager.setAdapter(adapter);
        newTopTab.setupWithViewPager(viewPager);
    }

    /**
     * The flag is stored under the same decoded key that onViewCreated reads.
     */
    public static TabNewsFragment newInstance(boolean topMarginStatusBar) {
        TabNewsFragment fragment = new TabNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(new byte[]{},new byte[]{}), topMarginStatusBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * getItem does not build fragments. It hands back the ones already made in onViewCreated, and
     * the titles come from the same TabItem list.
     */
    public static class TabPagerAdapter extends FragmentStatePagerAdapter {
        private final List<TabItem> tabs;

        public TabPagerAdapter(@NonNull Fragment fragment, List<TabItem> tabs) {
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
            return tabs.get(position).fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        public List<TabItem> getTabs() {
            return tabs;
        }

    }

}

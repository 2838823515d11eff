/*
 * Shows a row of tabs in a RecyclerView grid above a ViewPager of child fragments, both fed from
 * one shared list of TabItem. initData builds four or five tabs, most from fragments created
 * through ARouter, and wires the tab adapter, the pager adapter and their listeners. Which tab is
 * current is stored in each TabItem's selected flag. Page swipes and tab clicks both end in
 * refreshTabUI, which keeps exactly one flag set and redraws only the rows that changed. initView
 * must run before initData, because initData uses both views it finds.
 */
package com.syvetor.drama.review;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.syvetor.basis.base.adapter.CommonFragmentAdapter;
import com.syvetor.basis.base.fragment.BaseFragment;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.DeviceIdHelper;
import unnamed.EnvironmentDetector;
import unnamed.FeatureFlags;
import unnamed.ImmersiveBarHelper;
import unnamed.AppConstants4;
import unnamed.StringDecoder;
import unnamed.TabInfo;

/**
 * Registers the fragment with ARouter under this path, so other code can create it by route.
 */
@Route(path = "/Drama/ReviewFragment3")
public class ReviewFragment3 extends LayoutBaseFragment {

    private AsyncListDiffer<TabItem<LayoutBaseFragment>> diffUtil;
    private RecyclerView rlTab;
    private TabAdapter tabAdapter;
    private ViewPager viewPager;
    /**
     * Both adapters use this one list, so a tab's index here is also its page index and its grid
     * position. It is cleared at the start of initData, so building the tabs again does not
     * duplicate entries.
     */
    private List<TabItem<LayoutBaseFragment>> tabs = new ArrayList<>();

    @Override
    public int layoutResID() {
        return R.layout.video_fragment_audit_review_3;
    }


    /**
     * The immersive bar is applied before the views are looked up, and the views must exist before
     * initData runs.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersiveBarHelper.apply(getActivity());
        initView(view);
        initData();
    }

    /**
     * Each routed fragment receives a string argument, built from DeviceIdHelper.getConfiguredId
     * plus a suffix, and two boolean arguments. The first tab passes false then true, and every
     * later routed tab passes true then false. Each tab then gets its title and its pair of
     * drawables before it is added, so list order fixes the left-to-right tab order.
     */
    private void initData() {
        tabs.clear();
        tabAdapter = new TabAdapter();
        rlTab.setAdapter(tabAdapter);
        final LayoutBaseFragment videoFragment1 = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}),  DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .navigation();
        final TabItem<LayoutBaseFragment> fragmentTabItem1 = new TabItem<>(StringDecoder.decode(new byte[]{}, new byte[]{}), videoFragment1);
        fragmentTabItem1.selectedIcon = R.drawable.review2_tab_look_tq_select;
        fragmentTabItem1.unselectedIcon = R.drawable.review2_tab_look_tq_unselect;
        tabs.add(fragmentTabItem1);

        final LayoutBaseFragment videoFragment2 = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}),  DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .navigation();
        final TabItem<LayoutBaseFragment> fragmentTabItem2 = new TabItem<>(StringDecoder.decode(new byte[]{}, new byte[]{}), videoFragment2);
        fragmentTabItem2.selectedIcon = R.drawable.review2_tab_look_ys_select;
        fragmentTabItem2.unselectedIcon = R.drawable.review2_tab_look_ys_unselect;
        tabs.add(fragmentTabItem2);

        // The news tab is only shown when configured and the environment checks pass
        if (!TextUtils.isEmpty(AppConstants4.baiduNewsKey) && !EnvironmentDetector.isFlaggedVendorA(getContext()) && !EnvironmentDetector.isFlaggedVendorB(getContext())) {
            final TabItem<LayoutBaseFragment> fragmentTabItem5 = new TabItem<>(StringDecoder.decode(new byte[]{}, new byte[]{}), TabBaiduNewsFragment.newInstance(true));
            fragmentTabItem5.selectedIcon = R.drawable.review2_tab_look_sj_select;
            fragmentTabItem5.unselectedIcon = R.drawable.review2_tab_look_sj_unselect;
            tabs.add(fragmentTabItem5);
        }
        final LayoutBaseFragment videoFragment3 = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}),  DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .navigation();
        final TabItem<LayoutBaseFragment> fragmentTabItem3 = new TabItem<>(StringDecoder.decode(new byte[]{}, new byte[]{}), videoFragment3);
        fragmentTabItem3.selectedIcon = R.drawable.review2_tab_look_mw_select;
        fragmentTabItem3.unselectedIcon = R.drawable.review2_tab_look_mw_unselect;
        tabs.add(fragmentTabItem3);

        final LayoutBaseFragment videoFragment4 = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}),  DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .navigation();
        final TabItem<LayoutBaseFragment> fragmentTabItem4 = new TabItem<>(StringDecoder.decode(new byte[]{}, new byte[]{}), videoFragment4);
        fragmentTabItem4.selectedIcon = R.drawable.review2_tab_look_wd_select;
        fragmentTabItem4.unselectedIcon = R.drawable.review2_tab_look_wd_unselect;
        tabs.add(fragmentTabItem4);
        // The span count equals the tab count, so all tabs share one row in equal columns: five
        // tabs give five spans, four give four.
        rlTab.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));


        // Both callbacks compare with TabItem.equals, which includes the selected flag. An item
        // whose flag differs is therefore treated as a different item, not a changed one.
        tabAdapter.setNewDiffData(new BaseQuickDiffCallback<TabItem<LayoutBaseFragment>>(tabs) {
            @Override
            public boolean areItemsTheSame(@NonNull TabItem<LayoutBaseFragment> oldItem, @NonNull TabItem<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull TabItem<LayoutBaseFragment> oldItem, @NonNull TabItem<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }
        });
        // The pager reads each page's fragment and title from the same TabItem objects through the
        // TabInfo interface.
        CommonFragmentAdapter pagerAdapter = new CommonFragmentAdapter<>(getChildFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        // With five tabs the limit is four, so every page stays attached whichever page is
        // showing. With a single tab the value is 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipe path: a page change updates the tab highlight.
                refreshTabUI(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Click path: the clicked position is used directly as the page index.
                setCurrentItem(position);
            }
        });

        // refreshTabUI runs here as well, because ViewPager sends no onPageSelected event when it
        // is asked for the item it already shows, such as page 0 at start.
        setCurrentItem(0);
    }

    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        rlTab = view.findViewById(R.id.rl_tab);
    }

    /**
     * Walks every tab, flips a flag only where it disagrees with currentPosition, and notifies
     * only those rows. For example, moving from tab 1 to tab 3 notifies rows 1 and 3 and leaves
     * the others alone. A null payload gives an empty payload list, so the row is rebound through
     * convert.
     */
    private void refreshTabUI(int currentPosition) {
        for (int index = 0; index < tabs.size(); index++) {
            if (index == currentPosition) {
                if (!tabs.get(index).selected) {
                    tabs.get(index).selected = true;
                    tabAdapter.notifyItemChanged(index, null);
                }
            } else {
                if (tabs.get(index).selected) {
                    tabs.get(index).selected = false;
                    tabAdapter.notifyItemChanged(index, null);
                }
            }
        }
    }

    /**
     * Sets the pager first and then refreshes the tabs directly. A click on the tab that is
     * already current still redraws correctly, even though the pager sends no event for it.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
        refreshTabUI(position);
    }


    /**
     * Binds one tab row: the title text, a text colour and an icon, with both the colour and the
     * icon chosen by the selected flag. It starts with an empty list, which setNewDiffData fills.
     */
    public static final class TabAdapter extends BaseQuickAdapter<TabItem<LayoutBaseFragment>, BaseViewHolder> {

        public TabAdapter() {
            super(R.layout.video_fragment_audit_review_3_tab, new ArrayList<>());
        }

        /**
         * Used when a change carries payloads. It draws the same three views as convert, so a
         * payload update and a full rebind look the same.
         */
        @Override
        public void convertPayloads(@NonNull BaseViewHolder helper, TabItem<LayoutBaseFragment> item, @NonNull List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);
            helper.setText(R.id.tv_tab_text, item.title);
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIcon : item.unselectedIcon);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, TabItem item) {
            helper.setText(R.id.tv_tab_text, item.title);
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIcon : item.unselectedIcon);
        }
    }

    /**
     * Holds one tab's title, fragment, selected and unselected drawables, and a mutable selected
     * flag. refreshTabUI changes the flag in place.
     */
    public static final class TabItem<T extends BaseFragment> implements TabInfo {

        public final String title;
        private final T fragment;
        @DrawableRes
        public int selectedIcon;
        @DrawableRes
        public int unselectedIcon;
        public boolean selected;

        public TabItem(String title, T fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        @Override
        public String title() {
            return title;
        }

        /**
         * All five fields take part, so flipping selected changes both equals and hashCode. An
         * item used as a hash key would be lost once its flag changes. Fragments are compared with
         * their own equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TabItem tabItem = (TabItem) o;
            return selectedIcon == tabItem.selectedIcon && unselectedIcon == tabItem.unselectedIcon && selected == tabItem.selected && Objects.equals(title, tabItem.title) && Objects.equals(fragment, tabItem.fragment);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, fragment, selectedIcon, unselectedIcon, selected);
        }
    }
}

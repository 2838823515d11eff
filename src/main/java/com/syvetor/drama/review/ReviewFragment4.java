/*
 * Builds a bottom tab bar and a ViewPager that share one ordered list of TabItem entries, so tab
 * position i always maps to page i. onViewCreated finds the views and then runs initData. initData
 * creates the page fragments through ARouter, adds an optional second tab, and wires both
 * adapters. Swiping a page and clicking a tab both end in refreshTabUI. refreshTabUI flips each
 * item's selected flag and asks the adapter to rebind only the positions whose flag changed.
 */
package com.syvetor.drama.review;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

import unnamed.TuningConfig;
import unnamed.StringDecoder;
import unnamed.TabInfo;
import unnamed.ImmersiveBarHelper;
import unnamed.AppConstants4;
import unnamed.EnvironmentConfig;
import unnamed.EnvironmentDetector;

/**
 * Registers this fragment under this route path, so it can be created through ARouter lookups by
 * the same path.
 */
@Route(path = "/Drama/ReviewFragment4")
public class ReviewFragment4 extends LayoutBaseFragment {
    /**
     * Binds each tab cell's text colour and icon from the item's selected flag. It starts with an
     * empty list, which initData replaces through setNewDiffData.
     */
    public static final class TabAdapter extends BaseQuickAdapter<TabItem<LayoutBaseFragment>, BaseViewHolder> {

        public TabAdapter() {
            super(R.layout.video_fragment_audit_review_4_tab, new ArrayList<>());
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, TabItem item) {
            helper.setText(R.id.tv_tab_text, item.title);
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIcon : item.unselectedIcon);
        }

        @Override
        public void convertPayloads(@NonNull BaseViewHolder helper, TabItem<LayoutBaseFragment> item, @NonNull List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);
            helper.setText(R.id.tv_tab_text, item.title);
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (item.selected) {
                helper.setImageResource(R.id.iv_tab_icon, item.selectedIcon);
            } else {
                helper.setImageResource(R.id.iv_tab_icon, item.unselectedIcon);
            }
        }
    }

    /**
     * A tab entry pairs a title and icons with its page fragment. The mutable selected flag is the
     * only state that changes after initData.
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

        /**
         * Equality includes the mutable selected flag, so the same tab compares unequal to itself
         * once its selection changes.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TabItem<?> tabItem = (TabItem<?>) o;
            return selectedIcon == tabItem.selectedIcon &&
                    unselectedIcon == tabItem.unselectedIcon &&
                    selected == tabItem.selected &&
                    Objects.equals(title, tabItem.title) &&
                    Objects.equals(fragment, tabItem.fragment);
        }

        /**
         * Hashes the same five fields that equals compares, so the two methods stay consistent.
         * The hash changes whenever selected changes.
         */
        @Override
        public int hashCode() {
            return Objects.hash(title, fragment, selectedIcon, unselectedIcon, selected);
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        @Override
        public String title() {
            return title;
        }
    }

    private ViewPager viewPager;
    private RecyclerView rlTab;
    /**
     * Single source of tab order for the tab adapter, the page adapter, the grid span count and
     * the selection loop.
     */
    private List<TabItem<LayoutBaseFragment>> tabs = new ArrayList<>();
    private TabAdapter tabAdapter;
    private AsyncListDiffer<TabItem<LayoutBaseFragment>> diffUtil;

    private void initData() {
        // Fragment fields outlive the fragment's view. Clearing the list keeps a second run of
        // initData, after the view is recreated, from appending duplicate tabs.
        tabs.clear();
        tabAdapter = new TabAdapter();
        rlTab.setAdapter(tabAdapter);

        // The route build returns a fragment instance, which is cast to LayoutBaseFragment. Its
        // string argument is the EnvironmentConfig prefix for the current TuningConfig mode joined
        // with a suffix. It also gets two boolean extras.
        LayoutBaseFragment videoFragment =  (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withString(StringDecoder.decode(new byte[]{}, new byte[]{}),  EnvironmentConfig.getPrefix(TuningConfig.getMode()) + StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).navigation();

        TabItem item1 = new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), videoFragment);
        item1.selectedIcon = R.drawable.review4_topic_sel;
        item1.unselectedIcon = R.drawable.review4_topic_nor;
        tabs.add(item1);


        boolean isInstallHiBrowserOrUcBrower = EnvironmentDetector.isFlaggedVendorC(getContext());


        // The second tab is left out when either check is true. In that case the list holds 3 tabs
        // instead of 4, and every later tab moves down one position.
        if (isInstallHiBrowserOrUcBrower || isKsdjZiXunHideChannel()) {

        } else {
            TabItem item2 = new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), TabBaiduNewsFragment4.newInstance());
            item2.selectedIcon = R.drawable.review4_new_sel;
            item2.unselectedIcon = R.drawable.review4_new_nor;
            tabs.add(item2);
        }

        LayoutBaseFragment textFragment =  (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withString(StringDecoder.decode(new byte[]{}, new byte[]{}),  EnvironmentConfig.getPrefix(TuningConfig.getMode()) + StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).navigation();
        TabItem item3 = new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), textFragment);
        item3.selectedIcon = R.drawable.review4_text_sel;
        item3.unselectedIcon = R.drawable.review4_text_nor;
        tabs.add(item3);

        // This call passes the same kind of extras as the other routed pages, but the two boolean
        // values are in the opposite order (true, false).
        LayoutBaseFragment mineFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), EnvironmentConfig.getPrefix(TuningConfig.getMode()) + StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).navigation();
        TabItem item4 = new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), mineFragment);
        item4.selectedIcon = R.drawable.review4_mine_sel;
        item4.unselectedIcon = R.drawable.review4_mine_nor;
        tabs.add(item4);


        // Span count equals the tab count, so all tabs sit in one row of equal-width cells: 4
        // cells, or 3 when the second tab is omitted.
        rlTab.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));

        tabAdapter.setNewDiffData(new BaseQuickDiffCallback<TabItem<LayoutBaseFragment>>(tabs) {
            @Override
            public boolean areItemsTheSame(@NonNull TabItem<LayoutBaseFragment> oldItem, @NonNull TabItem<LayoutBaseFragment> newItem) {
                // Both checks use the full equals, so an item whose selected flag differs counts
                // as a different item, not as changed contents.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull TabItem<LayoutBaseFragment> oldItem, @NonNull TabItem<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }
        });

        CommonFragmentAdapter adapter1 = new CommonFragmentAdapter(getChildFragmentManager(), tabs);
        viewPager.setAdapter(adapter1);
        // The limit is the tab count minus one: 3 with four tabs, 2 with three. This keeps every
        // page alive, so switching tabs never recreates a page.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes between pages.
                refreshTabUI(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter positions match page positions because both adapters come from the same
                // tabs list.
                setCurrentItem(position);
            }
        });

        //默认选中第一个
        setCurrentItem(0);
    }


    /**
     * Must run before initData, which uses both views right away.
     */
    private void initView(View rootView) {
        viewPager = rootView.findViewById(R.id.viewPager);
        rlTab = rootView.findViewById(R.id.rl_tab);
    }

    /**
     * True only when the build channel matches one fixed value and at least one of the four
     * EnvironmentDetector flags is set.
     */
    private boolean isKsdjZiXunHideChannel() {
        return AppConstants4.channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && (EnvironmentDetector.isFlaggedVendorB(getContext()) || EnvironmentDetector.isFlaggedVendorC(getContext())||EnvironmentDetector.isFlaggedVendorD(getContext())||EnvironmentDetector.isFlaggedVendorA(getContext()));
    }

    /**
     * 刷新Tab图标及文字颜色
     *
     * @param curPos 当前选中的位置
     */
    private void refreshTabUI(int curPos) {
        // Only positions whose flag actually flips are notified. Moving from tab 0 to tab 2
        // rebinds positions 0 and 2 and leaves the others alone. Repeating the same position
        // rebinds nothing.
        for (int i = 0; i < tabs.size(); i++) {
            if (i == curPos) {
                if (!tabs.get(i).selected) {
                    tabs.get(i).selected = true;
                    // A null payload asks for a full rebind, so convert is used here, not
                    // convertPayloads.
                    tabAdapter.notifyItemChanged(i, null);
                }
            } else {
                if (tabs.get(i).selected) {
                    tabs.get(i).selected = false;
                    tabAdapter.notifyItemChanged(i, null);
                }

            }
        }
    }

    private void setCurrentItem(int pos) {
        // setCurrentItem fires onPageSelected, and with it refreshTabUI, only when the page
        // actually changes. At start-up the pager is already on page 0, so the call below is what
        // marks the first tab selected. When the page does change, the second refreshTabUI call
        // finds nothing left to flip.
        viewPager.setCurrentItem(pos);
        refreshTabUI(pos);
    }

    @Override
    public int layoutResID() {
 // Supplies the content layout that LayoutBaseFragment inflates. initView later looks up its
 // viewPager and rl_tab views.
 return R.layout.video_fragment_audit_review_4;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        // The immersive bar is applied to the host activity before the tabs are built. getActivity
        // may be null if the fragment is detached.
        ImmersiveBarHelper.setImmersiveBar(activity);
        initView(view);
        initData();
    }

}

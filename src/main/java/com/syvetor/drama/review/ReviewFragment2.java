/*
 * Shows a row of icon-and-label tabs in a RecyclerView grid over a ViewPager of routed fragments.
 * Both adapters are fed the same TabItem list, so row i and page i match. The selected flag on
 * each TabItem is the shared state: refreshTabUI flips it in place and rebinds only the rows that
 * changed. Tab clicks and the initial call go through setCurrentItem, which also resumes or pauses
 * the first CSJVideoFragment found, while swipes reach refreshTabUI alone. initView must run
 * before initData, which uses both views.
 */
package com.syvetor.drama.review;

import android.graphics.Color;
import android.os.Bundle;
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

import unnamed.FeatureFlags;
import unnamed.StringDecoder;
import unnamed.TabInfo;
import unnamed.ImmersiveBarHelper;
import unnamed.DeviceIdHelper;

@Route(path = "/Drama/ReviewFragment2")
public class ReviewFragment2 extends LayoutBaseFragment {
    private RecyclerView rlTab;
    private ViewPager viewPager;
    private TabAdapter tabAdapter;
    private AsyncListDiffer<TabItem<LayoutBaseFragment>> diffUtil;

    /**
     * Cleared and refilled by initData; index i is both a tab row and a pager page.
     */
    private List<TabItem<LayoutBaseFragment>> tabs = new ArrayList<>();

    public static final class TabAdapter extends BaseQuickAdapter<TabItem<LayoutBaseFragment>, BaseViewHolder> {

        public TabAdapter() {
            super(R.layout.video_fragment_audit_review_2_tab, new ArrayList<TabItem<LayoutBaseFragment>>());
        }

        /**
         * Repeats the binding in convert, so a partial rebind shows the same state as a full one.
         */
        @Override
        public void convertPayloads(@NonNull BaseViewHolder helper, TabItem<LayoutBaseFragment> item, @NonNull List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);
            helper.setText(R.id.tv_tab_text, item.title);
            // Each decoded value must be a color string that Color.parseColor accepts, or binding
            // throws IllegalArgumentException.
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.unselectedIconRes);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, TabItem item) {
            helper.setText(R.id.tv_tab_text, item.title);
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.unselectedIconRes);
        }
    }

    /**
     * Pairs a page fragment with its tab title, two icon resources and a selection flag; initData
     * sets the icons right after construction.
     */
    public static final class TabItem<T extends BaseFragment> implements TabInfo {
        public final String title;

        @DrawableRes
        public int selectedIconRes;
        @DrawableRes
        public int unselectedIconRes;
        public boolean selected;


        private final T fragment;

        public TabItem(String title, T fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        /**
         * 把fragment返回，静态访问
         */
        public static BaseFragment fragmentOf(TabItem i) {
            return i.fragment;
        }

        /**
         * Compares every field, selected included, so the same tab before and after a selection
         * change counts as unequal and hashes differently.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TabItem i = (TabItem) o;
            return selectedIconRes == i.selectedIconRes && unselectedIconRes == i.unselectedIconRes && selected == i.selected && Objects.equals(title, i.title) && Objects.equals(fragment, i.fragment);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, fragment, selectedIconRes, unselectedIconRes, selected);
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

    /**
     * Clearing first means a rerun after the view is recreated starts from an empty list instead
     * of appending duplicates.
     */
    private void initData() {
        tabs.clear();
        tabAdapter = new TabAdapter();
        rlTab.setAdapter(tabAdapter);

        LayoutBaseFragment shouFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
        TabItem<LayoutBaseFragment> shou = new TabItem<>(StringDecoder.decode(new byte[]{}, new byte[]{}), shouFragment);
        shou.selectedIconRes = R.drawable.review2_tab_look_sj_select;
        shou.unselectedIconRes = R.drawable.review2_tab_look_sj_unselect;
        tabs.add(shou);

        // This route gets a string extra, which is the DeviceIdHelper id chosen by the night-mode
        // flag plus a decoded suffix, and one boolean extra set to false.
        LayoutBaseFragment wdFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .navigation();
        TabItem<LayoutBaseFragment> wd = new TabItem<>(StringDecoder.decode(new byte[]{}, new byte[]{}), wdFragment);
        wd.selectedIconRes = R.drawable.review2_tab_look_wd_select;
        wd.unselectedIconRes = R.drawable.review2_tab_look_wd_unselect;
        tabs.add(wd);

        // One span per tab gives a single row of equal-width tabs. This runs after the list is
        // filled because GridLayoutManager rejects a span count below 1.
        rlTab.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));
        // Both checks use full equality, so a tab whose icons or selected flag differ counts as a
        // different item, not a changed one.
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


        CommonFragmentAdapter commonFragmentAdapter = new CommonFragmentAdapter<>(getChildFragmentManager(), tabs);
        viewPager.setAdapter(commonFragmentAdapter);
        // With two tabs the limit is 1, which keeps both fragments alive.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshTabUI(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setCurrentItem(position);
            }
        });

        // The pager reports no selection for its first page, so this sets the first highlight and
        // the initial video state.
        setCurrentItem(0);
    }

    private void initView(View rootView) {
        viewPager = rootView.findViewById(R.id.viewPager);
        rlTab = rootView.findViewById(R.id.rl_tab);
    }

    /**
     * Sets selected only at targetPosition, clears it elsewhere, and notifies just the rows whose
     * flag changed. Example: with tab 0 selected, target 1 gives two notifications, and an
     * out-of-range target clears every tab. The adapter must bind these same TabItem instances for
     * the change to show.
     */
    private void refreshTabUI(int targetPosition) {

        for (int i = 0; i < tabs.size(); i++) {
            if (i == targetPosition) {
                if (!tabs.get(i).selected) {
                    tabs.get(i).selected = true;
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


    private void setCurrentItem(int currentItem) {

        // 只切换第一个视频fragment的播放状态
        for (int i = 0; i < tabs.size(); i++) {
            // Only the first CSJVideoFragment in list order is touched, and the loop stops there
            // whether it was resumed or paused. Example: if tab 0 holds one and currentItem is 1,
            // it is paused.
            LayoutBaseFragment fragment = (LayoutBaseFragment) TabItem.fragmentOf(tabs.get(i));
            if (fragment instanceof CSJVideoFragment) {
                CSJVideoFragment shou = (CSJVideoFragment) fragment;
                if (currentItem == i) {
                    shou.onVideoResume();
                } else {
                    shou.onVideoPause();
                }
                break;
            }
        }

        // If the page changes, the pager's onPageSelected already runs refreshTabUI during this
        // call, so the call below finds nothing to flip. When the page is unchanged, no event
        // fires and the call below does the work.
        viewPager.setCurrentItem(currentItem);


        refreshTabUI(currentItem);


    }

    @Override
    public int layoutResID() {
        return R.layout.video_fragment_audit_review_2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImmersiveBarHelper.applyStatusBar(getActivity());
        initView(view);
        initData();

    }
}

/*
 * Builds a tab screen where three clickable tab views (shoutianxia, shouzixun, mine) drive a
 * ViewPager of fragments created through ARouter. On a channel that
 * EnvironmentDetector.isFlaggedChannel flags, the shouzixun tab and its page are dropped, which
 * leaves two pages instead of three. Clicks go through setCurrentItem and swipes go through the
 * page listener. Both paths end in refreshUI, which marks one tab's icon and label selected and
 * clears the others.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.base.adapter.CommonFragmentAdapter;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import com.syvetor.drama.review.ReviewFragment2.TabItem;
import unnamed.FeatureFlags;
import unnamed.StringDecoder;
import unnamed.ImmersiveBarHelper;
import unnamed.DeviceIdHelper;
import unnamed.EnvironmentDetector;

@Route(path = "/Drama/ReviewFragment")
public class ReviewFragment extends LayoutBaseFragment {
    private ViewPager viewPager;
    private LinearLayout shoutianxia, shouzixun, mine;
    private TextView tvShoutianxia, tvShouzixun, tvMine;
    private ImageView ivShoutianxia, ivShouzixun, ivMine;


    private CommonFragmentAdapter<TabItem<LayoutBaseFragment>> commonFragmentAdapter;

    /**
     * Binds the three tab groups and sets each label from a decoded string; the tab views stay
     * null until this runs.
     */
    private void initView(View rootView) {
        shoutianxia = rootView.findViewById(R.id.shoutianxia);
        ivShoutianxia = rootView.findViewById(R.id.iv_shoutianxia);
        tvShoutianxia = rootView.findViewById(R.id.tv_shoutianxia);
        tvShoutianxia.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));

        shouzixun = rootView.findViewById(R.id.shouzixun);
        ivShouzixun = rootView.findViewById(R.id.iv_shouzixun);
        tvShouzixun = rootView.findViewById(R.id.tv_shouzixun);
        tvShouzixun.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));

        mine = rootView.findViewById(R.id.mine);
        ivMine = rootView.findViewById(R.id.iv_mine);
        tvMine = rootView.findViewById(R.id.tv_mine);
        tvMine.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    /**
     * Selects the icon and label of one tab index and deselects the other two; an index other than
     * 0, 1 or 2 leaves every view as it was.
     */
    private void refreshUI(int currentItem) {
        switch (currentItem) {
            case 0:
                ivShoutianxia.setSelected(true);
                tvShoutianxia.setSelected(true);

                ivShouzixun.setSelected(false);
                tvShouzixun.setSelected(false);

                ivMine.setSelected(false);
                tvMine.setSelected(false);
                break;
            case 1:
                ivShoutianxia.setSelected(false);
                tvShoutianxia.setSelected(false);

                ivShouzixun.setSelected(true);
                tvShouzixun.setSelected(true);

                ivMine.setSelected(false);
                tvMine.setSelected(false);
                break;
            case 2:
                ivShoutianxia.setSelected(false);
                tvShoutianxia.setSelected(false);

                ivShouzixun.setSelected(false);
                tvShouzixun.setSelected(false);

                ivMine.setSelected(true);
                tvMine.setSelected(true);
                break;
        }
    }


    /**
     * Indicators are updated before the pager moves. ViewPager clamps the index to its last page,
     * so with two pages mine's index 2 lands on page 1, which refreshUI(2) already marks. If the
     * page changes, onPageSelected repeats the refresh.
     */
    private void setCurrentItem(int currentItem) {
        refreshUI(currentItem);
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public int layoutResID() {
        return R.layout.video_fragment_audit_review;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first, because the flagged-channel branch and the click listeners below use the
        // views it binds.
        initView(view);
        ImmersiveBarHelper.applyStatusBar(getActivity());
        ImmersiveBarHelper.applyImmersive(getActivity(), view);

        viewPager = view.findViewById(R.id.viewPager);
        List<TabItem<LayoutBaseFragment>> fragments = new ArrayList<>();
        // The cast requires the route to resolve to a LayoutBaseFragment. Its string extra is the
        // DeviceIdHelper id chosen by the night-mode flag, with a decoded suffix appended; two
        // boolean extras follow.
        LayoutBaseFragment shouFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .navigation();

        LayoutBaseFragment baiduNewsFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .navigation();

        // Pages are added in a fixed order: shouFragment first, TabBaiduNewsFragment second only
        // when the channel is not flagged, and baiduNewsFragment last.
        fragments.add(new TabItem<>(StringDecoder.decode(new byte[]{}, new byte[]{}), shouFragment));
        if (EnvironmentDetector.isFlaggedChannel(getContext())) {
            shouzixun.setVisibility(View.GONE);
        } else {
            shouzixun.setVisibility(View.VISIBLE);
            fragments.add(new TabItem<>(StringDecoder.decode(new byte[]{}, new byte[]{}), TabBaiduNewsFragment.newInstance()));
        }
        fragments.add(new TabItem<>(StringDecoder.decode(new byte[]{}, new byte[]{}), baiduNewsFragment));
        commonFragmentAdapter = new CommonFragmentAdapter<>(getChildFragmentManager(), fragments);
        viewPager.setAdapter(commonFragmentAdapter);
        // Keeps every page alive: the limit is 2 for three pages and 1 for two.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int currentItem) {
                // Maps the last page to index 2 whatever the page count. With three pages 2 stays
                // 2, and with two pages page 1 becomes 2, so mine lights up rather than the hidden
                // shouzixun tab.
                refreshUI(currentItem == commonFragmentAdapter.getCount() - 1 ? 2 : currentItem);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        shoutianxia.setOnClickListener(v -> {
            setCurrentItem(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        shouzixun.setOnClickListener(v -> {
            setCurrentItem(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mine.setOnClickListener(v -> {
            setCurrentItem(2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The pager reports no selection for its initial page, so the first tab is marked here.
        refreshUI(0);
    }
}

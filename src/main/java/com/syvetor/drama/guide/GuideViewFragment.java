/*
 * Hosts a GuideView inside a fragment that removes itself once the user taps or presses back, and
 * reports the outcome through a Boolean callback. The target holder must be set through
 * setDramaHolderBUIDone before onStart, since showGuideView hands it to the view and show reads
 * its target view. Every exit path marks the guide as shown and removes the fragment at once, and
 * the first start also records analytics depending on the current operating mode.
 */
package com.syvetor.drama.guide;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.R;
import com.syvetor.drama.util.OperateModeUtil;
import com.syvetor.drama.util.UserUtil;

import unnamed.AnalyticsTracker;
import unnamed.GuideShowCallback;
import unnamed.ResultCallback7;
import unnamed.RoundedViewTarget;
import unnamed.StringDecoder;
import kotlin.Unit;

public class GuideViewFragment extends LayoutBaseFragment {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private boolean isShowing;
    private GuideView guideView;
    private ResultCallback7<Boolean> clickLookMoreRunnable;
    private RoundedViewTarget mDramaHolderBUIDone;

    public GuideViewFragment() {
    }

    /**
     * Tracks only when success is true and returns null as the Unit result; success must not be
     * null, since it is unboxed.
     */
    public static Unit trackGuideResult(Boolean success) {
        if (success) {
            AnalyticsTracker.trackAppPause();
        }
        return null;
    }

    /**
     * The callback is kept in a field, not in the fragment's arguments.
     */
    public static GuideViewFragment newInstance(ResultCallback7<Boolean> clickLookMoreRunnable) {
        GuideViewFragment fragmentAgainsAd = new GuideViewFragment();
        fragmentAgainsAd.clickLookMoreRunnable = clickLookMoreRunnable;
        return fragmentAgainsAd;
    }

    @Override
    public int layoutResID() {
        return R.layout.gz_drama_layout_guide_container;
    }

    @Override
    public boolean onBackPressed() {
        // Back counts like a tap outside the target, so the callback receives true.
        if (clickLookMoreRunnable != null) {
            clickLookMoreRunnable.onResult(true);
        }

        removeMySelf();
        // Returning true tells the caller the back press was handled.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs again after each return to the foreground; the flag keeps the guide from
        // being set up and animated more than once.
        if (!isShowing) {
            isShowing = true;
            showGuideView();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        guideView = view.findViewById(R.id.guide_view);
        guideView.setOnGuideClickListener(clickedDiscoverTabAndExit -> {
            if (clickLookMoreRunnable != null) {
                // Passes the view's flag through: false for a press inside the target, true for a
                // release after pressing outside.
                clickLookMoreRunnable.onResult(clickedDiscoverTabAndExit);
            }

            removeMySelf();
        });
    }

    private void removeMySelf() {
        // 不管是关闭还是取消都算用户看过了。
        UserUtil.INSTANCE.setGuideShown(true);
        // commitNowAllowingStateLoss removes the fragment synchronously and still works after the
        // host has saved its state.
        getParentFragmentManager().beginTransaction()
                .remove(this)
                .commitNowAllowingStateLoss();
    }

    private void showGuideView() {
        guideView.setDramaHolder(mDramaHolderBUIDone);
        guideView.show();

        // Only one of the two modes is acted on per show; in the lottery mode the tracking
        // decision is made later in the callback.
        if (OperateModeUtil.Companion.getInstance().isBigCashbackTryOutMode()) {
            AnalyticsTracker.trackAppPause();
        } else if (OperateModeUtil.Companion.getInstance().isLotteryAndLevelWithdrawMode()) {
            UserUtil.INSTANCE.isWithdrawGuideTestGroup(GuideShowCallback.INSTANCE);
        }
    }

    /** In the withdraw-guide test group, the guide's showing is tracked as in the cash-back mode. */
    public static void _lambda$showGuideView$1(Boolean isWithdrawGuideTestGroup) {
        if (Boolean.TRUE.equals(isWithdrawGuideTestGroup)) {
            AnalyticsTracker.trackAppPause();
        }
    }

    public void setDramaHolderBUIDone(RoundedViewTarget clickedDramaHolderBUIDone) {
        // Only the first non-null holder is kept; a call with null leaves the slot open for a
        // later one.
        if (mDramaHolderBUIDone == null) {
            this.mDramaHolderBUIDone = clickedDramaHolderBUIDone;
        }
    }
}

/*
 * Hosts the app's main tabbed screen. It builds a one-row tab strip and a swipe-disabled
 * ViewPager2 from a list of MainTab, and keeps selectedPosition and each tab's selected flag in
 * step with the pager. After the first page selection, every page change also updates the float
 * window, tab-switch ads and tracking. As the NewUserRedPocketView for DramaMainPresenter, it adds
 * and removes full-screen new-user overlays, dialogs and tips on the root view and clears each
 * field when its view is removed. EventBus events, from onViewCreated until onDestroy, drive the
 * guide page, tab jumps and the tab-container mask.
 */
package com.syvetor.drama.main

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.fuli.DramaFuliFragment
import com.syvetor.drama.guide.GuideViewFragment
import com.syvetor.drama.innerbuy.AbDramaInnerBuyFragment
import com.syvetor.drama.innerbuy.DramaInnerBuyFragment
import com.syvetor.drama.innerbuy.DramaInnerBuyFragmentB
import com.syvetor.drama.play.DoubleItRedEnvelopeView
import com.syvetor.drama.play.DoubleItSuccessRedEnvelopeViewDialog
import com.syvetor.drama.play.UnlockDramaDialog
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.util.TabSwitchUtil
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.view.DramaAdLoadingView
import com.syvetor.drama.view.NewUserRedPocketLoadingView
import com.syvetor.drama.view.NewUserRedPocketLoadingView2
import com.syvetor.drama.view.NewUserTipUnlockSuccessView
import com.syvetor.drama.view.NewUserTipView
import com.syvetor.drama.web.DramaCommonWebView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityData
import unnamed.NewUserAnimatorEvent as BackHomePageEvent
import unnamed.DoubleItRedEnvelopeEvent
import unnamed.LoadingView as DramaDataTopProvider
import unnamed.RoundedViewTarget as DramaHolderUiDoneEvent
import unnamed.AnalyticsTracker
import unnamed.FragmentUtils2
import unnamed.ImmersiveBarHelper
import unnamed.FragmentState as MainTab
import unnamed.MainTabEvent
import unnamed.NewUserRedPocketSuccessDialog
import unnamed.NewUserRedPocketView
import unnamed.AwardBean
import unnamed.ResultCallback7 as ResultCallback
import unnamed.EventTracker3
import unnamed.PopupSettings as TabMaskEvent
import unnamed.ThreadUtils2 as UiThreadHelper
import unnamed.UserProfile
import unnamed.StringDecoder

/**
 * The view fields below use lazy getView() lookups. If one is first read while the fragment has no
 * view, null is cached for the rest of the fragment's life, so the first read must come from
 * onViewCreated onward.
 */
@Route(path = "/Drama/DramaMainFragment")
class DramaMainFragment : BasePresenterFragment<DramaMainPresenter>(), NewUserRedPocketView {

    private val viewPager by lazy { getView()?.findViewById<ViewPager2>(R.id.view_pager) }
    private val weatherTabContainer by lazy { getView()?.findViewById<RecyclerView>(R.id.weather_tab_container) }
    /**
     * Assigned at the end of onViewCreated, after the presenter calls there have been started, so
     * anything they touch synchronously still sees null here.
     */
    var doubleItRedEnvelopeView: DoubleItRedEnvelopeView? = null
    /**
     * Overlay above the tab strip that tabMaskEvent fades in and out. Its empty click listener
     * consumes taps while it is visible.
     */
    private val tabContainerMask by lazy { getView()?.findViewById<View>(R.id.tab_container_mask) }
    private var guideViewFragment: GuideViewFragment? = null
    /**
     * Set to true only once the guide fragment's add transaction is committed. After that, later
     * DramaHolderUiDoneEvent deliveries return early.
     */
    private var hasShowGuideViewFragment = false
    /**
     * Updated on every onPageSelected. Back handling, the float window and the mask check use it
     * to find the current tab's fragment.
     */
    private var selectedPosition = 0
    private var tabAdapter: MainTabAdapter? = null
    private var newUserTipView: NewUserTipView? = null
    private var newUserTipUnlockSuccessView: NewUserTipUnlockSuccessView? = null
    private var newUserRedPocketDialog: UnlockDramaDialog? = null
    /**
     * Created on first access with requireActivity(), which throws if the fragment is not attached
     * at that moment.
     */
    internal val newUserRedPocketSuccessDialog by lazy { NewUserRedPocketSuccessDialog(requireActivity()) }
    private var doubleItSuccessRedEnvelopeViewDialog: DoubleItSuccessRedEnvelopeViewDialog? = null
    private var dramaAdLoadingView: DramaAdLoadingView? = null
    private var newUserRedPocketLoadingView: NewUserRedPocketLoadingView? = null
    private var newUserRedPocketLoadingView2: NewUserRedPocketLoadingView2? = null
    /**
     * Non-null while an inner buy page is added or being set up. Back presses are routed to it,
     * and it is cleared when that page reports a state change.
     */
    private var innerBuyFragment: AbDramaInnerBuyFragment<*>? = null
    private var showTabMaskAnimationListener: Animator.AnimatorListener? = null
    private var hideTabMaskAnimationListener: Animator.AnimatorListener? = null
    /**
     * Becomes true after showNewUserTip runs with either argument. Until then, onResume does not
     * refresh the float window.
     */
    private var checkTipShowFinish = false
    /**
     * Null until TabSwitchUtil answers for the first time. After that, the cached answer decides
     * whether later tab switches show an ad without asking again.
     */
    private var needShowSwitchAd: Boolean? = null

    override fun layoutResID(): Int {
        return R.layout.gz_drama_main_fragment
    }

    override fun newBasePresenter(): DramaMainPresenter {
        // Registers this fragment with the presenter so the presenter can call the
        // NewUserRedPocketView methods below.
        return DramaMainPresenter().apply { setDialogView(this@DramaMainFragment) }
    }

    /**
     * Reuses or creates the buy page, then adds it to fra_container with its lifecycle capped at
     * RESUMED. commitAllowingStateLoss lets this run after state is saved, but such a transaction
     * is not restored.
     */
    override fun goToInnerBuyPage(isNewUser: Boolean) {
        // Captured once so the callback removes the page from the same manager that added it.
        val fragmentManager = parentFragmentManager
        val buyFragment = innerBuyFragment(isNewUser)
        innerBuyFragment = buyFragment
        buyFragment.mInnerBuyCallback = object : AbDramaInnerBuyFragment.InnerBuyCallback {
            override fun onBuyStateChanged(fragment: Fragment, buyFinish: Boolean) {
                // Only an unfinished purchase asks the presenter to re-check the new-user tip. A
                // finished one just closes the page.
                if (!buyFinish) {
                    presenter.checkNewUserTip()
                }
                fragmentManager.beginTransaction().remove(buyFragment).commitAllowingStateLoss()
                // Clearing the field makes the next goToInnerBuyPage build a fresh page with the
                // then-current isNewUser.
                innerBuyFragment = null
            }
        }
        fragmentManager.beginTransaction().add(R.id.fra_container, buyFragment).setMaxLifecycle(buyFragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
    }

    /**
     * Returns the cached page as is, even when isNewUser differs from the one it was built with.
     * Otherwise it picks the B variant for users in any test group and the plain variant for
     * everyone else. It builds the page through ARouter, passing a page-source string and the
     * new-user flag.
     */
    private fun innerBuyFragment(isNewUser: Boolean): AbDramaInnerBuyFragment<*> {
        if (innerBuyFragment == null) {
            // The page source passed to the page depends only on isNewUser.
            val fromPageSource = if (isNewUser) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            if (UserGroupTestManager.getManager().isInAnyGroup()) {
                // The as-cast throws if navigation() returns null or another type, so the route
                // must resolve to DramaInnerBuyFragmentB.
                val inner = ARouter.getInstance()
                    .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), fromPageSource)
                    .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), isNewUser)
                    .navigation() as DramaInnerBuyFragmentB
                innerBuyFragment = inner
            } else {
                val inner = ARouter.getInstance()
                    .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), fromPageSource)
                    .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), isNewUser)
                    .navigation() as DramaInnerBuyFragment
                innerBuyFragment = inner
            }
        }
        // Both branches above assign the field, so the non-null assertion holds whenever a build
        // happens.
        return innerBuyFragment!!
    }

    fun pageChangeForFloatWindow() {
        // The presenter answers asynchronously, so selectedPosition is read when the answer
        // arrives, not when this method is called. With a false answer, nothing is sent.
        presenter.needShowFloatWindow { activeFloatWindow ->
            if (activeFloatWindow) {
                getActivity()?.let { activity ->
                    ((viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(selectedPosition))
                        ?.let { fragment ->
                            DramaCommonWebView.getFloatWindow().onPageChange(activity, fragment.javaClass.simpleName)
                        }
                }
            }
        }
    }

    private fun checkSensorsTrack(position: Int) {
        // Falls back to an empty name when the adapter is missing. That fallback never matches
        // below, so no tracking call is made.
        val currentFragmentClazzName = (((viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)
            ?.getFragment(position))?.javaClass?.simpleName ?: "")
        // Only the DramaFuliFragment tab triggers the fuLiPage check. The comparison is by simple
        // class name.
        if (currentFragmentClazzName == DramaFuliFragment::class.simpleName) {
            DramaRouterPath.fuLiPage(SensorsTrackCheckLambda)
        }
    }

    /**
     * Position 0 re-enables ads in TabSwitchUtil, while any position above 0 disables them before
     * a switch ad may be shown. For example, switching from 0 to 2 with no cached answer queries
     * once; if the answer is true, it caches it and shows an ad tagged with tab 2's class name. A
     * later switch to 1 then shows an ad without querying. A false answer skips ads on every later
     * switch. Negative positions do nothing.
     */
    private fun checkShowSwitchAd(position: Int) {
        if (position > 0) {
            TabSwitchUtil.instance.setAdEnabled(false)
            if (needShowSwitchAd == null) {
                TabSwitchUtil.instance.isNeedShowSwitchAd {
                    needShowSwitchAd = it
                    if (it) {
                        val currentFragment = (((viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)
                            ?.getFragment(position)))
                        getActivity()?.let { activity ->
                            TabSwitchUtil.instance.checkShowSwitchAd(activity,  currentFragment?.javaClass?.simpleName?:"")
                        }
                    }
                }
            } else if (needShowSwitchAd == true) {
                val currentFragment = (((viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)
                    ?.getFragment(position)))
                getActivity()?.let { activity ->
                    TabSwitchUtil.instance.checkShowSwitchAd(activity,  currentFragment?.javaClass?.simpleName?:"")
                }
            }
        } else if (position == 0) {
            TabSwitchUtil.instance.setAdEnabled(true)
        }
    }

    /**
     * Back goes to the first layer that claims it, in this order: guide page, float window, buy
     * page, new-user tip, unlock-success tip, then the current tab, then super. Returning true
     * means the press is consumed.
     */
    override fun onBackPressed(): Boolean {
        guideViewFragment?.let {
            if (it.isAdded && !it.isRemoving) {
                it.onBackPressed()
                return true
            }
        }
        // While the float window is showing, back is swallowed and nothing else runs.
        if (DramaCommonWebView.getFloatWindow().isShowing()) {
            return true
        }
        innerBuyFragment?.let {
            if (it.isAdded && !it.isRemoving) {
                it.onBackPressed()
                return true
            }
        }
        newUserTipView?.let {
            // Inside this lambda, it is the returned state, not the tip view. Only the state value
            // 1004 marks the red pocket as handled.
            DataCenter.instance.requestNewUserState {
                if (it == 1004) {
                    presenter.setNewUserRedPocketHandled(true)
                }
            }

            AnalyticsTracker.trackPopupClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
            // The back press is consumed right after this, before the asynchronous state request
            // has answered.
            it.notifyListener(false)
            return true
        }
        newUserTipUnlockSuccessView?.let { view ->
            view.notifyDismiss()
            return true
        }
        (((viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(selectedPosition)) as? LayoutBaseFragment)?.let {
            if (it.onBackPressed()) {
                return true
            }
        }
        return super.onBackPressed()
    }

    override fun onDestroy() {
        // Unregisters first so no EventBus handler runs while the float window and presenter are
        // being torn down.
        EventBus.getDefault().unregister(this)
        DramaCommonWebView.getFloatWindow().hide()
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Skips the float-window refresh until the tip flow has started, and while a tip view is
        // on screen, since the tip's own result handler refreshes it.
        if (checkTipShowFinish) {
            if (newUserTipView == null) {
                pageChangeForFloatWindow()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering also delivers any sticky MainTabEvent already posted.
        EventBus.getDefault().register(this)
        ImmersiveBarHelper.setStatusBar(getActivity())
        // Pages change only through tab clicks and setCurrentItem calls, never through swipes.
        viewPager?.isUserInputEnabled = false
        // Swallow clicks so they don't reach the views under the mask
        tabContainerMask?.setOnClickListener { }
        presenter.requestTab()
        // Float window attachment, preload, user refresh and the main flow start only when an
        // activity is present.
        activity?.let {
            DramaCommonWebView.getFloatWindow().attach(it)
            presenter.checkPreLoadDramaA(it)
            presenter.refreshUserInfo()
            presenter.startMainFlow(it)
        }
        doubleItRedEnvelopeView = view.findViewById(R.id.double_it_red_envelope_view)
    }

    /**
     * Ignores null events, an unusable fragment and a guide that has already been shown. The guide
     * is created once, and its callback posts BackHomePageEvent and shows the float window. Adding
     * it waits for the main provider to be ready, so usability is checked again at that point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newUserRedPocketMaskEvent(event: DramaHolderUiDoneEvent?) {
        if (event == null) {
            return
        }
        if (FragmentUtils2.isFragmentUnusable(this)) {
            return
        }
        if (hasShowGuideViewFragment) {
            return
        }
        if (guideViewFragment == null) {
            guideViewFragment = GuideViewFragment.newInstance(object : ResultCallback<Boolean> {
                override fun onResult(result: Boolean) {
                    EventBus.getDefault().post(BackHomePageEvent())
                    showFloatWindow()
                }
            })
        }
        ComponentManager.instance.mainProvider().runWhenReady {
            guideViewFragment?.let { guideFragment ->
                if (!FragmentUtils2.isFragmentUnusable(this@DramaMainFragment)) {
                    guideFragment.setDramaHolderBUIDone(event)
                    parentFragmentManager.beginTransaction().add(R.id.fra_container, guideFragment).setMaxLifecycle(guideFragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
                    hasShowGuideViewFragment = true
                }
            }
        }
    }

    /**
     * The grid span count equals the tab count, so all tabs share one row; three tabs each take a
     * third. The list must be non-empty, because a span count or offscreenPageLimit of 0 throws.
     */
    override fun showTabPage(mainTabs: List<MainTab>) {
        weatherTabContainer?.let {
            it.layoutManager = GridLayoutManager(it.context, mainTabs.size)
            tabAdapter = MainTabAdapter().also { adapter ->
                adapter.setOnItemClickListener { _, _, position ->
                    viewPager?.setCurrentItem(position, false)
                    EventTracker3.reportEvent(position)
                }
            }
            it.adapter = tabAdapter
            tabAdapter?.setNewData(mainTabs)
        }
        viewPager?.let {
            // A limit equal to the tab count keeps every tab's fragment alive after its first
            // creation.
            it.offscreenPageLimit = mainTabs.size
            it.adapter = TabNewsFragmentFragmentStateAdapter(this@DramaMainFragment, mainTabs)
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                private var viewpageInitFinish = false
                // The first selection, made when the adapter is attached, only updates the UI and
                // position. The float window, switch ad and tracking run from the second selection
                // on.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    refreshTabUI(mainTabs, position)
                    // Set after refreshTabUI, and before the checks that read it through
                    // pageChangeForFloatWindow.
                    selectedPosition = position
                    if (viewpageInitFinish) {
                        pageChangeForFloatWindow()
                        checkShowSwitchAd(position)
                        checkSensorsTrack(position)
                    }
                    if (!viewpageInitFinish) {
                        viewpageInitFinish = true
                    }
                }
            })
        }
    }

    /**
     * Sets each tab's selected flag and redraws only rows whose flag changed. Going from 0 to 2
     * with three tabs notifies rows 0 and 2 and leaves row 1 alone.
     */
    private fun refreshTabUI(mainTabs: List<MainTab>, position: Int) {
        mainTabs.forEachIndexed { index, tab ->
            val curSelectState = tab.isSelected()
            val newSelectState = index == position
            tab.setSelected(newSelectState)
            if (curSelectState != newSelectState) {
                tabAdapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * Sticky, so an event posted before registration still arrives. It stays stored and is
     * delivered again on any later registration. The first matching target wins, targets map to
     * pages 0, 1 and 2, and no match leaves the page unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun mainTransitEvent(event: MainTabEvent) {
        when {
            event.target.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false) -> {
                viewPager?.setCurrentItem(0, false)
            }
            event.target.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false) -> {
                viewPager?.setCurrentItem(1, false)
            }
            event.target.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false) -> {
                viewPager?.setCurrentItem(2, false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tabMaskEvent(event: TabMaskEvent) {
        if (event.show) {
            val currentFragmentClazzName = (((viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)
                ?.getFragment(selectedPosition))?.javaClass?.simpleName ?: "").lowercase()
            // A null webUrl falls back to a fixed decoded value.
            val jumpFromFragmentClazzName = event.webUrl ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // For jumps from the wallet or web path, the mask is shown only if the current tab's
            // class name contains the matching marker. Otherwise the event is dropped.
            if (DramaRouterPath.getWalletPath() == jumpFromFragmentClazzName && !currentFragmentClazzName.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)) {
                return
            }
            if (DramaRouterPath.getWebPath() == jumpFromFragmentClazzName && !currentFragmentClazzName.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)) {
                return
            }
            showTabMask(event.color, event.duration)
        } else {
            // Hiding is unconditional. It does not depend on which tab is current.
            hideTabMask(event.color, event.duration)
        }
    }

    /**
     * Optionally recolours the mask, turns the navigation bar white and fades the mask to alpha 0
     * with deceleration. The view is set to GONE only when the fade ends. Color.parseColor throws
     * on a string it cannot parse.
     */
    private fun hideTabMask(colorString: String?, animatorDuration: Long) {
        tabContainerMask?.let { view ->
            if (!colorString.isNullOrEmpty()) {
                view.setBackgroundColor(Color.parseColor(colorString))
            }
            getActivity()?.let { activity ->
                BarUtils.setNavBarColor(activity, ContextCompat.getColor(view.context, R.color.color_ffffff))
            }
            view.animate()?.let { animator ->
                animator.cancel()
                animator.alpha(0f)
                animator.setListener(getHideTabMaskAnimationListener {
                    view.visibility = View.GONE
                })
                animator.duration = animatorDuration
                animator.interpolator = DecelerateInterpolator(1.0f)
                animator.start()
            }
        }
    }

    /**
     * Makes the mask visible first, then fades from its current alpha to 1. After a completed
     * hide, that means from 0 to 1. The navigation bar turns black.
     */
    private fun showTabMask(colorString: String?, animatorDuration: Long) {
        tabContainerMask?.let { view ->
            if (!colorString.isNullOrEmpty()) {
                view.setBackgroundColor(Color.parseColor(colorString))
            }
            view.visibility = View.VISIBLE
            getActivity()?.let { activity ->
                BarUtils.setNavBarColor(activity, ContextCompat.getColor(view.context, R.color.color_000000))
            }
            view.animate()?.let { animator ->
                animator.cancel()
                animator.alpha(1f)
                // Drops the hide listener, or the end of this fade-in would set the mask to GONE.
                animator.setListener(null)
                animator.duration = animatorDuration
                animator.interpolator = LinearInterpolator()
                animator.start()
            }
        }
    }

    /**
     * Created once and then reused, so only the onEnd passed on the first call is ever invoked.
     * Later arguments are ignored.
     */
    private fun getShowTabMaskAnimationListener(onEnd: (() -> Unit)?): Animator.AnimatorListener {
        if (showTabMaskAnimationListener == null) {
            showTabMaskAnimationListener = object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            }
        }
        return showTabMaskAnimationListener!!
    }

    /**
     * Same caching as the show listener: the first onEnd is kept. hideTabMask always passes a
     * lambda for the same mask view.
     */
    private fun getHideTabMaskAnimationListener(onEnd: (() -> Unit)?): Animator.AnimatorListener {
        if (hideTabMaskAnimationListener == null) {
            hideTabMaskAnimationListener = object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            }
        }
        return hideTabMaskAnimationListener!!
    }

    class TabNewsFragmentFragmentStateAdapter(
        fragment: Fragment,
        val tabs: List<MainTab>
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = tabs.size
        /**
         * Positions outside 0 until tabs.size throw from the list lookup.
         */
        override fun createFragment(position: Int): Fragment = tabs[position].fragment()

        /**
         * Callers use this to identify or query the tab at a position. It calls fragment() on the
         * tab again rather than asking ViewPager2 for its live page.
         */
        fun getFragment(position: Int): Fragment = tabs[position].fragment()
    }

    override fun showFloatWindow() {
        getActivity()?.let {
            DramaCommonWebView.getFloatWindow().show(it)
        }
    }

    /**
     * Runs on the UI thread and adds a full-screen loading overlay as the root's last child, so it
     * draws above the pager. Each call replaces the field, so a dismiss removes only the latest
     * overlay.
     */
    override fun showNewUserRedPocketLoadingView() {
        UiThreadHelper.runOnUiThread {
            if (getView() is ViewGroup) {
                context?.let {
                    newUserRedPocketLoadingView = NewUserRedPocketLoadingView(it)
                    (getView() as ViewGroup).addView(newUserRedPocketLoadingView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    newUserRedPocketLoadingView?.playLottie()
                    AnalyticsTracker.trackPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
                }
            }
        }
    }

    override fun showNewUserRedPocketLoadingView2() {
        UiThreadHelper.runOnUiThread {
            if (getView() is ViewGroup) {
                context?.let {
                    newUserRedPocketLoadingView2 = NewUserRedPocketLoadingView2(it)
                    (getView() as ViewGroup).addView(newUserRedPocketLoadingView2, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    newUserRedPocketLoadingView2?.playAnimation()
                    AnalyticsTracker.trackPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
                }
            }
        }
    }

    /**
     * Does nothing when no overlay is held, and clears the field after removal.
     */
    override fun dismissNewUserRedPocketLoadingView() {
        UiThreadHelper.runOnUiThread {
            newUserRedPocketLoadingView?.let {
                (getView() as? ViewGroup)?.removeView(it)
                newUserRedPocketLoadingView = null
            }
        }
    }

    override fun dismissNewUserRedPocketLoadingView2() {
        UiThreadHelper.runOnUiThread {
            newUserRedPocketLoadingView2?.let {
                (getView() as? ViewGroup)?.removeView(it)
                newUserRedPocketLoadingView2 = null
            }
        }
    }

    /**
     * The dialog is built once and reused. Open and open-timeout both track a click and show the
     * ad loading overlay. Back marks the red pocket handled and shows the new-user tip. The timer
     * flag is applied again on every show.
     */
    override fun showNewUserRedPocketDialog(enableOpenTimber: Boolean) {
        UiThreadHelper.runOnUiThread {
            if (newUserRedPocketDialog == null) {
                newUserRedPocketDialog = UnlockDramaDialog(requireActivity())
                newUserRedPocketDialog?.let { dialog ->
                    dialog.enableBackPressedCancel = true
                    dialog.openRunnable = Runnable {
                        AnalyticsTracker.trackPopupClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
                        showAdLoadingAnimatorView()
                    }
                    dialog.openTimeOutRunnable = Runnable {
                        AnalyticsTracker.trackPopupClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
                        showAdLoadingAnimatorView()
                    }
                    dialog.backPressedRunnable = Runnable {
                        AnalyticsTracker.trackPopupClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
                        presenter.setNewUserRedPocketHandled(true)
                        showNewUserTip(true)
                    }
                }
            }
            newUserRedPocketDialog?.enableStartOpenTimber(enableOpenTimber)
            newUserRedPocketDialog?.show(null, null, 4)
            AnalyticsTracker.trackPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
        }
    }

    /**
     * Enables the dialog's open timer and starts it if the dialog allows. Like the pause and
     * resume methods below, it does nothing before the dialog exists.
     */
    override fun startNewUserRedPocketDialogOpenTimber() {
        UiThreadHelper.runOnUiThread {
            newUserRedPocketDialog?.enableStartOpenTimber(true)
            newUserRedPocketDialog?.checkStartOpenTimber()
        }
    }

    override fun pauseNewUserRedPocketDialogOpenTimber() {
        UiThreadHelper.runOnUiThread {
            newUserRedPocketDialog?.pauseOpenTimber()
        }
    }

    override fun resumeNewUserRedPocketDialogOpenTimber() {
        UiThreadHelper.runOnUiThread {
            newUserRedPocketDialog?.resumeOpenTimber()
        }
    }

    /**
     * Also reports true when the dialog has never been created.
     */
    override fun newUserRedPocketDialogIsDismiss(): Boolean {
        return !(newUserRedPocketDialog?.isShowing?:false)
    }

    /**
     * With true, it builds a tip view on the UI thread. The view adds itself through onLoaded and
     * is removed and cleared in onResult. With false, the float window is refreshed after 1000 ms.
     * The flag is set at once in both cases, before the posted UI work has run.
     */
    override fun showNewUserTip(show: Boolean) {
        if (show) {
            if (getView() is ViewGroup) {
                context?.let { context ->
                    UiThreadHelper.runOnUiThread {
                        newUserTipView = NewUserTipView(context)
                        newUserTipView!!.setActionListener(object : NewUserTipView.TipActionListener {
                            override fun onFreeGet() {
                                // Free-get and prepare-next both query the new-user state but hand
                                // it to different callbacks.
                                DataCenter.instance.requestNewUserState(BtnClickCallback(this@DramaMainFragment))
                            }

                            override fun onClose() {
                                showNewUserUnLockSuccessTip()
                            }

                            override fun onPrepareNext() {
                                DataCenter.instance.requestNewUserState(AutoBtnClickCallback(this@DramaMainFragment))
                            }

                            override fun onResult(view: View, fromUserClick: Boolean) {
                                view.visibility = View.GONE
                                // Only results not caused by a user click refresh the float window
                                // here.
                                if (!fromUserClick) {
                                    pageChangeForFloatWindow()
                                }
                                (getView() as? ViewGroup)?.let {
                                    it.removeView(view)
                                }
                                newUserTipView = null
                            }

                            override fun onLoaded(view: View) {
                                (getView() as? ViewGroup)?.let {
                                    it.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                                }
                            }
                        })
                    }
                }
            }
        } else {
            UiThreadHelper.postToMainThreadDelayed({ pageChangeForFloatWindow() }, 1000L)
        }
        checkTipShowFinish = true
    }

    /**
     * Places the unlock-success tip over the root. When the first tab is a DramaDataTopProvider
     * with a positive top value, that value becomes the animation's top margin, and 0 or less
     * keeps the default. The as-cast throws if no pager adapter is set yet, so showTabPage must
     * have run.
     */
    override fun showNewUserUnLockSuccessTip() {
        if (getView() is ViewGroup) {
            context?.let { context ->
                UiThreadHelper.runOnUiThread {
                    newUserTipUnlockSuccessView = NewUserTipUnlockSuccessView(context)
                    viewPager?.let { viewPager ->
                        (viewPager.adapter as TabNewsFragmentFragmentStateAdapter).getFragment(0).let {
                            if (it is DramaDataTopProvider) {
                                it.getDramaDataTop().let { dramaDataTop ->
                                    if (dramaDataTop > 0) {
                                        newUserTipUnlockSuccessView!!.setAnimatorTopMargin(dramaDataTop)
                                    }
                                }
                            }
                        }
                    }

                    newUserTipUnlockSuccessView!!.onDismissListener = object : NewUserTipUnlockSuccessView.OnDismissListener {
                        override fun onDismiss(view: View) {
                            view.visibility = View.GONE
                            (getView() as? ViewGroup)?.let {
                                it.removeView(view)
                            }
                            newUserTipUnlockSuccessView = null
                        }
                    }
                    (getView() as? ViewGroup)?.let {
                        it.addView(newUserTipUnlockSuccessView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    }
                }
            }
        }
    }

    override fun receiveAward(isOpenStrongNetEarn: Boolean, priceInfo: AwardBean?) {
        // The award path continues in ReceiveAwardLambda once the new-user state returns.
        DataCenter.instance.requestNewUserState(ReceiveAwardLambda(isOpenStrongNetEarn, this, priceInfo))
    }

    /**
     * 强网赚弹框奖励弹框
     */
    internal fun showStrongNetEarnNewUserRedPocketSuccessDialog(priceInfo: AwardBean?, showDialog: Boolean) {
        // Copies the award into the dialog's UserProfile, defaulting numbers to 0 or 0.0. A null
        // priceInfo yields null texts and zero amounts.
        val userProfile = UserProfile()
        userProfile.title = priceInfo?.title
        userProfile.subTitle = priceInfo?.subTitle
        userProfile.coin = priceInfo?.awardCoin ?: 0.0
        userProfile.totalCoin = priceInfo?.totalCoin ?: 0.0
        userProfile.type = priceInfo?.type ?: 0
        userProfile.amount = priceInfo?.amount ?: 0.0
        userProfile.totalAmount = priceInfo?.totalAmount ?: 0.0
        userProfile.withdrawAmount = priceInfo?.withdrawAmount ?: 0.0
        userProfile.extra = priceInfo?.extra
        userProfile.status = priceInfo?.status ?: 0
        newUserRedPocketSuccessDialog.touchListener = userProfile
        // 进入弹框
        if (showDialog) {
            val mNewUserRedPocketSuccessDialog = newUserRedPocketSuccessDialog
            mNewUserRedPocketSuccessDialog.showGoButton = true
            mNewUserRedPocketSuccessDialog.buttonText = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            mNewUserRedPocketSuccessDialog.descText = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            mNewUserRedPocketSuccessDialog.touchUpCallback = { _, _ ->
                AnalyticsTracker.trackPopupClick(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    null
                )
                showNewUserTip(true)
            }
            newUserRedPocketSuccessDialog.touchMoveCallback = { _, _ ->
                AnalyticsTracker.trackPopupClick(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    null
                )
                showNewUserTip(true)
            }
            AnalyticsTracker.trackPopupShow(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                null)
            newUserRedPocketSuccessDialog.show()
            // DoubleItRedEnvelopeEvent goes out 300 ms after the dialog is shown.
            UiThreadHelper.postToMainThreadDelayed({EventBus.getDefault().post(DoubleItRedEnvelopeEvent())}, 300L)
        }
        else {
            newUserRedPocketSuccessDialog.showGoButton = false
            DataCenter.instance.checkStrongNetEarn { isStrongNetComp ->
                if (isStrongNetComp) {
                    newUserRedPocketSuccessDialog.descText = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                } else {
                    newUserRedPocketSuccessDialog.descText = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
                DramaUtil.whenPairReady(StrongNetEarnRedPocketCallback(this, isStrongNetComp))
            }
        }
    }

    /**
     * Builds the dialog once, with the award number taken from the first priceInfo. Later calls
     * reuse it, so their priceInfo is ignored. If there is no context on the first call, nothing
     * is shown, but tracking and the delayed event still run.
     */
    internal fun showDoubleItSuccessRedEnvelopeViewDialog(priceInfo: AwardBean?) {
        if (this.doubleItSuccessRedEnvelopeViewDialog == null) {
            context?.let { context ->
                this.doubleItSuccessRedEnvelopeViewDialog = DoubleItSuccessRedEnvelopeViewDialog(context).apply {
                    goTvText = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    val activityData = ActivityData().apply {
                        this.awardNumber = (priceInfo?.amount ?: 0.0)
                    }
                    progressRedpackBean = activityData
                    // Close and go behave the same: both track a click and mark the red pocket
                    // handled once the award state returns.
                    closeRunnable = {
                        AnalyticsTracker.trackPopupClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
                        DataCenter.instance.requestAwardState {
                            presenter.setNewUserRedPocketHandled(true)
                        }
                    }
                    goRunnable = {
                        AnalyticsTracker.trackPopupClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
                        DataCenter.instance.requestAwardState {
                            presenter.setNewUserRedPocketHandled(true)
                        }
                    }
                }
            }
        }
        AnalyticsTracker.trackPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
        this.doubleItSuccessRedEnvelopeViewDialog?.show()
        UiThreadHelper.postToMainThreadDelayed({EventBus.getDefault().post(DoubleItRedEnvelopeEvent())}, 300L)
    }

    /**
     * Does nothing when no loading view is held. Clearing the field lets a new one be shown later.
     */
    private fun dismissAdLoadingAnimatorView() {
        dramaAdLoadingView?.let { view ->
            (getView() as? ViewGroup)?.let {
                it.removeView(view)
            }
            dramaAdLoadingView = null
        }
    }

    /**
     * Adds the ad loading overlay. When it reports a result, the presenter receives the award
     * before the overlay is removed. Unlike the presenter-facing methods, it does not post to the
     * UI thread.
     */
    private fun showAdLoadingAnimatorView() {
        if (getView() is ViewGroup) {
            context?.let {
                dramaAdLoadingView = DramaAdLoadingView(it)
                dramaAdLoadingView!!.setResultCallback {
                    presenter.receiveAward()
                    dismissAdLoadingAnimatorView()
                }
                (getView() as ViewGroup).addView(dramaAdLoadingView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }

}

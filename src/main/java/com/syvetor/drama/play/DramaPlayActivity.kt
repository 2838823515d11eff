/*
 * Hosts short-drama playback by embedding one of two player fragments and coordinating the
 * episode-unlock flow around them. initView picks the CSJ or KS fragment from dramaSourceType,
 * hands it the shared DramaPlayCallBack and a fresh session id, and starts presenter queries. The
 * presenter's answers come back through the ticket callback overrides, which hide the loading
 * dialog, forward results to whichever fragment exists, and show unlock or success dialogs. Two
 * red-envelope views are wired in applyProgressRedpackBean and applyRadarRedpackBean and paused or
 * resumed with the activity. A few flags and saved episode values carry work from event handlers
 * to onResume or onNewIntent.
 */
package com.syvetor.drama.play

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.drama.R
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.base.BasePresenterActivity2
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.csj.CSJDramaPlayFragment
import com.syvetor.drama.play.ks.KSDramaPlayFragment
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserGroupTestManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityData
import unnamed.ActivityInfo2
import unnamed.AdExposureReporter
import unnamed.AwardBean
import unnamed.DramaEntryParams
import unnamed.DramaEpisodeInfo
import unnamed.DramaEvent
import unnamed.DramaTrackReporter
import unnamed.FeatureFlags
import unnamed.NotchUtils
import unnamed.Placeholder
import unnamed.ShowLoadingEvent
import unnamed.TextHolder
import unnamed.ThreadUtils2
import unnamed.TicketCallback
import unnamed.TouchEventDialog
import unnamed.UserProfile
import unnamed.ViewBinder
import unnamed.StringDecoder

/**
 * 短剧
 */
@SuppressLint("ResourceAsColor")
@Route(path = "/Drama/DramaPlayActivity")
class DramaPlayActivity : BasePresenterActivity2<DramaPlayPresenter>(), TicketCallback {
    /**
     * DRAMA_ID, MODULE_NAME, MODULE_ORDER, SEARCH_KEYWORDS and CONTINUE_ENTRANCE are used as extra
     * keys when initView builds the player fragment route. Each value is computed once, when the
     * companion object is first initialized.
     */
    companion object {
        @JvmField
        val DRAMA_ID: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val MODULE_NAME: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val FROM: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val MODULE_ORDER: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val SEARCH_KEYWORDS: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val CONTINUE_ENTRANCE: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val DRAMA_SOURCE_TYPE: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Opens this screen through ARouter with the drama id, module name and order, search
         * keywords, and a fixed int extra of 1.
         */
        fun startDramaPlay(
            dramaId: String,
            moduleName: String,
            moduleOrder: Int,
            searchKeywords: String,
            context: Context
        ) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + moduleName +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + moduleOrder +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + searchKeywords
            ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), dramaId)
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), moduleName)
                .withInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), moduleOrder)
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), searchKeywords)
                .withInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1)
                .navigation(context)
        }

        /**
         * Entry params are stored in the DataCenter singleton before navigation, so the route
         * itself carries only a single int extra of 2. The receiving side has to read the params
         * back from DataCenter.
         */
        fun startDramaPlayFromEntry(context: Context, entryParams: DramaEntryParams) {
            DataCenter.getInstance().setEntryParams(entryParams)
            ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 2)
                .navigation(context)
        }

        /**
         * Same route as startDramaPlay, plus dramaOrder as an extra int. The fixed int extra is
         * still 1.
         */
        fun startDramaPlayWithOrder(
            dramaId: String,
            moduleName: String,
            moduleOrder: Int,
            searchKeywords: String,
            dramaOrder: Int,
            context: Context
        ) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + moduleName +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + moduleOrder +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + searchKeywords
            ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), dramaId)
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), moduleName)
                .withInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), moduleOrder)
                .withInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), dramaOrder)
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), searchKeywords)
                .withInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1)
                .navigation(context)
        }
    }

    /**
     * Each field keeps its initializer value when no extra with the literal name in its annotation
     * is injected.
     */
    @Autowired(name = "DRAMA_ID")
    @JvmField
    var dramaId: String = String()

    @Autowired(name = "MODULE_NAME")
    @JvmField
    var moduleName: String = String()

    // 来源
    @Autowired(name = "FROM")
    @JvmField
    var from = 0

    @Autowired(name = "MODULE_ORDER")
    @JvmField
    var moduleOrder = 0

    // 搜索关键词
    @Autowired(name = "SEARCH_KEYWORDS")
    @JvmField
    public var searchKeywords: String = ""
    @Autowired(name = "CONTINUE_ENTRANCE")
    @JvmField
    public var continueEntrance: String = ""
    /**
     * The default of 1 makes initView take the CSJ fragment branch. Any other value selects the KS
     * fragment.
     */
    @Autowired(name = "DRAMA_SOURCE_TYPE")
    @JvmField
    var dramaSourceType: Int = 1


    /**
     * The dialog appears only after 300 ms. canUserMovieTicket, canNotUserMovieTicket,
     * addMovieTicketSuccess and addMovieTicketError all call hideLoading, so a reply within that
     * window cancels the show. The null second argument contrasts with the replays in onNewIntent
     * and onResume, which pass a saved UserProfile.
     */
    public fun checkUseMovieTicket(item: DramaEpisodeInfo.Episode) {
        showLoading("")
        presenter.useMovieTicket(item, null)
    }

    /**
     * Forwards to whichever fragment is set. initView creates at most one of the two, so in
     * practice only one receives the call.
     */
    public fun dramaRewardArrived(item: DramaEpisodeInfo.Episode, user: UserProfile?) {
        csjDramaPlayFragment?.run {
            dramaRewardArrived(item, user)
        }
        ksDramaPlayFragment?.run {
            dramaRewardArrived(item, user)
        }
    }

    /**
     * With a KS fragment the failure is handled there and the method returns early. Otherwise,
     * group-code users get the lock overlay, and tapping it retries the ticket check for the same
     * episode. Other users get the CSJ fragment's last-lock index update.
     */
    public fun dramaRewardArrivedFail(item: DramaEpisodeInfo.Episode) {
        ksDramaPlayFragment?.let {
            it.dramaRewardArrivedFail(item)
            return
        }

        if (UserGroupTestManager.manager.isInGroupCode()) {
            ivDramaPlayLockEpisode.visibility = View.VISIBLE
            ivDramaPlayLockEpisode.setOnClickListener {
                checkUseMovieTicket(item)
            }
            ksDramaPlayFragment?.dramaRewardArrivedFail(item)
        } else
            csjDramaPlayFragment?.setLastLockDramaIndex()
    }

    var csjDramaPlayFragment: CSJDramaPlayFragment? = null
    var ksDramaPlayFragment: KSDramaPlayFragment? = null

    /**
     * Copies the shared callback and the session id into the fragments. In initView it must run
     * after sessionId is assigned and after the fragment is created, or the fragment keeps an
     * empty id. onNewIntent calls it again, but sessionId is not renewed there.
     */
    private fun initDramaPlayFragment() {
        csjDramaPlayFragment?.dramaPlayCallBack = dramaPlayCallBack
        csjDramaPlayFragment?.sessionId = sessionId
        ksDramaPlayFragment?.dramaPlayCallBack = dramaPlayCallBack
        ksDramaPlayFragment?.sessionId = sessionId
    }

    /**
     * These lazy view lookups cache their first result. The first access must therefore happen
     * after the layout is set; a lookup made before that is cached and never retried.
     */
    public val flUseMovieTicket: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.fl_use_movie_ticket)
    }
    public val flUseMovieTicketCommonUser: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.fl_use_movie_ticket_common_user)
    }

    private val flUseMovieTicketCommonUser1: TextView by lazy {
        findViewById(R.id.fl_use_movie_ticket_common_user_title1_tv)
    }
    private val flUseMovieTicketCommonUser2: TextView by lazy {
        findViewById(R.id.fl_use_movie_ticket_common_user_title2_tv)
    }
    public val flUseMovieTicketLotteryAndLevelWithdrawUser: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.fl_use_movie_ticket_lottery_and_level_withdraw_user)
    }
    val tvFlUseMovieTicketLotteryAndLevelWithdrawUser: TextView by lazy {
        findViewById(R.id.fl_use_movie_ticket_lottery_and_level_withdraw_tv)
    }
    public val dramaBalanceView by lazy {
        findViewById<DramaBalanceView>(R.id.drama_balance_zx_view)
    }
    public val dramaOverDramaDialog by lazy {
        DramaOverDramaDialog(this)
    }
    public val flAni by lazy {
        findViewById<FrameLayout>(R.id.fl_ani)
    }

    public val ivDramaPlayLockEpisode by lazy {
        findViewById<View>(R.id.iv_drama_play_lock_episode)
    }
    /**
     * Hold the most recent tracking payloads for the two unlock dialogs. unlockDramaDialogShow
     * sets the first one each time it runs.
     */
    var lastUnlockDramaDialogShowTrack50Data: DramaTrackReporter.Track50Data? = null
    var lastUnlockDramaDialog2ShowTrack50Data: DramaTrackReporter.Track50Data? = null

    // 播放器状态
    var onVideoStatus = -1


    /**
     * A single callback instance shared by both fragment types through initDramaPlayFragment.
     */
    private var dramaPlayCallBack = DramaPlayCallBack(this@DramaPlayActivity)
    private val doubleItRedEnvelopeViewLargePayoutsModel by lazy {
        findViewById<DoubleItRedEnvelopeView>(R.id.doubleItRedEnvelopeViewLargePayoutsModel)
    }  //翻倍红包

    private val doubleItRedEnvelopeViewLargeRebateModel by lazy {
        findViewById<RadarRedPacketsView>(R.id.doubleItRedEnvelopeViewLargeRebateModel)
    }   //返利

    /**
     * Views whose running animate() animations onDestroy cancels. Being a set, repeated
     * canUserMovieTicket calls do not add flUseMovieTicket twice.
     */
    private val animations = LinkedHashSet<View>()
    private val animationsHashMap = HashMap<View, AnimatorSet>()
    /**
     * Current text of the animated hint that loadingV2DialogTitle grows by one dot per tick.
     */
    private var loadingV2DialogTitleNew = ""
    /**
     * A single handler carries the delayed show from showLoading and the repeating title ticks.
     * Clearing it, as hideLoading, showLoading and onDestroy do, stops both at once.
     */
    private val loadingV2DialogHandler by lazy { Handler() }

    /**
     * Separate handler for the auto-hide timer, so showLoading clearing the other handler does not
     * cancel a pending auto-hide.
     */
    public val loadingV2DialogNoADHandler by lazy { Handler() }
    private val loadingV2Dialog by lazy { LoadingV2Dialog(this) }


    public val unlockDramaDialog by lazy {
        UnlockDramaDialog(this@DramaPlayActivity)
    }

    public val unlockDramaDialog2 by lazy {
        UnlockDramaDialog2(this@DramaPlayActivity)
    }

    public val successMovieTicketDramaDialog1 by lazy {
        SuccessMovieTicketDramaDialog1(this@DramaPlayActivity)
    }

    public val successMovieTicketDramaDialog2 by lazy {
        SuccessMovieTicketDramaDialog2(this@DramaPlayActivity)
    }

    public val successMovieTicketDramaDialog3 by lazy {
        SuccessMovieTicketDramaDialog3(this@DramaPlayActivity)
    }

    public val successMovieTicketDramaDialog5 by lazy {
        SuccessMovieTicketDramaDialog5(this@DramaPlayActivity)
    }

    public val upLevelDramaDialog: UpLevelDramaDialog by lazy {
        UpLevelDramaDialog(this@DramaPlayActivity)
    }
    /**
     * The runnable is built once, by the factory, on first access.
     */
    public val upLevelDramaDialogRunnable: Runnable by lazy(DramaPlayActivityUpLevelDramaDialogRunnableFactory(this))



    /**
     * The current drama. It is used for quit tracking, unlock dialog tracking and display, and
     * marked as finish-awarded in addMovieTicketByOverSuccess.
     */
    var dramaItem: DramaEpisodeInfo? = null
    /**
     * Empty until initView assigns a new value from AdExposureReporter.
     */
    private var sessionId: String = ""

    /**
     * Both colour hooks resolve to the same black resource.
     */
    override fun statusBarColor(): Int {
        return statusBarMColor()
    }

    override fun statusBarMColor(): Int {
        return R.color.color_000000
    }

    override fun isNeedTranslateBar(): Boolean {
        return false
    }

    override fun newBasePresenter(): DramaPlayPresenter {
        return DramaPlayPresenter(this)
    }

    override fun getActivity(): Activity {
        return this
    }

    override fun titleBarOptions(): TextHolder? {
        return null
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_play_activity
    }

    /**
     * Runs before the layout is set. It applies immersive flags, hides the status bar and paints
     * the navigation bar black. FLAG_KEEP_SCREEN_ON holds the screen awake only while this window
     * is visible.
     */
    override fun initBeforeContentView() {
        super.initBeforeContentView()
        NotchUtils.applyImmersiveFlags(this)
        BarUtils.setStatusBarVisibility(this, false)
        BarUtils.setNavBarColor(this, ContextCompat.getColor(this, R.color.color_000000))
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) // 防止屏幕锁定

    }

    @SuppressLint("")
    override fun initView() {
        // Registering here pairs with the unregister in onDestroy. It happens before the early
        // return below, so that path stays balanced too.
        EventBus.getDefault().register(this)
        // 初始化sessionId
        sessionId = AdExposureReporter.newSessionId()

        if (dramaSourceType == 1) {
            // The CSJ fragment receives the drama id, module data, keywords and continue entrance
            // as route extras.
            csjDramaPlayFragment =
                ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(DRAMA_ID, dramaId)
                    .withString(MODULE_NAME, moduleName)
                    .withInt(MODULE_ORDER, moduleOrder)
                    .withString(SEARCH_KEYWORDS, searchKeywords)
                    .withString(CONTINUE_ENTRANCE, continueEntrance)
                    .navigation() as CSJDramaPlayFragment
            initDramaPlayFragment()

            // The fragment's lifecycle is capped at RESUMED. commitAllowingStateLoss avoids an
            // exception if the state has already been saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_play_container, csjDramaPlayFragment!!)
                .setMaxLifecycle(csjDramaPlayFragment!!, Lifecycle.State.RESUMED).commitAllowingStateLoss()
        } else {
            // The KS player is not opened without wallet info. Debug builds show an extra toast
            // first. After leaving through onBackPressed, the return skips the presenter queries
            // and the app-status listener registration below.
            if (DataCenter.getInstance().getWalletInfo() == null) {
                if (FeatureFlags.isDebugMode()) {
                    ToastUtils.showShort(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                }
                ToastUtils.showShort(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                onBackPressed()
                return
            }
            // Unlike the CSJ branch, only the continue-entrance extra is passed to the KS
            // fragment.
            ksDramaPlayFragment =
                ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(CONTINUE_ENTRANCE, continueEntrance)
                    .navigation() as KSDramaPlayFragment
            initDramaPlayFragment()

            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_play_container, ksDramaPlayFragment!!)
                .setMaxLifecycle(ksDramaPlayFragment!!, Lifecycle.State.RESUMED).commitAllowingStateLoss()
        }


        // These run only after a fragment was created; the early return above skips them.
        presenter.refreshLastTitle()
        presenter.queryEarnProgressRedEnvelope()
        presenter.refreshLastTitle2()
        // Paired with the unregister at the start of onDestroy.
        AppUtils.registerAppStatusChangedListener(onAppStatusChangedListener)

        if (from == 1) {
            // 需要显示余额
            dramaBalanceView.onDismiss()
        }
        // Both preloads take the activity as their context.
        presenter.preloadAOnPause(this@DramaPlayActivity)
        presenter.preloadUnLockShowKPA(this)

        // Fixed texts for the two common-user ticket labels.
        flUseMovieTicketCommonUser1.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        flUseMovieTicketCommonUser2.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Refreshes the last title each time the app comes back to the foreground; going to the
     * background does nothing.
     */
    private val onAppStatusChangedListener = object : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity?) {
            presenter.refreshLastTitle()
        }


        override fun onBackground(activity: Activity?) {

        }
    }

    /**
     * Teardown order: stop the app-status listener, report the quit with the current drama and
     * module data, then cancel and clear the animations and the flAni container, and release the
     * red-envelope views. Next it unregisters from EventBus and drops every pending loading
     * runnable, so no delayed show or hide touches the dialog after destroy. super.onDestroy runs
     * last.
     */
    override fun onDestroy() {
        AppUtils.unregisterAppStatusChangedListener(onAppStatusChangedListener)
        DramaTrackReporter.trackQuitState(
            dramaItem,
            moduleName,
            moduleOrder,
            searchKeywords,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        )
        for (animation in animations) {
            animation.animate()?.cancel()
        }
        flAni.removeAllViews()
        animations.clear()
        doubleItRedEnvelopeViewLargePayoutsModel.reset()
        doubleItRedEnvelopeViewLargeRebateModel.release()
        EventBus.getDefault().unregister(this)
        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    //保存isWithdrawGuideTest3事件的变量
    var isWithdrawGuideTest3CurrentEpisode: DramaEpisodeInfo.Episode? = null
    /**
     * Saved together with the episode above so that onNewIntent or onResume can replay
     * useMovieTicket. The replay happens only when both are non-null.
     */
    var isWithdrawGuideTest3CurrentMovieTicketBalanceBean: UserProfile? = null
    /**
     * The new intent is neither stored nor read here. from keeps the value read at creation, and
     * only the callback and session id are pushed to the fragments again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initDramaPlayFragment()

        if (from == 1) {
            // 需要显示余额
            dramaBalanceView.onDismiss()
            EventBus.getDefault().post(DramaEvent(1))

            //isWithdrawGuideTest3逻辑
            if (isWithdrawGuideTest3CurrentEpisode != null && isWithdrawGuideTest3CurrentMovieTicketBalanceBean != null) {
                // Neither saved value is cleared here, so every later pass through this branch
                // repeats the call.
                presenter.useMovieTicket(isWithdrawGuideTest3CurrentEpisode!!, isWithdrawGuideTest3CurrentMovieTicketBalanceBean!!)
            }
        }
    }

    /**
     * Set by withdrawGuideEvent and consumed once in onResume. This lets the work wait until the
     * screen is in the foreground.
     */
    var needDealWithdrawGuideEvent = false

    /**
     * Delivered on the main thread, so setting the flag needs no synchronization with onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun withdrawGuideEvent(event: Placeholder) {
        needDealWithdrawGuideEvent = true
    }

    /**
     * Both pause and resume go through DataCenter dispatch, with a fixed callback object each.
     */
    fun pauseScanRedPacked() {
        DataCenter.getInstance().dispatch(PauseScanRedPackedCallback)
    }

    fun resumeScanRedPacked() {
        DataCenter.getInstance().dispatch(ResumeScanRedPackedCallback)
    }

    /**
     * Pairs with onResume, which makes the opposite call on each red-envelope view: startCirque
     * here, stopCirque there for the payouts view, and pauseCirque here, resumeCirque there for
     * the rebate view.
     */
    override fun onPause() {
        super.onPause()

        doubleItRedEnvelopeViewLargePayoutsModel.startCirque()
        doubleItRedEnvelopeViewLargeRebateModel.pauseCirque()
    }

    /**
     * The balance view is refreshed on every resume, including the first.
     */
    override fun onResume() {
        super.onResume()

        dramaBalanceView.refresh()

        doubleItRedEnvelopeViewLargePayoutsModel.stopCirque()
        doubleItRedEnvelopeViewLargeRebateModel.resumeCirque()

        //isWithdrawGuideTest3逻辑
        if (needDealWithdrawGuideEvent) {
            // Cleared before the work runs, so a later resume does not repeat it unless a new
            // event arrives.
            needDealWithdrawGuideEvent = false
            dramaBalanceView.onDismiss()
            EventBus.getDefault().post(DramaEvent(1))

            if (isWithdrawGuideTest3CurrentEpisode != null && isWithdrawGuideTest3CurrentMovieTicketBalanceBean != null) {
                presenter.useMovieTicket(isWithdrawGuideTest3CurrentEpisode!!, isWithdrawGuideTest3CurrentMovieTicketBalanceBean!!)
            }
        }
    }

    /**
     * Removing the handler callbacks cancels both a pending delayed show and the dot animation
     * before the dialog is dismissed. Any exception is swallowed.
     */
    public fun hideLoading() {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2Dialog.hint = ""
            loadingV2Dialog.dismiss()
        } catch (e: Exception) {

        }
    }

    /**
     * The hint is cleared at once, and the dialog appears 300 ms later with the new text. Example:
     * showLoading("a") at 0 ms and showLoading("b") at 100 ms cancel the first post, so the dialog
     * shows once, at 400 ms, with "b". This call also stops a running dot animation.
     */
    public fun showLoading(str: String) {
        try {
            loadingV2Dialog.hint = ""
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2DialogHandler.postDelayed({
                loadingV2Dialog.hint = str
                loadingV2Dialog.show()
            }, 300)
        } catch (e: Exception) {

        }
    }

    /**
     * The hide timer starts together with the 300 ms show delay. Example: shown at 300 ms and
     * hidden at 1000 ms, so it is visible for about 700 ms. A repeat call restarts the 1 s timer.
     */
    public fun showLoadingAutoHide(str: String) {
        showLoading(str)
        loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
        loadingV2DialogNoADHandler.postDelayed({
            hideLoading()
        }, 1000)

    }

    // 每300毫秒刷新一次加载提示，直到处理器被清空
    private fun loadingV2DialogTitle() {
        // Each tick re-posts itself 300 ms later, so the loop has no end of its own; it stops only
        // when the handler is cleared. When the text contains the marker string it is reset to the
        // fixed string; otherwise one dot is appended. Each tick also calls show again.
        loadingV2DialogHandler.postDelayed({
            if (loadingV2DialogTitleNew.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                loadingV2DialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                loadingV2DialogTitleNew = "$loadingV2DialogTitleNew."
            }

            loadingV2Dialog.hint = loadingV2DialogTitleNew
            loadingV2Dialog.show()
            loadingV2DialogTitle()
        }, 300)
    }

    /**
     * The dialog first becomes visible on the first tick, 300 ms after this call.
     */
    fun showLoadingWithAni() {
        try {
            loadingV2DialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            loadingV2Dialog.hint = loadingV2DialogTitleNew
            loadingV2DialogTitle()
        } catch (e: Exception) {

        }
    }

    var successMovieTicketDramaDialog: TouchEventDialog? = null

    /**
     * The operate mode is fetched first; the listener gets the activity and ka, so building and
     * delivering the dialog waits for that answer.
     */
    fun successMovieTicketDramaDialog(ka: (ticketDlg: TouchEventDialog) -> Unit) {
        OperateModeUtil.getInstance().getOperateMode(DramaPlayActivitySuccessMovieTicketDramaDialogListener(this@DramaPlayActivity, ka))
    }

    /**
     * The tracking payload is stored in lastUnlockDramaDialogShowTrack50Data before it is sent, so
     * later code can reuse it.
     */
    public fun unlockDramaDialogShow(episode: DramaEpisodeInfo.Episode) {
        //解锁弹框展示埋点
        lastUnlockDramaDialogShowTrack50Data = DramaTrackReporter.Track50Data().apply {
            this.dramaItem = this@DramaPlayActivity.dramaItem
            this.moduleName = this@DramaPlayActivity.moduleName
            this.moduleOrder = this@DramaPlayActivity.moduleOrder
            this.searchKeywords = this@DramaPlayActivity.searchKeywords
            this.popName = StringDecoder.decode(byteArrayOf(), byteArrayOf())

            val statistics1 = DataCenter.getInstance().loadCachedConfig()
            val user = statistics1?.userStatistics
            // Example: totalAddTicketTimes = 3 gives 4. With no cached config or statistics, the
            // fallback 1 gives 2.
            this.elapsedSeconds = (user?.totalAddTicketTimes ?: 1) + 1
        }
        DramaTrackReporter.sendTrack50Data(lastUnlockDramaDialogShowTrack50Data)

        // Mode 1 only when there is no KS fragment and the user is not in the group code; every
        // other case uses mode 2.
        if (ksDramaPlayFragment == null && !UserGroupTestManager.manager.isInGroupCode()) {
            unlockDramaDialog.show(
                dramaItem,
                episode,
                1
            )
        } else {
            unlockDramaDialog.show(
                dramaItem,
                episode,
                2
            )
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLoadingEvent(eventBean: ShowLoadingEvent) {
        // Only type -1 is handled, as a loading dialog that hides itself after 1 s; other types
        // are ignored.
        if (eventBean.type == -1) {
            showLoadingAutoHide(eventBean.hint)
        }
    }

    @SuppressLint("")
    override fun canUserMovieTicket(item: DramaEpisodeInfo.Episode, user: UserProfile?) {
        hideLoading()

        // The reward is forwarded to the fragment before any page jump happens.
        dramaRewardArrived(item, user)
        //是否需要跳转到提现页面
        if (whenCanUserMovieTicketGotoWithdrawPage) {
            DramaRouterPath.instance.jumpToWithdraw(this)
        }
        // Reset even when it was already false, so the withdraw jump happens at most once per time
        // the flag is set.
        whenCanUserMovieTicketGotoWithdrawPage = false

        DataCenter.getInstance().dispatch(MovieTicketTextCallback(this, item, user))

        animations.add(flUseMovieTicket)
        // Cancelling first drops any running animation on the panel before the 300 ms slide to
        // translationY 0 starts.
        flUseMovieTicket.animate().cancel()
        flUseMovieTicket.animate().translationY(0f).setDuration(300).setListener(
            HideTicketAnimatorListener(
                this@DramaPlayActivity,
            )
        ).start()
    }

    var flUseMovieTicketHideRunnable: Runnable? = null
    /**
     * One-shot flag read and cleared by canUserMovieTicket.
     */
    var whenCanUserMovieTicketGotoWithdrawPage = false

    /**
     * Posts DramaEvent(0) and sets the unlock dialog's open, member and close actions before
     * anything can show it. The open and close actions each load fresh user statistics before
     * their callbacks continue. Red-packet scanning is paused, and the member check then decides
     * how to continue.
     */
    override fun canNotUserMovieTicket(item: DramaEpisodeInfo.Episode) {
        EventBus.getDefault().post(DramaEvent(0))
        hideLoading()

        unlockDramaDialog.openRunnable = Runnable {
            DataCenter.getInstance().loadUserStatistics(
                DramaPlayCanNotUserMovieTicketCallback11(
                    this,
                    item,
                )
            )
        }
        unlockDramaDialog.gotoMemberRunnable = DramaPlayCanNotUserMovieTicketRunnable2(
                this,
                item,
            )
        unlockDramaDialog.closeRunnable = Runnable {
            DataCenter.getInstance().loadUserStatistics(
                DramaPlayCanNotUserMovieTicketCallback31(
                    this,
                    item,
                )
            )
        }

        // 暂停扫描红包
        pauseScanRedPacked()

        DataCenter.getInstance().isMemberUser(
            MemberCheckCallback(
                this,
                item,
            )
        )
    }

    override fun addMovieTicketSuccess(user: UserProfile, times: Int, item: DramaEpisodeInfo.Episode) {
        hideLoading()
        // The success handling itself is dispatched through DataCenter with the user, the activity
        // and the episode.
        DataCenter.getInstance().dispatch(MovieTicketSuccessHandler(user, this, item))
    }

    /**
     * Marks the finish award as received on the current drama, if there is one, and posts
     * DramaEvent(0). The follow-up dialog callback runs only after DataCenter's one-second
     * refresh. This path does not hide the loading dialog.
     */
    override fun addMovieTicketByOverSuccess(user: UserProfile, times: Int) {
        dramaItem?.let {
            it.receiveFinishAwardNo = 1
        }

        EventBus.getDefault().post(DramaEvent(0))

        DataCenter.getInstance().refreshAfterOneSecond(
            TicketOverSuccessDialogCallback(
                this,
                user,
            )
        )
    }

    override fun addMovieTicketError(message: String, times: Int, item: DramaEpisodeInfo.Episode) {
        hideLoading()
        // Failure handling follows the same branch as dramaRewardArrivedFail: KS fragment first,
        // otherwise the lock overlay or the CSJ lock index.
        dramaRewardArrivedFail(item)
    }

    /**
     * Every listener is assigned on the main thread before start. The view can then call back as
     * soon as it starts, and a repeated call replaces the previous listeners.
     */
    override fun applyProgressRedpackBean(activityInfo: ActivityData) {
        ThreadUtils2.runOnMainThreadSafe {
            doubleItRedEnvelopeViewLargePayoutsModel.showListener = ApplyProgressRedpackBeanLambda4(this)
            doubleItRedEnvelopeViewLargePayoutsModel.doubleSuccessCallback = ApplyProgressRedpackBeanLambda5(this)
            doubleItRedEnvelopeViewLargePayoutsModel.onGiveUpListener = ApplyProgressRedpackBeanLambda6(this)
            doubleItRedEnvelopeViewLargePayoutsModel.watchVideoCallback = ProgressRedpackReport(this)
            doubleItRedEnvelopeViewLargePayoutsModel.successDialogShowCallback = ApplyProgressRedpackBeanLambda7(this)
            doubleItRedEnvelopeViewLargePayoutsModel.giveUpCallback = ApplyProgressRedpackBeanLambda8(this)
            doubleItRedEnvelopeViewLargePayoutsModel.hideCallback = ApplyProgressRedpackBeanLambda9(this)
            doubleItRedEnvelopeViewLargePayoutsModel.closeCallback = ProgressRedpackRefresh(this)
            doubleItRedEnvelopeViewLargePayoutsModel.stringCallback = ProgressRedpackTrack(this)
            doubleItRedEnvelopeViewLargePayoutsModel.requestListener = ProgressRedpackLoader(this, activityInfo)
            doubleItRedEnvelopeViewLargePayoutsModel.start(activityInfo)
        }
    }

    /**
     * Same pattern as the progress red packet: all callbacks are attached on the main thread, then
     * the view is started with the activity info.
     */
    override fun applyRadarRedpackBean(activityInfo: ActivityInfo2) {
        ThreadUtils2.runOnMainThreadSafe {
            doubleItRedEnvelopeViewLargeRebateModel.onStartWatchVideo = RadarRedpackReceiveCallback(this, activityInfo)
            doubleItRedEnvelopeViewLargeRebateModel.fanliClickCallback = RadarRedpackShowAdCallback(this)
            doubleItRedEnvelopeViewLargeRebateModel.onAllClaimed = RadarRedpackPresenterCallback(this)
            doubleItRedEnvelopeViewLargeRebateModel.onAmountCallback = RadarRedpackFloatCallback(this)
            doubleItRedEnvelopeViewLargeRebateModel.watchVideoCallback = ApplyRadarRedpackBeanLambda10(this)
            doubleItRedEnvelopeViewLargeRebateModel.retryCallback = ApplyRadarRedpackBeanLambda11(this)
            doubleItRedEnvelopeViewLargeRebateModel.onRedPacketResult = RadarRedpackPopupDetailCallback(this)
            doubleItRedEnvelopeViewLargeRebateModel.onDoubleResult = RadarRedpackPopupDetailRetryCallback(this)
            doubleItRedEnvelopeViewLargeRebateModel.videoAdCallback = RadarRedpackPopupEcpmCallback(this)
            doubleItRedEnvelopeViewLargeRebateModel.onCacheCallback = RadarRedpackAdEcpmCallback(this)
            doubleItRedEnvelopeViewLargeRebateModel.onTipCallback = RadarRedpackPopupCallback(this)
            doubleItRedEnvelopeViewLargeRebateModel.onCloseCallback = RadarRedpackPopupClickCallback(this)
            doubleItRedEnvelopeViewLargeRebateModel.onTripleCallback = ApplyRadarRedpackBeanLambda12(this)
            doubleItRedEnvelopeViewLargeRebateModel.onClaimCallback = ApplyRadarRedpackBeanLambda13(this)
            doubleItRedEnvelopeViewLargeRebateModel.onShowDialogCallback = ApplyRadarRedpackBeanLambda14(this)
            doubleItRedEnvelopeViewLargeRebateModel.onPrizeCallback = DramaPlayRadarRedpackCallback8(this)
            doubleItRedEnvelopeViewLargeRebateModel.finishCallback = DramaPlayRadarRedpackCallback9(this)
            doubleItRedEnvelopeViewLargeRebateModel.start(activityInfo)
        }
    }

    /**
     * Builds a UserProfile from the award fields and always sets vip to true, then shows the
     * movie-ticket success dialog through the operate-mode lookup.
     */
    override fun receiveAward1Success(index: Int, awardBean: AwardBean) {
        val user = UserProfile().apply {
            this.uid = awardBean.uid
            this.token = awardBean.token
            this.awardExp = awardBean.awardExp
            this.userExp = awardBean.userExp
            this.userLevel = awardBean.userLevel
            this.awardBalance = awardBean.awardBalance
            this.balance = awardBean.balance
            this.totalBalance = awardBean.totalBalance
            this.statusInfo = awardBean.statusInfo
            this.taskCount = awardBean.taskCount
            this.vip = true
        }
        successMovieTicketDramaDialog(ReceiveAward1SuccessDialogCallback(user, this))

    }

    /**
     * Starts the pause-ad page for the given position, with an adapter bound to this activity as
     * its callback.
     */
    override fun showAOnPause(adPosition: String) {
        CPOnSPage.start(
            this@DramaPlayActivity,
            adPosition,
            PlayerCallbackAdapter(
                this@DramaPlayActivity,
            ),
        )
    }

    /**
     * Playback events and requests a player can report: start and finish, episode index and video
     * status changes, the end of a drama, and per-episode requests to show an ad or check ticket
     * use.
     */
    interface DramaPlayListener {
        fun onPlayFinished()

        fun onPlayStart()

        fun viewDrama1CallFinish(episodeIndex: Int)

        fun onVideoPlay(index: Int)

        fun onDramaOver(item: DramaEpisodeInfo)

        fun showAdIfNeeded(episode: DramaEpisodeInfo.Episode)

        fun checkUseMovieTicket(episode: DramaEpisodeInfo.Episode)

        fun onDismissed()

        fun onEpisodeIndexChanged(index: Int)

        fun onRefresh()

        fun onDramaUpdated(item: DramaEpisodeInfo)

        fun closeOnClick()

        fun onVideoStatusChanged(status: Int)
    }

}

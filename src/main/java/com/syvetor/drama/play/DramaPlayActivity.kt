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
import unnamed.AwardBean
import unnamed.DramaEntryParams
import unnamed.DramaEpisodeInfo
import unnamed.DramaEvent
import unnamed.DramaTrackReporter
import unnamed.FeatureFlags
import unnamed.NotchUtils
import unnamed.Placeholder
import unnamed.SessionIdProvider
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

        fun startDramaPlayFromEntry(context: Context, entryParams: DramaEntryParams) {
            DataCenter.getInstance().setEntryParams(entryParams)
            ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 2)
                .navigation(context)
        }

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
    @Autowired(name = "DRAMA_SOURCE_TYPE")
    @JvmField
    var dramaSourceType: Int = 1


    public fun checkUseMovieTicket(item: DramaEpisodeInfo.Episode) {
        showLoading("")
        presenter.useMovieTicket(item, null)
    }

    public fun dramaRewardArrived(item: DramaEpisodeInfo.Episode, user: UserProfile?) {
        csjDramaPlayFragment?.run {
            dramaRewardArrived(item, user)
        }
        ksDramaPlayFragment?.run {
            dramaRewardArrived(item, user)
        }
    }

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

    private fun initDramaPlayFragment() {
        csjDramaPlayFragment?.setDramaPlayCallBack(dramaPlayCallBack)
        csjDramaPlayFragment?.setSessionId(sessionId)
        ksDramaPlayFragment?.setDramaPlayCallBack(dramaPlayCallBack)
        ksDramaPlayFragment?.setSessionId(sessionId)
    }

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
        findViewById<ViewBinder>(R.id.drama_balance_zx_view)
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
    var lastUnlockDramaDialogShowTrack50Data: DramaTrackReporter.Track50Data? = null
    var lastUnlockDramaDialog2ShowTrack50Data: DramaTrackReporter.Track50Data? = null

    // 播放器状态
    var onVideoStatus = -1


    private var dramaPlayCallBack = DramaPlayCallBack(this@DramaPlayActivity)
    private val doubleItRedEnvelopeViewLargePayoutsModel by lazy {
        findViewById<DoubleItRedEnvelopeView>(R.id.doubleItRedEnvelopeViewLargePayoutsModel)
    }  //翻倍红包

    private val doubleItRedEnvelopeViewLargeRebateModel by lazy {
        findViewById<RadarRedPacketsView>(R.id.doubleItRedEnvelopeViewLargeRebateModel)
    }   //返利

    private val animations = LinkedHashSet<View>()
    private val animationsHashMap = HashMap<View, AnimatorSet>()
    private var loadingV2DialogTitleNew = ""
    private val loadingV2DialogHandler by lazy { Handler() }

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
    public val upLevelDramaDialogRunnable: Runnable by lazy {
        Runnable {
            upLevelDramaDialog.dismiss()
        }
    }



    var dramaItem: DramaEpisodeInfo? = null
    private var sessionId: String = ""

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

    override fun initBeforeContentView() {
        super.initBeforeContentView()
        NotchUtils.applyImmersiveFlags(this)
        BarUtils.setStatusBarVisibility(this, false)
        BarUtils.setNavBarColor(this, ContextCompat.getColor(this, R.color.color_000000))
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) // 防止屏幕锁定

    }

    @SuppressLint("")
    override fun initView() {
        EventBus.getDefault().register(this)
        // 初始化sessionId
        sessionId = SessionIdProvider.newSessionId()

        if (dramaSourceType == 1) {
            csjDramaPlayFragment =
                ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(DRAMA_ID, dramaId)
                    .withString(MODULE_NAME, moduleName)
                    .withInt(MODULE_ORDER, moduleOrder)
                    .withString(SEARCH_KEYWORDS, searchKeywords)
                    .withString(CONTINUE_ENTRANCE, continueEntrance)
                    .navigation() as CSJDramaPlayFragment
            initDramaPlayFragment()

            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_play_container, csjDramaPlayFragment!!)
                .setMaxLifecycle(csjDramaPlayFragment!!, Lifecycle.State.RESUMED).commitAllowingStateLoss()
        } else {
            if (DataCenter.getInstance().getWalletInfo() == null) {
                if (FeatureFlags.isDebugMode()) {
                    ToastUtils.showShort(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                }
                ToastUtils.showShort(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                onBackPressed()
                return
            }
            ksDramaPlayFragment =
                ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(CONTINUE_ENTRANCE, continueEntrance)
                    .navigation() as KSDramaPlayFragment
            initDramaPlayFragment()

            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_play_container, ksDramaPlayFragment!!)
                .setMaxLifecycle(ksDramaPlayFragment!!, Lifecycle.State.RESUMED).commitAllowingStateLoss()
        }


        presenter.loadUserData()
        presenter.loadProgressRedpack()
        presenter.loadRadarRedpack()
        AppUtils.registerAppStatusChangedListener(onAppStatusChangedListener)

        if (from == 1) {
            // 需要显示余额
            dramaBalanceView.onDismiss()
        }
        presenter.attachActivity(this@DramaPlayActivity)
        presenter.observeLifecycle(this)

        flUseMovieTicketCommonUser1.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        flUseMovieTicketCommonUser2.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    private val onAppStatusChangedListener = object : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity?) {
            presenter.loadUserData()
        }


        override fun onBackground(activity: Activity?) {

        }
    }

    override fun onDestroy() {
        AppUtils.unregisterAppStatusChangedListener(onAppStatusChangedListener)
        DramaTrackReporter.trackQuit(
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
    var isWithdrawGuideTest3CurrentMovieTicketBalanceBean: UserProfile? = null
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initDramaPlayFragment()

        if (from == 1) {
            // 需要显示余额
            dramaBalanceView.onDismiss()
            EventBus.getDefault().post(DramaEvent(1))

            //isWithdrawGuideTest3逻辑
            if (isWithdrawGuideTest3CurrentEpisode != null && isWithdrawGuideTest3CurrentMovieTicketBalanceBean != null) {
                presenter.useMovieTicket(isWithdrawGuideTest3CurrentEpisode!!, isWithdrawGuideTest3CurrentMovieTicketBalanceBean!!)
            }
        }
    }

    var needDealWithdrawGuideEvent = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun withdrawGuideEvent(event: Placeholder) {
        needDealWithdrawGuideEvent = true
    }

    fun pauseScanRedPacked() {
        DataCenter.getInstance().dispatch(PauseScanRedPackedCallback)
    }

    fun resumeScanRedPacked() {
        DataCenter.getInstance().dispatch(ResumeScanRedPackedCallback)
    }

    override fun onPause() {
        super.onPause()

        doubleItRedEnvelopeViewLargePayoutsModel.startCirque()
        doubleItRedEnvelopeViewLargeRebateModel.pauseCirque()
    }

    override fun onResume() {
        super.onResume()

        dramaBalanceView.refresh()

        doubleItRedEnvelopeViewLargePayoutsModel.stopCirque()
        doubleItRedEnvelopeViewLargeRebateModel.resumeCirque()

        //isWithdrawGuideTest3逻辑
        if (needDealWithdrawGuideEvent) {
            needDealWithdrawGuideEvent = false
            dramaBalanceView.onDismiss()
            EventBus.getDefault().post(DramaEvent(1))

            if (isWithdrawGuideTest3CurrentEpisode != null && isWithdrawGuideTest3CurrentMovieTicketBalanceBean != null) {
                presenter.useMovieTicket(isWithdrawGuideTest3CurrentEpisode!!, isWithdrawGuideTest3CurrentMovieTicketBalanceBean!!)
            }
        }
    }

    public fun hideLoading() {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2Dialog.hint = ""
            loadingV2Dialog.dismiss()
        } catch (e: Exception) {

        }
    }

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

    public fun showLoadingAutoHide(str: String) {
        showLoading(str)
        loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
        loadingV2DialogNoADHandler.postDelayed({
            hideLoading()
        }, 1000)

    }

    // 每300毫秒刷新一次加载提示，直到处理器被清空
    private fun loadingV2DialogTitle() {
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

    fun showLoadingWithAni() {
        try {
            loadingV2DialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            loadingV2Dialog.hint = loadingV2DialogTitleNew
            loadingV2DialogTitle()
        } catch (e: Exception) {

        }
    }

    var successMovieTicketDramaDialog: TouchEventDialog? = null

    fun successMovieTicketDramaDialog(ka: (ticketDlg: TouchEventDialog) -> Unit) {
        OperateModeUtil.instance.getOperateMode(DramaPlayActivitySuccessMovieTicketDramaDialogListener(this@DramaPlayActivity, ka))
    }

    public fun unlockDramaDialogShow(episode: DramaEpisodeInfo.Episode) {
        //解锁弹框展示埋点
        lastUnlockDramaDialogShowTrack50Data = DramaTrackReporter.Track50Data().apply {
            this.dramaItem = this@DramaPlayActivity.dramaItem
            this.moduleName = this@DramaPlayActivity.moduleName
            this.moduleOrder = this@DramaPlayActivity.moduleOrder
            this.searchKeywords = this@DramaPlayActivity.searchKeywords
            this.popName = StringDecoder.decode(byteArrayOf(), byteArrayOf())

            val statistics1 = DataCenter.getInstance().loadCachedConfig()
            val user = statistics1?.user
            this.elapsedSeconds = (user?.totalAddTicketTimes ?: 1) + 1
        }
        DramaTrackReporter.sendTrack50Data(lastUnlockDramaDialogShowTrack50Data)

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
        if (eventBean.type == -1) {
            showLoadingAutoHide(eventBean.hint)
        }
    }

    @SuppressLint("")
    override fun canUserMovieTicket(item: DramaEpisodeInfo.Episode, user: UserProfile?) {
        hideLoading()

        dramaRewardArrived(item, user)
        //是否需要跳转到提现页面
        if (whenCanUserMovieTicketGotoWithdrawPage) {
            DramaRouterPath.instance.jumpToWithdraw(this)
        }
        whenCanUserMovieTicketGotoWithdrawPage = false

        DataCenter.getInstance().dispatch(MovieTicketTextCallback(this, item, user))

        animations.add(flUseMovieTicket)
        flUseMovieTicket.animate().cancel()
        flUseMovieTicket.animate().translationY(0f).setDuration(300).setListener(
            HideTicketAnimatorListener(
                this@DramaPlayActivity,
            )
        ).start()
    }

    var flUseMovieTicketHideRunnable: Runnable? = null
    var whenCanUserMovieTicketGotoWithdrawPage = false

    override fun canNotUserMovieTicket(item: DramaEpisodeInfo.Episode) {
        EventBus.getDefault().post(DramaEvent(0))
        hideLoading()

        unlockDramaDialog.setOpenRunnable {
            DataCenter.getInstance().loadUserStatistics(
                DramaPlayCanNotUserMovieTicketCallback11(
                    this,
                    item,
                )
            )
        }
        unlockDramaDialog.setGotoMemberRunnable(
            DramaPlayCanNotUserMovieTicketRunnable2(
                this,
                item,
            )
        )
        unlockDramaDialog.setCloseRunnable {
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
        DataCenter.getInstance().dispatch(MovieTicketSuccessHandler(user, this, item))
    }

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
        dramaRewardArrivedFail(item)
    }

    override fun applyProgressRedpackBean(activityInfo: ActivityData) {
        ThreadUtils2.runOnMainThreadSafe {
            doubleItRedEnvelopeViewLargePayoutsModel.setCloseRunnable2(object : Function0<Unit> {
                override fun invoke() {
                    DataCenter.getInstance().dispatch(ReceiveAward(0))
                }
            })
            doubleItRedEnvelopeViewLargePayoutsModel.setRequestListener(object : Function2<Int, Function0<Unit>, Unit> {
                override fun invoke(typ: Int, resultLister: Function0<Unit>) {
                    DramaTrackReporter.trackCommonAll(
                        eventId = if (typ > 0) DramaTrackEvents.AD_CLICK else DramaTrackEvents.AD_SHOW,
                        props = TrackProperties(
                            dramaInfo = dramaItem,
                            moduleName = moduleName,
                            moduleOrder = moduleOrder,
                            searchKeywords = searchKeywords,
                            trackPageTypes = TrackPageTypes.DRAMA_DETAIL,
                            adCoinPackageAdsPage = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            adCoinPackageAdsCode = "",
                            adCoinPackageAdsSource = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            popTip = activityInfo.text ?: "",
                            panPageTips = System.currentTimeMillis().toString(),
                            isUserAdTask =0,
                            dailyAdsMaxCount = 0,
                            useTicketsAvailableTimes = 0,
                        ),
                    )

                    if (typ > 0) {
                        DataCenter.getInstance().dispatch(ReceiveAward(typ, resultLister))
                    }
                }
            })
            doubleItRedEnvelopeViewLargePayoutsModel.setDoubleSuccessCallback(object : Function1<AwardBean, Unit> {
                override fun invoke(awardBean: AwardBean) {
                    DataCenter.getInstance().canAddBalance2(
                        CanAddBalance2(
                            awardBean = awardBean,
                            fragmentActivity = this@DramaPlayActivity,
                            isNew = true,
                            tag = 0,
                        ),
                        true,
                    )
                }
            })
            doubleItRedEnvelopeViewLargePayoutsModel.setOnShowListener(object : Function0<Unit> {
                override fun invoke() {
                    DramaTrackReporter.trackCommonAll(
                        eventId = DramaTrackEvents.SHOW_POP,
                        props = TrackProperties(
                            dramaInfo = dramaItem,
                            moduleName = moduleName,
                            moduleOrder = moduleOrder,
                            searchKeywords = searchKeywords,
                            trackPageTypes = TrackPageTypes.DRAMA_DETAIL,
                            popName = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            funcType = TrackFunction.ONCLICK_OTHER,
                        ),
                    )
                }
            })
            doubleItRedEnvelopeViewLargePayoutsModel.setWatchVideoCallback(object : Function4<BaseAwardBean, Boolean, Int, String, Unit> {
                override fun invoke(
                    rewardContent: BaseAwardBean,
                    isVideoSuccess: Boolean,
                    typ: Int,
                    customData: String,
                ) {
                    DataCenter.getInstance().withdrawAward(
                        WithdrawAward(
                            rewardContent = rewardContent,
                            isVideoSuccess = isVideoSuccess,
                            type = typ,
                            custom_data = customData,
                        ),
                    )
                }
            })
            doubleItRedEnvelopeViewLargePayoutsModel.setOnGiveUpListener(object : Function0<Unit> {
                override fun invoke() {
                    DataCenter.getInstance().canAddBalance2(
                        CanAddBalance2(
                            fragmentActivity = this@DramaPlayActivity,
                            tag = 0,
                            isNew = false,
                        ),
                    )
                }
            })
            doubleItRedEnvelopeViewLargePayoutsModel.setGiveUpCallback(object : Function2<BaseAwardBean, Int, Unit> {
                override fun invoke(rewardContent: BaseAwardBean, typ: Int) {
                    DataCenter.getInstance().withdrawAward(
                        WithdrawAward(
                            rewardContent = rewardContent,
                            isVideoSuccess = false,
                            type = typ,
                        ),
                    )
                }
            })
            doubleItRedEnvelopeViewLargePayoutsModel.setGoCallback(object : Function0<Unit> {
                override fun invoke() {
                    DataCenter.getInstance().dispatch(ReceiveAward(2))
                }
            })
            doubleItRedEnvelopeViewLargePayoutsModel.setHideCallback(object : Function0<Unit> {
                override fun invoke() {
                    DataCenter.getInstance().dispatch(ResumeScanRedPackedCallback)
                }
            })
            doubleItRedEnvelopeViewLargePayoutsModel.setOnStringListener(object : Function1<String, Unit> {
                override fun invoke(activityCode: String) {
                    DataCenter.getInstance().dispatch(LoadActivityData(activityCode))
                }
            })
            doubleItRedEnvelopeViewLargePayoutsModel.bindRedPacket(activityInfo)
        }
    }

    override fun applyRadarRedpackBean(activityInfo: ActivityInfo2) {
        ThreadUtils2.runOnMainThreadSafe {
            doubleItRedEnvelopeViewLargeRebateModel.setOnDoubleItRequest(object : Function0<Unit> {
                override fun invoke() {
                    DataCenter.getInstance().requestLargePayouts()
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setOnAllClaimed(object : Function0<Unit> {
                override fun invoke() {
                    DramaTrackReporter.trackCommonAll(
                        eventId = DramaTrackEvents.OVER_TODAY,
                        props = TrackProperties(
                            dramaInfo = dramaItem,
                            moduleName = moduleName,
                            moduleOrder = moduleOrder,
                            searchKeywords = searchKeywords,
                            trackPageTypes = TrackPageTypes.DRAMA_DETAIL,
                            popName = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        ),
                    )
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setFanliClickCallback(object : Function0<Unit> {
                override fun invoke() {
                    DramaTrackReporter.trackCommonAll(
                        eventId = DramaTrackEvents.AFTER_CLOSE_JUMP,
                        props = TrackProperties(
                            dramaInfo = dramaItem,
                            moduleName = moduleName,
                            moduleOrder = moduleOrder,
                            searchKeywords = searchKeywords,
                            trackPageTypes = TrackPageTypes.DRAMA_DETAIL,
                            popName = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            actionSource = "按钮",
                            funcType = TrackFunction.ONCLICK_OTHER,
                        ),
                    )
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setOnStartWatchVideo(object : Function3<Int, Int, String, Unit> {
                override fun invoke(key: Int, hasClick: Int, text: String) {
                    DataCenter.getInstance().withdrawAward(
                        WithdrawAward(
                            activityCode = activityInfo.code,
                            custom_data = activityInfo.custom_data,
                            source = key,
                            hasClick = hasClick == 1,
                            text = text,
                        ),
                    )
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setOnTipCallback(object : Function1<String, Unit> {
                override fun invoke(message: String) {
                    ToastUtils.showShort(message)
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setOnAmountCallback(object : Function1<Int, Unit> {
                override fun invoke(amount: Int) {
                    dramaBalanceView.holeBalanceCoinNumber2(amount.toLong())
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setOnPrizeCallback(object : Function0<Unit> {
                override fun invoke() {
                    DataCenter.getInstance().requestShowPrize()
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setOnCloseCallback(object : Function0<Unit> {
                override fun invoke() {
                    DataCenter.getInstance().dispatch(ResumeScanRedPackedCallback)
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setWatchVideoCallback(object : Function1<String?, Unit> {
                override fun invoke(code: String?) {
                    DataCenter.getInstance().requestWithdrawAdTicket(code)
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setFinishCallback(object : Function0<Unit> {
                override fun invoke() {
                    DataCenter.getInstance().requestDrawGold(1)
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setAfterCloseNextCallback(object : Function0<Unit> {
                override fun invoke() {
                    DramaTrackReporter.trackCommonAll(
                        eventId = DramaTrackEvents.AFTER_CLOSE_NEXT,
                        props = TrackProperties(
                            dramaInfo = dramaItem,
                            moduleName = moduleName,
                            moduleOrder = moduleOrder,
                            searchKeywords = searchKeywords,
                            trackPageTypes = TrackPageTypes.DRAMA_DETAIL,
                            popName = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            actionSource = "按钮",
                            funcType = TrackFunction.ONCLICK_OTHER,
                        ),
                    )
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setOnClaimCallback(object : Function0<Unit> {
                override fun invoke() {
                    DramaTrackReporter.trackCommonAll(
                        eventId = DramaTrackEvents.CLICK_NOW_GET,
                        props = TrackProperties(
                            dramaInfo = dramaItem,
                            moduleName = moduleName,
                            moduleOrder = moduleOrder,
                            searchKeywords = searchKeywords,
                            trackPageTypes = TrackPageTypes.DRAMA_DETAIL,
                            popName = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            actionSource = "按钮",
                            funcType = TrackFunction.ONCLICK_OTHER,
                        ),
                    )
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setOnShowDialogCallback(object : Function1<AwardBean?, Unit> {
                override fun invoke(awardBean: AwardBean?) {
                    DataCenter.getInstance().canAddBalance2(
                        CanAddBalance2(
                            isRadius = true,
                            fragmentActivity = this@DramaPlayActivity,
                            awardBean = awardBean,
                            tag = 2,
                        ),
                        true,
                    )
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setOnTripleCallback(object : Function1<BaseAwardBean?, Unit> {
                override fun invoke(rewardContent: BaseAwardBean?) {
                    DataCenter.getInstance().withdrawAward(
                        WithdrawAward(
                            rewardContent = rewardContent,
                            isVideoSuccess = false,
                            type = 2,
                        ),
                    )
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setVideoAdCallback(object : Function4<BaseAwardBean?, Boolean, Int, String?, Unit> {
                override fun invoke(
                    rewardContent: BaseAwardBean?,
                    isVideoSuccess: Boolean,
                    typ: Int,
                    customData: String?,
                ) {
                    DataCenter.getInstance().withdrawAward(
                        WithdrawAward(
                            rewardContent = rewardContent,
                            isVideoSuccess = isVideoSuccess,
                            type = typ,
                            custom_data = customData,
                        ),
                    )
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setOnRedPacketResult(object : Function0<Unit> {
                override fun invoke() {
                    dramaBalanceView.lotteryHole(false)
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setOnDoubleResult(object : Function0<Unit> {
                override fun invoke() {
                    dramaBalanceView.lotteryHole(true)
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.setOnCacheCallback(object : Function0<Unit> {
                override fun invoke() {
                    DataCenter.getInstance().canAddBalance2(
                        CanAddBalance2(
                            fragmentActivity = this@DramaPlayActivity,
                            tag = 2,
                            isNew = false,
                        ),
                    )
                }
            })
            doubleItRedEnvelopeViewLargeRebateModel.bindData(activityInfo)
        }
    }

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

    override fun showAOnPause(adPosition: String) {
        CPOnSPage.showOnPause(
            this@DramaPlayActivity,
            adPosition,
            PlayerCallbackAdapter(
                this@DramaPlayActivity,
            ),
        )
    }

    interface DramaPlayListener {
        fun onVideoStatusChanged(status: Int)

        fun closeOnClick()

        fun onEpisodeChanged(episode: DramaEpisodeInfo.Episode)

        fun onPlayStart()

        fun onPlayProgress(progress: Int)

        fun onPlayPause()

        fun onEpisodeIndexSelected(index: Int)

        fun onDramaInfoLoaded(drama: DramaEpisodeInfo)

        fun onEpisodeLocked(episode: DramaEpisodeInfo.Episode)

        fun onPlayResume()

        fun onUnlockCountChanged(count: Int)

        fun onPlayComplete()

        fun onDramaFinished(drama: DramaEpisodeInfo)
    }

}

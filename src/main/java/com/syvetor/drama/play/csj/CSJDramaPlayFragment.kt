/*
 * Runs one drama's playback screen. It asks its presenter for the drama detail, fills the title
 * and episode labels and the episode-picker button from the result, and adds the player widget's
 * fragment into its container. Player events reach the DramaEventAdapter built in
 * requestDramaDetailOnIGZDPDramaListener, which updates the shown episode, decides whether locked
 * episodes are intercepted, requests unlocks through DataCenter and reports tracking events. Watch
 * time is kept as cumulativeViewsMiss plus an elapsedRealtime anchor, startPlayTimeByRecord, and
 * is saved to LocalUsageStore when the app goes to the background and when the view is destroyed.
 * EventBus DramaEvent messages pause or resume the player, and the host is reached through
 * dramaPlayCallBack.
 */
package com.syvetor.drama.play.csj

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.notification.DramaNotificationManagement
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.play.SelectEpisodeDialog
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.ArrayList
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.AdViewResult
import unnamed.DramaDetailCallback
import unnamed.DramaEpisodeInfo
import unnamed.DramaEvent
import unnamed.DramaEventAdapter
import unnamed.DramaTrackReporter
import unnamed.DimenUtils
import unnamed.ExternalLogWriter
import unnamed.FeatureFlags
import unnamed.LocalUsageStore
import unnamed.StringDecoder
import unnamed.TextTruncator
import unnamed.ThreadUtils2
import unnamed.UserProfile

/**
 * Routed through ARouter. It implements DramaDetailCallback so the presenter created in
 * newBasePresenter can deliver the detail, the listener and the widget back to this fragment.
 */
@SuppressLint("UseRequireInsteadOfGet")
@Route(path = "/Drama/CSJDramaPlayFragment")
class CSJDramaPlayFragment : BasePresenterFragment2<CSJDramaPlayPresenter>(), DramaDetailCallback {

    /**
     * Anchor time from SystemClock.elapsedRealtime. On background and on view destruction, the
     * time elapsed since this anchor is added to cumulativeViewsMiss. onAdReward,
     * onAdVideoComplete and onAdProgress reset it to the current time.
     */
    private var startPlayTimeByRecord: Long = 0
    /**
     * Both pixel sizes are read when the fragment is constructed. dp62 becomes the top margin of
     * ivArrow and topDramaEpisode when the operate mode is 5.
     */
    val dp16: Int = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_16)
    val dp62: Int = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_62)

    /**
     * Each view is looked up the first time it is read, and lazy caches that result. So these must
     * first be read after the view exists; a read made before that would keep null for good.
     */
    private val dramaTitle by lazy { view?.findViewById<TextView>(R.id.drama_title) }
    private val dramaEpisode by lazy { view?.findViewById<TextView>(R.id.drama_episode) }
    private val dramaEpisodeDesc by lazy { view?.findViewById<TextView>(R.id.drama_episode_desc) }
    private val dramaStatus by lazy { view?.findViewById<android.widget.TextView>(R.id.drama_status) }
    private val flBottom by lazy { view?.findViewById<ViewGroup>(R.id.fl_bottom) }
    private val selectEpisode by lazy { view?.findViewById<TextView>(R.id.select_episode) }
    private val flBottom2 by lazy { view?.findViewById<ViewGroup>(R.id.fl_bottom2) }
    private val dramaEpisodeTitle by lazy { view?.findViewById<TextView>(R.id.drama_episode_title) }
    private val dramaEpisodeTotal by lazy { view?.findViewById<TextView>(R.id.drama_episode_total) }
    private val selectEpisode2 by lazy { view?.findViewById<TextView>(R.id.select_episode2) }
    private val dramaEpisodeMoreMoney by lazy { view?.findViewById<TextView>(R.id.drama_episode_more_money) }
    val ivArrow by lazy { view?.findViewById<ImageView>(R.id.iv_arrow) }
    val topDramaEpisode by lazy { view?.findViewById<TextView>(R.id.top_drama_episode) }

    /**
     * True once onAdReward or the continue-entrance report in onAdVideoComplete has run. While it
     * is false and continueEntrance is non-empty, onAdVideoComplete sends trackEvent54 once.
     */
    private var callContinueEntrance = false

    /**
     * Deferred pause request. onAdReward calls pauseVideo when this is set, so a pause asked for
     * before the widget exists still takes effect.
     */
    private var needPauseVideo: Boolean = false

    /**
     * Watched milliseconds for the current episode. onAdProgress overwrites it, onAdReward resets
     * it to 0 (or to the seek position), and it is what saveItemDuration stores.
     */
    var cumulativeViewsMiss: Long = 0
    /**
     * Milliseconds left before viewDramaFinishRunnable should run; null means nothing is
     * scheduled. For example, with 30000 left, a click 12000 ms after startPlayTime leaves 18000,
     * which onAdVideoComplete then uses as the post delay.
     */
    var currentViewFinishEpisode: Long? = null
    /**
     * Removed from the main thread on status change, reward, click and view destruction, so it
     * only runs while playback goes on uninterrupted.
     */
    var viewDramaFinishRunnable: Runnable? = null
    private var dramaItem: DramaEpisodeInfo? = null
    private var startPlayTime: Long = 0
    private var endPlayTime: Long = 0
    /**
     * Player widget set in requestDramaDetailResultDpWidget. Pause, resume, seek and index changes
     * do nothing while it is null.
     */
    var gzDPWidget: AdViewResult? = null
    /**
     * Reward listener kept by onAdRequested. dramaRewardArrived calls it once and then clears it,
     * so later arrivals do not call it again.
     */
    private var showAdIfNeededCallback: DramaEventAdapter.DramaRewardListener? = null

    @JvmField
    @Autowired(name = "DRAMA_ID")
    var dramaId: String = ""


    /**
     * moduleName, moduleOrder and searchKeywords go along with every DramaTrackReporter call here.
     */
    @JvmField
    @Autowired(name = "MODULE_NAME")
    var moduleName: String = ""


    @JvmField
    @Autowired(name = "MODULE_ORDER")
    var moduleOrder = 0


    @JvmField
    @Autowired(name = "SEARCH_KEYWORDS")
    var searchKeywords: String = ""


    /**
     * Copied into dramaItem.internalTag in onAdReward. When it is non-empty, onAdVideoComplete can
     * send the one-time continue-entrance report.
     */
    @JvmField
    @Autowired(name = "CONTINUE_ENTRANCE")
    var continueEntrance: String = ""

    /**
     * The resume from a saved position is tried only on the first onAdReward. It is cleared there
     * whether or not a seek happened.
     */
    private var needAutoJumpCumulativeViewsMiss = true

    /**
     * Any entry whose episodeIndex matches makes shouldInterceptAd return false before the drama's
     * own lock state is checked.
     */
    val hasUnLockList: MutableList<DramaEpisodeInfo.Episode> = ArrayList()

    /**
     * Main-looper handler. resumeVideo drops everything queued on it before resuming.
     */
    private val videoStatusChangeHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Set by resumeVideo and consumed by onAdVideoComplete, which sends trackEvent54 and clears
     * it.
     */
    private var passiveResume = false //是否被动播放
    /**
     * Set by pauseVideo. onAdClick consumes it to send trackEvent53, and onAdVideoComplete clears
     * it.
     */
    private var passivePause = false //是否被动暂停


    /**
     * Registered in onViewCreated and removed in onDestroyView. For example, with an anchor of
     * 100000, a background at 145000 and 20000 already counted, 65000 is saved.
     */
    private val onAppStatusChangedListener = object : Utils.OnAppStatusChangedListener {

        override fun onForeground(activity: Activity?) {}

        override fun onBackground(activity: Activity?) {
            cumulativeViewsMiss += SystemClock.elapsedRealtime() - startPlayTimeByRecord
            LocalUsageStore.saveItemDuration(dramaItem, cumulativeViewsMiss)
        }

    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_play_csj_fragment
    }

    /**
     * Writes two log entries, then asks the presenter for the detail of the injected dramaId.
     * requestDramaDetailResult treats a null result as failure.
     */
    override fun lazyFetchData() {

        ExternalLogWriter.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )

        ExternalLogWriter.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )

        presenter.requestDramaDetail(dramaId)
    }

    /**
     * Removes the app-status listener, destroys the widget and unregisters from EventBus. It then
     * flushes the watch time and cancels a pending finish runnable so nothing runs on a view that
     * is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppUtils.unregisterAppStatusChangedListener(onAppStatusChangedListener)
        gzDPWidget?.destroy()
        EventBus.getDefault().unregister(this)

        // Same accounting as onBackground: the time since the anchor is added to the running
        // total, and the total is saved for the current item.
        cumulativeViewsMiss += SystemClock.elapsedRealtime() - startPlayTimeByRecord
        LocalUsageStore.saveItemDuration(dramaItem, cumulativeViewsMiss)
        viewDramaFinishRunnable?.let {
            ThreadUtils2.removeFromMainThread(it)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toast codes 1, 2 and 3 choose the second bottom bar; any other code chooses the first.
        // requestDramaDetailResult makes the same choice between selectEpisode2 and selectEpisode.
        UserUtil.needShowNewUserRedPocket { _, toast ->
            if (toast == 1 || toast == 2 || toast == 3) flBottom2?.apply {
                visibility = View.VISIBLE
                // Posted so that height is already measured. When the navigation bar is visible,
                // the bar loses gz_dp_16; if that resolves to 48 px, a 200 px bar becomes 152 px.
                post {
                    if (activity?.let {
                            BarUtils.isNavBarVisible(
                                it.window
                            )
                        } == true) {
                        layoutParams.height =
                            height - DimenUtils.getDimenPixelSize(
                                R.dimen.gz_dp_16
                            )
                        requestLayout()
                    }
                }
            }
            else flBottom?.apply {
                visibility = View.VISIBLE
                post {
                    if (activity?.let {
                            BarUtils.isNavBarVisible(
                                it.window
                            )
                        } == true) {
                        layoutParams.height =
                            height - DimenUtils.getDimenPixelSize(
                                R.dimen.gz_dp_16
                            )
                        requestLayout()
                    }
                }
            }
        }

        // Needed for videoStatusChange to receive DramaEvent; onDestroyView removes this
        // registration.
        EventBus.getDefault().register(this)
        AppUtils.registerAppStatusChangedListener(onAppStatusChangedListener)

        // Any mode other than 5 requests the lottery and withdraw version. Mode 5 moves the arrow
        // and the top episode label down by dp62 instead. The casts assume both views sit in a
        // FrameLayout and throw ClassCastException otherwise.
        OperateModeUtil.getInstance().getOperateMode {
            if (it != 5) {
                DataCenter.getInstance().requestLotteryAndLevelWithdrawVersion(CSJDramaPlayFragmentOnViewCreatedCallback(this@CSJDramaPlayFragment))
            } else {
                ivArrow?.post {
                    (ivArrow?.layoutParams as FrameLayout.LayoutParams).topMargin = dp62
                    ivArrow?.requestLayout()
                }
                topDramaEpisode?.post {
                    (topDramaEpisode?.layoutParams as FrameLayout.LayoutParams).topMargin = dp62
                    topDramaEpisode?.requestLayout()
                }
            }
        }
        // Clicking the arrow goes through closeOnClick to the host. The Sensors call records the
        // click for auto-tracking.
        ivArrow?.setOnClickListener {
            closeOnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Both picker labels get text, but requestDramaDetailResult gives a click handler to only
        // one of them.
        selectEpisode?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        selectEpisode2?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Pauses the embedded fragment and hides it through userVisibleHint, marking the pause as
     * passive for onAdClick's report. Without a widget, only needPauseVideo is set, so onAdReward
     * pauses later.
     */
    private fun pauseVideo() {
        if (gzDPWidget !== null) {
            passivePause = true
            needPauseVideo = false
            gzDPWidget?.getFragment()?.onPause()
            gzDPWidget?.getFragment()?.userVisibleHint = false
        }
        needPauseVideo = true
    }

    /**
     * Clears the handler queue first, then resumes and shows the embedded fragment and marks
     * passiveResume. Clearing needPauseVideo drops a pause that onAdReward would otherwise apply.
     */
    private fun resumeVideo() {
        videoStatusChangeHandler.removeCallbacksAndMessages(null)
        if (gzDPWidget !== null) {
            passiveResume = true
            gzDPWidget?.getFragment()?.onResume()
            gzDPWidget?.getFragment()?.userVisibleHint = true
        }
        needPauseVideo = false
    }

    /**
     * Forwards to the host listener; it does nothing when none is set.
     */
    override fun closeOnClick() {
        dramaPlayCallBack?.closeOnClick()
    }

    @SuppressLint("")
    override fun requestDramaDetailResult(dramaItem: DramaEpisodeInfo?) {
        ExternalLogWriter.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${dramaItem == null}"
        )
        if (dramaItem == null) {
            // In night mode two toasts are shown; otherwise only the second one is.
            if (FeatureFlags.isNightMode()) ToastUtils.showShort(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            ToastUtils.showShort(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            activity?.onBackPressed()
            return
        }


        dramaPlayCallBack?.onDramaUpdated(dramaItem)

        this.dramaItem = dramaItem

        this.dramaItem?.internalTag = dramaItem.internalTag
        ExternalLogWriter.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${selectEpisode == null}"
        )

        // The click reports trackEvent56 and posts DramaEvent(0), which this fragment's own
        // subscriber turns into pauseVideo. It then opens the episode dialog with result, dismiss
        // and tracking actions bound to this drama.
        UserUtil.needShowNewUserRedPocket { _, toast ->
            (if (toast == 1 || toast == 2 || toast == 3) selectEpisode2
            else selectEpisode)?.apply {
                this.setOnClickListener {
                    DramaTrackReporter.trackEvent56(
                        dramaItem,
                        moduleName,
                        moduleOrder,
                        searchKeywords
                    )
                    EventBus.getDefault().post(DramaEvent(0))
                    activity?.apply {
                        SelectEpisodeDialog.createAndShow(
                            this,
                            dramaItem,
                            CSJDramaPlayFragmentDramaResultAction(this@CSJDramaPlayFragment, dramaItem),
                            CSJDramaPlayFragmentDramaDismissAction(this@CSJDramaPlayFragment, dramaItem),
                            TrackEvent58Action(dramaItem, this@CSJDramaPlayFragment),
                        )
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }

        // The title passed through TextTruncator with 15 is reused for the title, the description
        // and the second-bar title.
        val title = TextTruncator.truncate(dramaItem.gzdpDrama.title, 15)
        dramaTitle?.text = title
        // Status 0 picks one label and any other status picks the other. The description and total
        // labels follow the same split, with episodeTotal placed before or after the text.
        dramaStatus?.text =
            if (dramaItem.gzdpDrama.status == 0) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
        dramaEpisode?.text = "${dramaItem.gzdpDrama.episodeNo}"
        topDramaEpisode?.text = "${dramaItem.gzdpDrama.episodeNo}"
        dramaEpisodeDesc?.text =
            if (dramaItem.gzdpDrama.status == 0) {
                "${title}${dramaItem.gzdpDrama.episodeTotal}" + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                "${title}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}" + "${dramaItem.gzdpDrama.episodeTotal}"
            }
        dramaEpisodeTitle?.text = title
        dramaEpisodeTotal?.text =
            if (dramaItem.gzdpDrama.status == 0) "${dramaItem.gzdpDrama.episodeTotal}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}" else "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${dramaItem.gzdpDrama.episodeTotal}"

        // Shows the award multiplied by episodeTotal, truncated by toInt. For example, 0.33 × 10 =
        // 3.3 shows as 3.
        DataCenter.getInstance().getEpisodeBalanceAward(callback = {
            dramaEpisodeMoreMoney?.text = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${(it * dramaItem.gzdpDrama.episodeTotal).toInt()}"
        })
        // Building the player needs a Context, so the presenter is skipped when the fragment is
        // not attached.
        context?.apply {
            presenter.createDramaDetail(this, dramaItem)
        }
        // internalName defaults to sessionId. When member info exists, it is replaced by the
        // member's internalName and selectedDrama is cleared.
        dramaItem.internalName = sessionId
        if (DataCenter.getInstance().memberInfo != null) {
            this.dramaItem?.internalName = DataCenter.getInstance().memberInfo?.internalName
            DataCenter.getInstance().selectedDrama = null
        } else {
            this.dramaItem?.internalName = dramaItem.internalName

        }
        DataCenter.getInstance().setListener(this.dramaItem)

        DramaNotificationManagement.getInstance().subscribeShow()
    }

    /**
     * Builds the listener handed to the player for this drama. Every override works on the given
     * dramaItem and on this fragment's timing fields.
     */
    override fun requestDramaDetailOnIGZDPDramaListener(dramaItem: DramaEpisodeInfo): DramaEventAdapter {
        return object : DramaEventAdapter() {

            /**
             * Cancels the pending finish runnable. When internalId is set, it reports trackEvent5
             * and, after reading the index from extraInfo, subscribes to notification updates. A
             * missing key or wrong type is caught, so the index keeps its old value.
             */
            override fun onAdStatusChanged(dramaStatus: Int, extraInfo: Map<String?, Any?>?) {
                super.onAdStatusChanged(dramaStatus, extraInfo)
                viewDramaFinishRunnable?.let {
                    ThreadUtils2.removeFromMainThread(it)
                }

                dramaItem.internalId?.let {
                    DramaTrackReporter.trackEvent5(
                        dramaItem,
                        moduleName,
                        moduleOrder,
                        searchKeywords
                    )
                }

                extraInfo?.let {
                    try {
                        dramaItem.gzdpDrama.index = it[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Int
                        dramaItem.internalId?.let {
                            DramaNotificationManagement.getInstance().subscribeNotifyUpdate()
                        }
                    } catch (e: Exception) {
                    }

                    // Both episode labels show the extraInfo value as text, even when the index
                    // read above failed.
                    dramaEpisode?.apply {
                        text = "${it[StringDecoder.decode(byteArrayOf(), byteArrayOf())]}"
                    }
                    topDramaEpisode?.apply {
                        text = "${it[StringDecoder.decode(byteArrayOf(), byteArrayOf())]}"
                    }
                }
            }

            override fun onAdExpose(extraInfo: Map<String?, Any?>?) {
                super.onAdExpose(extraInfo)

                //当前为最后一集时回调
                if (dramaItem.internalId != null && dramaItem.internalId == dramaItem.gzdpDrama.episodeTotal) {
                    dramaPlayCallBack?.onDramaOver(dramaItem)
                }
            }

            /**
             * Looks up the episode at the index in extraInfo. Only when it exists is the reward
             * listener kept and the host asked to show an ad; a missing extra, a bad cast or an
             * unknown index does nothing.
             */
            override fun onAdRequested(
                drama: AdRequest?,
                dramaRewardListener: DramaEventAdapter.DramaRewardListener?,
                extraInfo: Map<String?, Any?>?
            ) {
                if (extraInfo != null) {
                    try {
                        val index = extraInfo[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Int
                        val episode = dramaItem.getEpisode(index)
                        if (episode != null) {
                            showAdIfNeededCallback = dramaRewardListener
                            dramaPlayCallBack?.showAdIfNeeded(
                                episode
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            /**
             * For example, episode 5 listed in hasUnLockList returns false even if
             * isEpisodeLocked(5) is true. Otherwise the drama's own lock state decides.
             */
            override fun shouldInterceptAd(
                drama: AdRequest?,
                episodeNo: Int,
                extraInfo: Map<String?, Any?>?
            ): Boolean {
                //已解锁的集数不拦截
                for (episode in hasUnLockList) {
                    if (episode?.episodeIndex == episodeNo) return false
                }

                return dramaItem.isEpisodeLocked(episodeNo)
            }

            /**
             * Main per-episode start handler. It updates the index, restarts time accounting, may
             * seek to the saved position, records the episode, requests the unlock state and the
             * finish-ratio listener, and applies a deferred pause.
             */
            override fun onAdReward(extraInfo: Map<String?, Any?>?) {
                super.onAdReward(extraInfo)
                extraInfo?.let {
                    try {
                        dramaItem.gzdpDrama.index = it[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Int
                    } catch (e: Exception) {
                    }
                }
                dramaPlayCallBack?.onVideoPlay(dramaItem.gzdpDrama.episodeNo)

                callContinueEntrance = true

                // Restarts accounting for the new episode, so background and destroy add only time
                // from now.
                cumulativeViewsMiss = 0
                startPlayTimeByRecord = SystemClock.elapsedRealtime()
                if (needAutoJumpCumulativeViewsMiss) {
                    val itemDuration = LocalUsageStore.getItemDuration(dramaItem)
                    // For example, a saved 45000 ms makes the player seek to 42000 and sets the
                    // running total to 42000. Users in the version group never seek.
                    if (itemDuration > 0) {
                        if (!UserGroupTestManager.getManager().isInVersionGroup()) {
                            //从上次记录的进度前 3 秒继续播放
                            gzDPWidget?.apply {
                                seekTo(
                                    getCurrentDramaIndex() - 1,
                                    itemDuration - 3000
                                )
                                cumulativeViewsMiss = itemDuration - 3000
                                startPlayTimeByRecord = SystemClock.elapsedRealtime()
                            }
                        }
                    }
                    needAutoJumpCumulativeViewsMiss = false
                }
                // Clears the remaining time and any pending finish runnable; startPlayTime is
                // restarted so onAdClick measures from here.
                currentViewFinishEpisode = null
                viewDramaFinishRunnable?.let {
                    ThreadUtils2.removeFromMainThread(it)
                }
                startPlayTime = SystemClock.elapsedRealtime()
                // episodeNo becomes internalId, which the last-episode check in onAdExpose and
                // setLastLockDramaIndex read.
                val episodeNo = dramaItem.gzdpDrama.episodeNo
                dramaItem.internalId = episodeNo
                dramaItem.internalTag = continueEntrance

                // Asks DataCenter for the unlock state with expectedStatus 1 and source 1. The
                // unlocked branch marks the episode unlocked and, when internalTag is non-null,
                // tells the host. The locked branch marks the episode on the fragment's stored
                // item.
                dramaItem.gzdpDrama?.let {
                    DataCenter.getInstance().requestDramaPurchase(
                        extraInfo = dramaItem,
                        dramaId = it.dramaId,
                        episode = episodeNo,
                        expectedStatus = 1,
                        title = it.title,
                        subtitle = "",
                        source = 1,
                        doOnUnlocked = {
                            dramaItem.getEpisode(episodeNo)?.locked = false
                            dramaItem.internalTag?.let { function ->
                                dramaPlayCallBack?.viewDrama1CallFinish(episodeNo)
                            }
                        },
                        doOnLocked = {
                            this@CSJDramaPlayFragment.dramaItem?.getEpisode(episodeNo)?.locked = true
                        })
                }

                // Builds the finish-ratio listener from the episode count and the episode in
                // extraInfo; read or cast failures are swallowed.
                extraInfo?.let {
                    try {
                        val episode = it[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Int
                        DataCenter.getInstance().getViewFinishEpisodeRatio(
                            CSJDramaPlayFragmentViewProgressListener(this@CSJDramaPlayFragment, dramaItem.episodeCount, dramaItem, episode)
                        )
                    } catch (e: Exception) {
                    }
                }

                //需要时暂停播放
                if (needPauseVideo) {
                    pauseVideo()
                    needPauseVideo = false
                }
            }


            /**
             * Replaces, rather than adds to, the running total with the time since the anchor,
             * then restarts both timers. It schedules the finish runnable, sends the resume and
             * continue-entrance reports and notifies the host of the episode.
             */
            override fun onAdVideoComplete(extraInfo: Map<String?, Any?>?) {
                super.onAdVideoComplete(extraInfo)
                cumulativeViewsMiss = SystemClock.elapsedRealtime() - startPlayTimeByRecord
                startPlayTimeByRecord = SystemClock.elapsedRealtime()
                startPlayTime = SystemClock.elapsedRealtime()
                // Acts only when both the runnable and the remaining time exist. A negative
                // remaining time runs it immediately; zero or more posts it with that delay.
                viewDramaFinishRunnable?.apply {
                    currentViewFinishEpisode?.let { time ->
                        if (time < 0) {
                            viewDramaFinishRunnable?.run()
                        } else {
                            viewDramaFinishRunnable?.apply {
                                ThreadUtils2.postToMainThreadDelayed(
                                    this,
                                    time
                                )
                            }
                        }
                    }
                }
                if (passiveResume) {
                    DramaTrackReporter.trackEvent54(
                        dramaItem,
                        moduleName,
                        moduleOrder,
                        searchKeywords
                    )
                    passiveResume = false
                }
                // Sends the continue-entrance report at most once, and only if onAdReward has not
                // already set the flag.
                if (!TextUtils.isEmpty(continueEntrance) && !callContinueEntrance) {
                    DramaTrackReporter.trackEvent54(
                        dramaItem,
                        moduleName,
                        moduleOrder,
                        searchKeywords
                    )
                    callContinueEntrance = true
                }
                passivePause = false
                dramaPlayCallBack?.onEpisodeIndexChanged(dramaItem.gzdpDrama.episodeNo)
            }

            /**
             * The reported progress overwrites the running total and the anchor moves to now. For
             * example, progress 30000 at t=500000 followed by a background at 502000 saves 32000.
             */
            override fun onAdProgress(episode: Int, progress: Long) {
                super.onAdProgress(episode, progress)
                cumulativeViewsMiss = progress
                startPlayTimeByRecord = SystemClock.elapsedRealtime()
            }

            /**
             * Stops the finish runnable and shrinks the remaining time by the time since
             * startPlayTime. It reports a passive pause once, then tells the host the status
             * changed.
             */
            override fun onAdClick(extraInfo: Map<String?, Any?>?) {
                super.onAdClick(extraInfo)

                viewDramaFinishRunnable?.apply {
                    ThreadUtils2.removeFromMainThread(this)
                }

                currentViewFinishEpisode?.let {
                    currentViewFinishEpisode = it - (SystemClock.elapsedRealtime() - startPlayTime)
                }

                if (passivePause) {
                    DramaTrackReporter.trackEvent53(
                        dramaItem,
                        moduleName,
                        moduleOrder,
                        searchKeywords
                    )
                    passivePause = false
                }

                dramaPlayCallBack?.onVideoStatusChanged(dramaItem.gzdpDrama.episodeNo)

            }
        }
    }

    /**
     * Keeps the widget and adds its fragment to fl_container. commitAllowingStateLoss lets the
     * commit go through even after state is saved, at the cost of losing it on restore. A tap on
     * the container then reports onPlayFinished to the host.
     */
    override fun requestDramaDetailResultDpWidget(dpWidget: AdViewResult) {
        gzDPWidget = dpWidget

        dpWidget.getFragment()?.apply {
            this@CSJDramaPlayFragment.childFragmentManager.beginTransaction().also {
                it.add(R.id.fl_container, this, "")
            }.commitAllowingStateLoss()
        }

        this@CSJDramaPlayFragment.view?.findViewById<CsjPlayView>(R.id.fl_container)?.tapCallback = Runnable {
            dramaPlayCallBack?.onPlayFinished()
        }
    }

    /**
     * Delivered on the main thread. Status 0 pauses, and any other status resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoStatusChange(event: DramaEvent) {
        ThreadUtils2.runOnMainThreadSafe {
            if ((event.status == 0)) pauseVideo()
            else resumeVideo()
        }
    }


    /**
     * Acts only when the item, its gzdpDrama and internalId all exist. It moves the player to
     * internalId and resumes through resumeVideo.
     */
    fun setLastLockDramaIndex() {
        dramaItem?.takeIf { item -> item.gzdpDrama != null }?.also { dramaItem ->
            dramaItem.internalId?.also {
                gzDPWidget?.setCurrentDramaIndex(it)
                resumeVideo()
            }
        }
    }

    /**
     * Ignored once detached. It moves the player to the rewarded episode and, only for the first
     * arrival after onAdRequested, reports the ticket balance and fires the kept listener.
     * Playback then resumes directly, leaving passiveResume and needPauseVideo unchanged.
     */
    fun dramaRewardArrived(latestEpisode: DramaEpisodeInfo.Episode, profile: UserProfile?) {
        if (isDetached) {
            return
        }

        gzDPWidget?.apply {
            setCurrentDramaIndex(latestEpisode.episodeIndex)
        }
        //只响应一次回调
        showAdIfNeededCallback?.run {
            if (null != profile) {
                // With a profile, the report uses the profile's statusInfo; without one, it falls
                // back to the current drama item.
                DramaTrackReporter.trackTicketBalance(
                    profile.statusInfo,
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    profile
                )
            } else {
                DramaTrackReporter.trackTicketBalance(
                    dramaItem,
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    null
                )
            }
            onDramaRewardArrived()
            showAdIfNeededCallback = null // just ignore responses after first one
        }

        //恢复播放
        gzDPWidget?.apply {
            getFragment()?.run {
                onResume()
                userVisibleHint = true
            }
        }
    }

    /**
     * Creates the presenter bound to this fragment as its detail callback.
     */
    override fun newBasePresenter(): CSJDramaPlayPresenter {
        return CSJDramaPlayPresenter(this)
    }


    /**
     * Becomes dramaItem.internalName in requestDramaDetailResult unless member info exists, so it
     * must be set before that result arrives.
     */
    var sessionId = ""

    /**
     * Host listener; every host notification here is skipped while it is null.
     */
    var dramaPlayCallBack: DramaPlayActivity.DramaPlayListener? = null
}

/*
 * Hosts a third-party short-drama content page in a child fragment and turns its page, playback
 * and unlock callbacks into tracking events, DataCenter purchase requests and calls on a
 * DramaPlayListener. lazyFetchData builds the page only when DataCenter returns entry params, and
 * every callback first goes through refreshDramaItem, which loads the drama detail once and
 * afterwards only swaps in the current record. For each episode, a runnable posted to the main
 * thread reports the episode as watched after a share of its duration. Pause shrinks the remaining
 * delay by the time played, and resume posts it again. An unlock keeps the SDK's RewardCallback in
 * a field until the host calls dramaRewardArrived or dramaRewardArrivedFail, and EventBus
 * registration in onViewCreated pairs with unregistration in onDestroyView.
 */
package com.syvetor.drama.play.ks

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.notification.DramaNotificationManagement
import com.syvetor.drama.play.DramaPlayActivity
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DramaEpisodeInfo
import unnamed.DramaEvent
import unnamed.DramaRecord
import unnamed.DramaTrackReporter
import unnamed.KSDramaPlayPresenter
import unnamed.PlainMarker
import unnamed.ThreadUtils2
import unnamed.UserProfile

/**
 * The Autowired fields below are filled from the fragment arguments by the generated injector
 * class.
 */
@Route(path = "/Drama/KSDramaPlayFragment")
class KSDramaPlayFragment : BasePresenterFragment2<KSDramaPlayPresenter>() , PlainMarker {
    /**
     * Holder from the SDK whose fragment is placed in fl_container; it stays null when DataCenter
     * has no entry params.
     */
    private var loadTubeContentPage: GZKsContentPage.PageHolder? = null

    /**
     * Cached drama detail, null until the first fetch in refreshDramaItem completes; most
     * callbacks read it through safe calls.
     */
    private var dramaItem: DramaEpisodeInfo? = null

    @JvmField
    @Autowired(name = "MODULE_ORDER")
    var moduleOrder: Int = 0

    @JvmField
    @Autowired(name = "MODULE_NAME")
    var moduleName: String = ""

    @JvmField
    @Autowired(name = "SEARCH_KEYWORDS")
    var searchKeywords: String = ""

    @JvmField
    @Autowired(name = "CONTINUE_ENTRANCE")
    var continueEntrance: String = ""

    var sessionId: String = ""
    /**
     * Set at every episode start, so the continue-entrance event in onVideoPlayResume is sent only
     * before any episode has started.
     */
    private var callContinueEntrance: Boolean = false
    /**
     * Milliseconds left until the current episode counts as watched; pauses reduce it and it can
     * go negative.
     */
    private var currentViewFinishEpisode: Long? = null
    /**
     * The single pending watched-report task; this same instance is removed on pause and posted
     * again on resume.
     */
    private var viewDramaFinishRunnable: Runnable? = null
    /**
     * elapsedRealtime at the last episode start or resume, used to measure the time played before
     * a pause.
     */
    private var startPlayTime: Long = 0
    private var endPlayTime: Long = 0
    /**
     * SDK callback for a locked episode, held until the host reports the result of the reward.
     */
    private var rewardCallback: GZKsContentPage.InteractListener.RewardCallback?=null

    var dramaPlayCallBack : DramaPlayActivity.DramaPlayListener?= null

    override fun layoutResID(): Int {
        return R.layout.gz_drama_play_ks_fragment
    }

    override fun newBasePresenter(): KSDramaPlayPresenter {
        return KSDramaPlayPresenter()
    }

    /**
     * Unregisters from EventBus so no pause or resume events arrive, cancels any pending watched
     * report, then releases the SDK drama.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        if (viewDramaFinishRunnable != null) {
            ThreadUtils2.removeFromMainThread(viewDramaFinishRunnable)
        }
        ComponentManager.instance.getGzThridggSdkService().releaseDrama()
    }

    override fun lazyFetchData() {
        val entryParams = DataCenter.instance.getWalletInfo()
        if (null != entryParams){

            loadTubeContentPage = ComponentManager.instance.getGzThridggSdkService().createContentPage(entryParams, object :
                GZKsContentPage.PageListener {
                // Only the first entry needs the loaded detail to register the item with
                // DataCenter and show the notification.
                override fun onPageEnter(drama: DramaRecord?) {
                    refreshDramaItem(drama) {
                        DataCenter.instance.setListener(dramaItem)

                        DramaNotificationManagement.getInstance().subscribeShow()
                    }
                }

                override fun onPageResume(drama: DramaRecord?) {

                }

                override fun onPagePause(drama: DramaRecord?) {}

                override fun onPageLeave(drama: DramaRecord?) {

                }
            } , object : GZKsContentPage.VideoListener {
                override fun onVideoPlayStart(drama: DramaRecord?) {
                    //每一集进入回调
                    startPlayTime = SystemClock.elapsedRealtime()
                    refreshDramaItem(drama) {
                        // The start event is tracked only when the cached item has an internalId.
                        dramaItem?.internalId?.toInt()?.let {
                            DramaTrackReporter.trackEvent5(dramaItem, moduleName, moduleOrder, searchKeywords)

                        }

                        DramaNotificationManagement.getInstance().subscribeHide()
                        // Cancels the previous episode's watched timer so it cannot fire for the
                        // new episode.
                        if (viewDramaFinishRunnable!=null)
                            ThreadUtils2.removeFromMainThread(viewDramaFinishRunnable)


                        callContinueEntrance = true
                        dramaItem?.internalTag = continueEntrance
                        dramaItem?.gzKsDrama?.let {record->
                            record.info?.let {ksDrama->
                                dramaPlayCallBack?.onVideoPlay(ksDrama.episodeNumber)

                                val internalId = dramaItem!!.internalId
                                val episodeNumber = ksDrama.episodeNumber
                                /**
                                 * A type-1 request is sent only when the episode differs from the
                                 * last recorded one: internalId 3 and episode 4 sends it,
                                 * replaying 3 does not. Success and failure both notify
                                 * viewDrama1CallFinish.
                                 */
                                if (null == internalId || internalId != episodeNumber) {

                                    DataCenter.instance.requestDramaPurchase(dramaItem!!,
                                        ksDrama.tubeId,
                                        ksDrama.episodeNumber,
                                        1,
                                        ksDrama.tubeName, "",
                                        2,
                                        { data -> dramaPlayCallBack?.viewDrama1CallFinish(record.info.episodeNumber) },
                                        { data -> dramaPlayCallBack?.viewDrama1CallFinish(record.info.episodeNumber) })
                                }
                                /**
                                 * Recorded after the comparison, so the next start compares
                                 * against this episode.
                                 */
                                dramaItem!!.internalId = ksDrama.episodeNumber

                                DramaTrackReporter.trackEvent8(dramaItem, moduleName, moduleOrder, searchKeywords)


                                //按完播比例延时上报本集看完
                                DataCenter.instance.getViewFinishEpisodeRatio {
                                    // Delay is ratio times record.timestamp; for example, ratio
                                    // 0.8 and timestamp 60000 give a 48000 ms delay and l = 48,
                                    // which is the view time reported in seconds.
                                    currentViewFinishEpisode = ( it * (record.timestamp)).toLong()
                                    val l = currentViewFinishEpisode!! / 1000
                                    // Removes any earlier task before the field is replaced, so
                                    // only one report stays queued.
                                    if (viewDramaFinishRunnable!=null)
                                        ThreadUtils2.removeFromMainThread(viewDramaFinishRunnable)

                                    currentViewFinishEpisode?.let{it1 ->
                                        viewDramaFinishRunnable = Runnable {
                                            // When the delay ends, a type-2 request is sent, and
                                            // view time is tracked only if it succeeds.
                                            DataCenter.instance.requestDramaPurchase(
                                                dramaItem!!,
                                                record.info.tubeId,
                                                record.info.episodeNumber,
                                                2,
                                                record.info.tubeName,
                                                "",
                                                2,
                                                { data ->
                                                    DramaTrackReporter.trackViewTime(dramaItem,
                                                        moduleName,
                                                        moduleOrder, searchKeywords, l)


                                                },
                                                { data -> })
                                        }
                                        ThreadUtils2.postToMainThreadDelayed(viewDramaFinishRunnable,
                                            it1
                                        )
                                    }
                                }
                            }

                        }
                    }
                }

                override fun onVideoPlayCompleted(drama: DramaRecord?) {
                    dramaItem?.let {
                        // The drama counts as finished when the last recorded episode equals the
                        // total episode count.
                        if (it.internalId == drama?.info?.totalEpisodeCount) {
                            dramaPlayCallBack?.onDramaOver(it)
                        }
                    }
                }

                override fun onVideoPlayPaused(drama: DramaRecord?) {
                    if (viewDramaFinishRunnable!=null)
                        ThreadUtils2.removeFromMainThread(viewDramaFinishRunnable)
                    if (currentViewFinishEpisode!=null)
                        // Subtracts the time played since the last start or resume; for example,
                        // 48000 ms left and a pause after 20000 ms leave 28000.
                        currentViewFinishEpisode = currentViewFinishEpisode!! - (SystemClock.elapsedRealtime() - startPlayTime)

                }

                override fun onVideoPlayResume(drama: DramaRecord?) {
                    //恢复播放
                    startPlayTime = SystemClock.elapsedRealtime()
                    if (viewDramaFinishRunnable!=null){
                        if (currentViewFinishEpisode!=null){
                            // If the remaining time is negative, the report runs at once and the
                            // method returns, which also skips the continue-entrance tracking
                            // below.
                            if (currentViewFinishEpisode!! < 0){
                                viewDramaFinishRunnable?.run()
                                return
                            }
                            ThreadUtils2.postToMainThreadDelayed(viewDramaFinishRunnable,
                                currentViewFinishEpisode!!
                            )
                        }
                    }

                    // Sent at most once, and only if an entrance value was passed and no episode
                    // start has happened yet.
                    if (!TextUtils.isEmpty(continueEntrance)&&!callContinueEntrance) {
                        DramaTrackReporter.trackEvent54(dramaItem, moduleName, moduleOrder, searchKeywords)
                        callContinueEntrance = true
                    }
                }

                override fun onVideoPlayError(drama: DramaRecord?, what: Int, extra: Int) {}
            } , object : GZKsContentPage.InteractListener{
                override fun isNeedBlock(drama: DramaRecord?): Boolean {
                    // A record without info is treated as locked.
                    return drama?.info?.locked ?: true
                }

                override fun showAdIfNeeded(
                    activity: Activity?,
                    drama: DramaRecord?,
                    callback: GZKsContentPage.InteractListener.RewardCallback?
                ) {
                    drama?.let { gzKsDrama ->
                        refreshDramaItem(gzKsDrama) {
                            dramaItem?.let {
                                val episode = it.getEpisode(gzKsDrama.info.episodeNumber)
                                if (null != episode){
                                    // If the loaded detail shows the episode is unlocked, the
                                    // reward is granted at once without storing the callback or
                                    // showing an ad.
                                    if (!episode.locked){
                                        callback?.onRewardArrived()
                                        return@refreshDramaItem
                                    }
                                }
                            }

                            // Kept so that dramaRewardArrived or dramaRewardArrivedFail can finish
                            // this unlock later.
                            rewardCallback = callback
                            dramaPlayCallBack?.showAdIfNeeded(DramaEpisodeInfo.Episode.create(gzKsDrama.info.episodeNumber, gzKsDrama.info.locked))
                        }
                    }
                }

            } )
            loadTubeContentPage?.let {
                childFragmentManager.beginTransaction().replace(R.id.fl_container, it.fragment).commitAllowingStateLoss()
            }
        }
    }

    /**
     * On the first call the detail is fetched and successCallback runs when the fetch completes;
     * if ksDrama is null then, nothing runs. Later calls replace the record and call back at once.
     */
    private fun refreshDramaItem(ksDrama: DramaRecord?, successCallback: () -> Unit) {
        if (dramaItem == null) {
            ksDrama?.let {
                DataCenter.instance.fetchDetail(it) {
                    this.dramaItem = it
                    dramaPlayCallBack?.onDramaUpdated(this.dramaItem!!)
                    successCallback.invoke()
                }
            }

        } else {
            dramaItem?.gzKsDrama = ksDrama
            dramaPlayCallBack?.onDramaUpdated(this.dramaItem!!)
            successCallback.invoke()
        }
    }

    /**
     * 暂停观剧计数
     */
    private fun pauseVideo() {
        ComponentManager.instance.getGzThridggSdkService().pauseDrama()

        DramaTrackReporter.trackEvent53(dramaItem, moduleName, moduleOrder, searchKeywords)
    }

    /**
     * 继续观剧计数
     */
    private fun resumeVideo() {
        ComponentManager.instance.getGzThridggSdkService().resumeDrama()

        DramaTrackReporter.trackEvent54(dramaItem, moduleName, moduleOrder, searchKeywords)
    }

    /**
     * 解锁奖励到账回调
     */
    fun dramaRewardArrived(
        episode: DramaEpisodeInfo.Episode,
        result: UserProfile?,
    ) {
        // When the fragment is detached, nothing is done and rewardCallback stays set.
        if (isDetached) {
            return
        }

        rewardCallback?.run {
            if (null!=result){
                // Ticket balance comes from the profile when one is given, and otherwise from the
                // cached item.
                DramaTrackReporter.trackTicketBalance(result.statusInfo,moduleName,moduleOrder,searchKeywords,result)
            }else{
                DramaTrackReporter.trackTicketBalance(dramaItem,moduleName,moduleOrder,searchKeywords,null)
            }

            dramaItem?.gzKsDrama?.let {record->
                record.info?.let {ksDrama->
                    dramaItem?.let { item->
                        item.internalId = ksDrama.episodeNumber
                        // Records the unlocked episode before a type-1 request; onRewardArrived
                        // reaches the SDK only on success.
                        DataCenter.instance.requestDramaPurchase(dramaItem!!,
                            ksDrama.tubeId,
                            ksDrama.episodeNumber,
                            1,
                            ksDrama.tubeName, "",
                            2,
                            { data -> onRewardArrived()
                                dramaPlayCallBack?.viewDrama1CallFinish(record.info.episodeNumber)
                            },
                            { data -> dramaPlayCallBack?.viewDrama1CallFinish(record.info.episodeNumber) })
                    }
                }
            }
            // Cleared right after the request is sent, before its result arrives.
            rewardCallback = null
        }
    }

    /**
     * 解锁奖励失败回调
     */
    fun dramaRewardArrivedFail(episode: DramaEpisodeInfo.Episode) {
        rewardCallback?.run {
            // Failure is reported with code 2; the callback is not cleared here.
            onRewardFail(2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoStatusChange(event: DramaEvent) {
        ThreadUtils2.runOnMainThreadSafe(Runnable {
            // Status 0 pauses and any other value resumes; both also send a tracking event.
            if (event.status == 0) {
                pauseVideo()
            } else {
                resumeVideo()
            }
        })
    }
}

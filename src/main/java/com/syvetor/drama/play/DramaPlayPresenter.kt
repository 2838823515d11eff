/*
 * Presenter that connects a play screen callback (ticketCallback) to DataCenter for ticket,
 * balance, purchase and reward requests, and to a set of AdWorker instances for unlock, fallback
 * and page ads. Four workers are built in init; selectUnlockAd and selectFallbackAd pick between
 * pairs by a stored usage count on every call. Results come back through callback and listener
 * objects that receive this presenter. ticketCallback is shared state: activities for ad contexts
 * come from it, and destroy() clears it. Several flows first ask OperateModeUtil for an integer
 * mode and branch on it. The unlock-success decision is fetched once and cached in
 * unlockSuccessFlag, and unlockLoader requests itself again after each show.
 */
package com.syvetor.drama.play

import android.app.Activity
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.debug.DramaDebug
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.WithdrawUtil
import unnamed.AdInfo
import unnamed.ViewState as AdParams
import unnamed.AdPositions
import unnamed.AdHolder as AdWorker
import unnamed.LocalUsageStore
import unnamed.DramaEpisodeInfo as DramaInfo
import unnamed.TicketCallback as DramaPlayView
import unnamed.LifecycleCallback as IPresenter
import unnamed.TicketRequest
import unnamed.SimpleAdListener
import unnamed.StringDecoder
import unnamed.UserProfile

class DramaPlayPresenter(
    private var ticketCallback: DramaPlayView?
) : IPresenter {

    /**
     * These four workers are declared nullable but are all assigned in init; pageAd alone starts
     * null and is created on the first showPageAd call.
     */
    private var primaryAd: AdWorker?
    private var highAd: AdWorker?
    private var fallbackAd: AdWorker?
    private var fallbackAdAlt: AdWorker?
    private var pageAd: AdWorker? = null
    /**
     * Tri-state cache: null means getWithdrawGuide has not answered yet, while true or false is
     * the stored answer that isNeedShowUnLockSuccessSplashScreenAd reuses.
     */
    private var unlockSuccessFlag: Boolean? = null
    /**
     * Title last handed to AdWorker.preloadWithDelay by refreshLastTitle, so the same title is not
     * preloaded twice in a row; lastUnlockTitle2 plays the same role for refreshLastTitle2.
     */
    private var lastUnlockTitle = ""
    private var lastUnlockTitle2 = ""
    private var unlockLoader: ACompareLoadCenter.LoadRequest

    init {
        // Each worker captures the activity present at construction; if ticketCallback is null at
        // that point, its context stays null.
        primaryAd = AdWorker(AdParams().apply {
            context = ticketCallback?.getActivity()
            title = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        })
        highAd = AdWorker(AdParams().apply {
            context = ticketCallback?.getActivity()
            title = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        })
        fallbackAd = AdWorker(AdParams().apply {
            context = ticketCallback?.getActivity()
            title = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        })
        fallbackAdAlt = AdWorker(AdParams().apply {
            context = ticketCallback?.getActivity()
            title = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        })
        // Two positions get equal weight 1.0, and only secondaryLabel also gets priority 1.
        unlockLoader = ACompareLoadCenter.LoadRequest().apply {
            activity = ticketCallback?.getActivity()
            weights = mutableMapOf<String, ACompareLoadCenter.LoadRequest.Weight>(
                AdPositions.secondaryLabel to ACompareLoadCenter.LoadRequest.Weight().apply {
                    value = 1.0
                    priority = 1
                },
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to ACompareLoadCenter.LoadRequest.Weight().apply { value = 1.0 }
            )
        }
        // The listener is set after the apply block because its onShow and onReady bodies refer to
        // unlockLoader itself.
        unlockLoader.listener = object : SimpleAdListener() {
            override fun onShow() {
                super.onShow()
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // Requesting again straight after a show keeps a loaded entry available for the
                // next showRequest in checkShowUnLockSuccessAd.
                ACompareLoadCenter.instance.loadRequest(unlockLoader)
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg
            }

            override fun onReady() {
                super.onReady()
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        unlockLoader.weights?.toString()
                // When the loader is ready, this goes through the cached unlock-success check
                // before any preload is done.
                ticketCallback?.getActivity()?.let { activity ->
                    preLoadUnLockSuccessAd(activity)
                }
            }

            override fun onAdInfo(adInfo: AdInfo?) {
                super.onAdInfo(adInfo)
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adInfo?.adId
            }
        }
    }

    /**
     * 计数 >= 3 时使用 highAd，否则使用 primaryAd
     */
    private fun selectUnlockAd(): AdWorker? {
        // The count is read again on every call, so a load and a later refresh can pick different
        // workers once the stored count crosses the limit.
        return if (LocalUsageStore.getCount(StringDecoder.decode(byteArrayOf(), byteArrayOf())) >= 3L) highAd else primaryAd
    }

    /**
     * 计数 >= 1 时使用 fallbackAdAlt，否则使用 fallbackAd
     */
    private fun selectFallbackAd(): AdWorker? {
        return if (LocalUsageStore.getCount(StringDecoder.decode(byteArrayOf(), byteArrayOf())) >= 1L) fallbackAdAlt else fallbackAd
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun destroy() {
        // Only the callback is dropped; workers and listeners stay in place, and listener paths
        // that check getTicketCallback() stop reporting afterwards.
        ticketCallback = null
    }

    fun getTicketCallback(): DramaPlayView? {
        return ticketCallback
    }

    fun setTicketCallback(callback: DramaPlayView?) {
        ticketCallback = callback
    }

    fun checkWhetherReachWithdrawThreshold(threshold: Double) {
        // The result goes to CheckWithdrawThresholdCallback, which is not handed this presenter.
        WithdrawUtil.isReachWithdrawThreshold(threshold, CheckWithdrawThresholdCallback)
    }

    /**
     * 提交增加影视剧剧集购票
     */
    fun addMovieTicket(dramaInfo: DramaInfo, episodeSerialNo: Int, couponCount: Int, source: String, type: Int) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + source + ""
        // The request carries the drama id as a string, the coupon count, the episode list size in
        // errorCode (0 when episodes is null, 80 for an 80-episode drama), source and type; both
        // callbacks get the presenter and episodeSerialNo to act on the outcome.
        DataCenter.getInstance().addMovieTicket(dramaInfo, TicketRequest().apply {
            label = dramaInfo.getDramaId().toString()
            count = couponCount
            errorCode = dramaInfo.episodes?.size ?: 0
            message = source
            level = type
        }, AddMovieTicketSuccessCallback(dramaInfo, couponCount, this, episodeSerialNo),
            AddMovieTicketErrorCallback(dramaInfo, couponCount, this, episodeSerialNo))
    }

    fun addMovieTicket(dramaInfo: DramaInfo, episodeSerialNo: Int, couponCount: Int) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // This overload only fetches the balance; what happens next is decided in
        // AddMovieTicketBalanceCallback.
        DataCenter.getInstance().getBalanceInfo(AddMovieTicketBalanceCallback(dramaInfo, couponCount, this, episodeSerialNo))
    }

    fun addMovieTicketByOver(
        dramaInfo: DramaInfo,
        itemId: Long,
        amount: Int,
        billNo: String,
        source: String,
        type: Int
    ) {
        // Only the success callback receives the presenter and amount; the error callback is
        // passed without them.
        DataCenter.getInstance().requestDramaPurchase(
            dramaInfo,
            itemId,
            amount,
            3,
            billNo,
            source,
            type,
            AddMovieTicketByOverCallback(dramaInfo, this, amount),
            AddMovieTicketByOverErrorCallback)
    }

    fun useMovieTicket(episode: DramaInfo.Episode, listener: UserProfile?) {
        // The operate mode is fetched first, and the lambda receives the episode, this presenter
        // and the listener.
        OperateModeUtil.getInstance().getOperateMode(RequestUserMovieTicketLambda(episode, this, listener))
    }

    /**
     * 加到观影券后用它解锁这一集
     */
    fun updateEpisodeAward(episode: DramaInfo.Episode?, user: UserProfile) {
        // Does nothing when the episode is null or the presenter has been destroyed.
        episode?.let { ticketCallback?.canUserMovieTicket(it, user) }
    }

    fun addMovieTicket5(dramaInfo: DramaInfo, episodeSerialNo: Int, couponCount: Int, source: String, type: Int) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + source + ""
        // Builds the same request as the five-argument addMovieTicket, but the response goes to
        // the "5" callback pair.
        DataCenter.getInstance().addMovieTicket(dramaInfo, TicketRequest().apply {
            label = dramaInfo.getDramaId().toString()
            count = couponCount
            errorCode = dramaInfo.episodes?.size ?: 0
            message = source
            level = type
        }, AddMovieTicket5SuccessCallback(dramaInfo, couponCount, this, episodeSerialNo),
            AddMovieTicket5ErrorCallback(dramaInfo, couponCount, this, episodeSerialNo))
    }

    fun receiveAward(dramaInfo: DramaInfo, episodeSerialNo: Int, couponCount: Double? = null) {
        // couponCount defaults to null and is passed on unchanged to the lambda after the balance
        // arrives.
        DataCenter.getInstance().getBalanceInfo(ReceiveAwardLambda(dramaInfo, couponCount, this, episodeSerialNo))
    }

    fun getUnlockPlayerUrl(): String? {
        selectFallbackAd()?.also {
            // Returns the title as a string, but only when description is non-null; null also
            // comes back when no fallback worker is selected.
            return if (it.request.description != null) it.request.title.toString() else null
        }
        return null
    }

    fun preloadAOnPause(activity: Activity) {
        OperateModeUtil.getInstance().getOperateMode(PreloadAOnPauseHandler(activity))
    }

    fun preloadUnLockShowKPA(activity: Activity) {
        OperateModeUtil.getInstance().getOperateMode(PreloadUnLockShowKpaHandler(activity))
    }

    fun showAOnPause(activity: Activity) {
        // Mode 1 uses ShowAOnPauseLambda1 and mode 4 uses ShowAOnPauseLambda2; any other mode, for
        // example 3, makes no request.
        OperateModeUtil.getInstance().getOperateMode { mode ->
            if (mode != 1) {
                if (mode == 4) {
                    DataCenter.getInstance().getWithdrawGuide(ShowAOnPauseLambda2(this, activity))
                }
            } else {
                DataCenter.getInstance().getWithdrawGuide(ShowAOnPauseLambda1(this, activity))
            }
        }
    }

    fun showUnlockAdNow(activity: Activity, listener: CPOnSPage.AdLoaderListener) {
        // Uses the fixed 5000 value that showUnLockShowKPA6 also falls back to.
        showPageAd(activity, listener, 5000)
    }

    fun loadUnlockAdAlt(callback: (AdWorker?) -> Unit) {
        // The listener on the shared worker is replaced on each call, so only the latest caller's
        // callback is attached.
        selectFallbackAd()?.let { ad ->
            ad.setAdListener(DramaPlayResultCallback(callback, ad))
            ad.load()
        }
    }

    fun loadUnlockAd(callback: (AdWorker?) -> Unit) {
        selectUnlockAd()?.let { ad ->
            ad.setAdListener(UnlockCallback(callback, this, ad))
            ad.load()
        }
    }

    fun watchUnlockMovieSkitAd(
        dramaInfo: DramaInfo,
        episodeSerialNo: Int,
        episode: DramaInfo.Episode,
        callback: (Boolean) -> Unit
    ) {
        // If the selected worker is null, nothing loads and callback is never invoked.
        selectUnlockAd()?.let { ad ->
            ad.setAdListener(WatchUnlockMovieSkitAdListener(callback, this, episodeSerialNo, episode, ad, dramaInfo))
            ad.load()
        }
    }

    /**
     * Flow: load, then onReady shows the ad and queues the next fallback preload, onShow notifies
     * the caller, and onAdClosed claims the red envelope, whose result reaches onResult through
     * the lambda.
     */
    fun watchRedEnvelopeAd(progress: Int, target: Int, onAdShow: () -> Unit, onResult: (String?) -> Unit) {
        val ad = selectFallbackAd()
        if (ad != null) {
            ad.setAdListener(object : SimpleAdListener() {
                override fun onError(msg: String?) {
                    super.onError(msg)
                    // A load error reports null only while a view is still attached.
                    if (getTicketCallback() != null) {
                        onResult.invoke(null)
                    }
                }

                override fun onShow() {
                    super.onShow()
                    onAdShow.invoke()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    DataCenter.getInstance().receiveRedEnvelope(progress, target, 1,
                        WatchRedEnvelopeAdClosedLambda(this@DramaPlayPresenter, onResult))
                }

                override fun onReady() {
                    super.onReady()
                    ad.showWithTip(getTicketCallback()?.getActivity(), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    // Preloads the fallback title now, so a later call finds it prepared.
                    this@DramaPlayPresenter.refreshLastTitle2()
                }
            })
            ad.load()
        }
    }

    fun showUnLockShowKPA6(activity: Activity, inAListenerAdapter: CPOnSPage.AdLoaderListener) {
        DataCenter.getInstance().getUnlockShowConfig { unlockInfo ->
            unlockInfo?.let {
                // delay is in seconds and becomes milliseconds; for example, 2.5 gives 2500. Zero
                // or negative values use 5000, and a null config shows nothing.
                if (unlockInfo.delay > 0.0) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + unlockInfo.delay + ""
                    showPageAd(activity, inAListenerAdapter, (unlockInfo.delay * 1000).toLong())
                } else {
                    showPageAd(activity, inAListenerAdapter, 5000)
                }
            }
        }
    }

    fun queryUnlockGroup(activity: Activity, callback: (Double, Double) -> Unit) {
        // With the debug switch on, this returns without invoking callback.
        if (DramaDebug.isDebugSwitchOn()) return
        var ecpm = 0.0
        val aEcpm: Double
        val cacheList = ComponentManager.get().syhService.queryValidCache(AdPositions.secondaryLabel, 5)
        // Reports the first cached ecpm for secondaryLabel; on a cache miss it starts a preload
        // and reports 0.0.
        if (cacheList.isNotEmpty()) {
            aEcpm = cacheList.first().ecpm
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            AdPositions.secondaryLabel + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            preloadUnLockShowKPA(activity)
            aEcpm = 0.0
        }
        // When no unlock worker or title is available, ecpm stays 0.0; on a title cache miss,
        // refreshLastTitle starts a preload.
        selectUnlockAd()?.request?.title?.let { title ->
            val titleCache = ComponentManager.get().syhService.queryValidCache(title, 6)
            if (titleCache.isNotEmpty()) {
                ecpm = titleCache.first().ecpm
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                title + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                refreshLastTitle()
            }
        }
        // The order is the secondaryLabel ecpm first and the unlock worker's ecpm second.
        callback.invoke(aEcpm, ecpm)
    }

    fun checkShowUnLockSuccessAd() {
        // The loader is shown only when the cached or fetched flag is true.
        isNeedShowUnLockSuccessSplashScreenAd { flag ->
            if (!flag) return@isNeedShowUnLockSuccessSplashScreenAd
            ACompareLoadCenter.instance.showRequest(unlockLoader)
        }
    }

    fun queryEarnProgressRedEnvelope() {
        OperateModeUtil.getInstance().getOperateMode { i ->
            if (i == 4 || i == 5) return@getOperateMode
            DataCenter.getInstance().fetchConfig(QueryEarnProgressRedEnvelopeHandler(this))
        }
    }

    fun refreshLastTitle() {
        selectUnlockAd()?.request?.title?.let { title ->
            if (lastUnlockTitle == title) return
            AdWorker.preloadWithDelay(AdParams().apply {
                context = ticketCallback?.getActivity()
                this.title = title
            }, 0)
            lastUnlockTitle = title
        }
        // This line is reached only when the title changed or no title was available.
        ticketCallback?.getActivity()?.let { activity ->
            preLoadUnLockSuccessAd(activity)
        }
    }

    fun refreshLastTitle2() {
        selectFallbackAd()?.also { ad ->
            ad.request.title?.let { title ->
                if (lastUnlockTitle2 == title) return
                AdWorker.preloadWithDelay(AdParams().apply {
                    context = ticketCallback?.getActivity()
                    this.title = title
                }, 0)
                lastUnlockTitle2 = title
            }
        }
    }

    fun openPlayerPage(activity: Activity) {
        if (DramaDebug.isDebugSwitchOn()) return
        // On a cache hit the view is asked to show the primaryLabel ad; on a miss a preload is
        // started instead.
        ComponentManager.get().syhService.queryValidCache(AdPositions.primaryLabel, 5).also {
            if (it.isNotEmpty()) {
                ticketCallback?.showAOnPause(AdPositions.primaryLabel)
                return@also
            }
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
            preloadAOnPause(activity)
        }
    }

    /**
     * 结果缓存在 unlockSuccessFlag 中，首次查询时类型为 1005 即为 true
     */
    private fun isNeedShowUnLockSuccessSplashScreenAd(callback: (Boolean) -> Unit) {
        // Once cached, the answer is given synchronously; the first call waits for
        // getWithdrawGuide.
        unlockSuccessFlag?.also {
            callback.invoke(it)
            return
        }
        DataCenter.getInstance().getWithdrawGuide { type ->
            unlockSuccessFlag = type == 1005
            // The flag was assigned just before, so it is non-null here.
            callback.invoke(unlockSuccessFlag!!)
        }
    }

    private fun preLoadUnLockSuccessAd(activity: Activity) {
        isNeedShowUnLockSuccessSplashScreenAd(PreLoadUnLockSuccessAdCallback(activity))
    }

    private fun showPageAd(activity: Activity, listener: CPOnSPage.AdLoaderListener, delay: Long) {
        // pageAd is built once and reused, so later calls keep the first activity and container.
        // Width is the full screen or 77% of it (for example, 1080 becomes 831), and height is 77%
        // of the screen height (for example, 2400 becomes 1848).
        pageAd ?: run {
            val width =
                if (UserGroupTestManager.getManager().isFullWidth()) ScreenUtils.getScreenWidth() else (ScreenUtils.getScreenWidth() * 0.77).toInt()
            val container = FrameLayout(activity).apply {
                left = 0
                right = width
                top = 0
                bottom = (ScreenUtils.getScreenHeight() * 0.77).toInt()
            }
            AdParams().apply {
                context = activity
                title = AdPositions.secondaryLabel
                this.container = container
            }.also {
                pageAd = AdWorker(it)
            }
        }
        // The listener is replaced before each show, so results go to the caller of this call.
        pageAd?.setAdListener(AdLoadListener(activity, listener, this))
        pageAd?.showWithTimeout(delay)
    }
}

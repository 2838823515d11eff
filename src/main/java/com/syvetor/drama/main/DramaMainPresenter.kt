/*
 * Coordinates the new-user red pocket dialog with a rewarded ad and drives the main screen's
 * startup checks. requestNewUserAd builds one cached load request, and its listener works with
 * tryShowNewUserRedPocket under sharedLock so the ad is shown only once it has loaded and the
 * dialog side has asked for it, whichever happens second. loadAndShowInnerAd and startAdTimer
 * share callbackLock, timedOut and adLoaded, so whichever of the ad result and the configured
 * timeout runs first acts and the later one is skipped. The remaining methods forward to
 * DataCenter, UserUtil and OperateModeUtil through handler objects, branching on the operate mode.
 * The dialog view is held from setDialogView until destroy clears it.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.blankj.utilcode.util.TimeUtils
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.UserCenter
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AdHolder
import unnamed.AdInfo2
import unnamed.AdStateListener
import unnamed.LifecycleCallback
import unnamed.LocalUsageStore
import unnamed.NewUserRedPocketView
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.ViewState

/**
 * Of the lifecycle callbacks, only destroy does work, dropping the dialog reference; pause and
 * resume are empty.
 */
class DramaMainPresenter : LifecycleCallback {

    /**
     * Every use goes through a safe call, so calls made after destroy or before setDialogView do
     * nothing to the dialog.
     */
    private var dialogView: NewUserRedPocketView? = null
    /**
     * Created on the first requestNewUserAd call and reused afterwards; until then
     * tryShowNewUserRedPocket is a no-op.
     */
    private var adRequest: ACompareLoadCenter.LoadRequest? = null

    /**
     * Set by the timer once it fires; after that, load and error callbacks skip their work but
     * still mark adLoaded.
     */
    private val timedOut = AtomicBoolean(false)
    /**
     * Set by either ad result; when already true at timer time, timeoutCallback is not invoked.
     */
    private val adLoaded = AtomicBoolean(false)
    private val callbackLock = Any()
    private var timeoutDisposable: Disposable? = null
    var timeoutMillis = 3000L
    /**
     * Must be set by the caller before loading, since onAdError measures elapsed time from it;
     * left at 0, the elapsed time is huge and the failure is reported at once.
     */
    var adStartTime = 0L

    /**
     * Guards the three flags below so tryShowNewUserRedPocket and the ad listener see a consistent
     * combination.
     */
    private var sharedLock = Any()
    /**
     * True once the new-user ad load has finished, successfully or not.
     */
    private val newUserReady = AtomicBoolean()
    /**
     * True only after a successful load; an error sets it back to false.
     */
    private val dialogReady = AtomicBoolean()
    /**
     * Records that the dialog side has asked for the ad, either through tryShowNewUserRedPocket or
     * requestNewUserAd with showDialog.
     */
    private val showDialogFlag = AtomicBoolean()

    /**
     * A fresh instance starts with no ad result, no timeout and no pending show request.
     */
    init {
        // 重置所有状态
        timedOut.set(false)
        adLoaded.set(false)
        adStartTime = 0L
        newUserReady.set(false)
        dialogReady.set(false)
        showDialogFlag.set(false)
    }

    /**
     * If the ad has already loaded, it is shown now; otherwise the request is recorded so
     * onAdLoaded shows it when the load finishes.
     */
    fun tryShowNewUserRedPocket() {
        adRequest?.let { request ->
            synchronized(sharedLock) {// 加锁，同时只能有一个线程执行其中的代码
                newUserReady.get().let {
                    if (it && dialogReady.get()) {//拿到广告位和弹窗就绪，才能展示
                        dialogView?.let { dialog ->
                            if (!dialog.newUserRedPocketDialogIsDismiss()) {
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.weights?.toString()
                                ACompareLoadCenter.instance.showRequest(request)
                            }
                        }
                    }
                }
                // Set even when the ad was just shown, so a later onAdLoaded for a reload also
                // shows it.
                showDialogFlag.set(true)
            }
        }
    }

    /**
     * Only the first call builds the request, so a later activity or adId is ignored and the first
     * ones are reused; every call loads the request again.
     */
    fun requestNewUserAd(activity: Activity, adId: String, showDialog: Boolean = false) {
        if (adRequest == null) {
            adRequest = ACompareLoadCenter.LoadRequest().also { request ->
                request.activity = activity
                val weightMapping = mutableMapOf<String, ACompareLoadCenter.LoadRequest.Weight>()
                // A single weight entry for adId, with value 1.0 and priority 1.
                weightMapping[adId] = ACompareLoadCenter.LoadRequest.Weight().apply {
                    value = 1.0
                    priority = 1
                }
                request.weights = weightMapping
                adRequest = request
                request.listener = object : AdStateListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        synchronized(sharedLock) {
                            // If the dialog side already asked, the ad is shown now; otherwise it
                            // waits for tryShowNewUserRedPocket, which will find both flags true.
                            if (showDialogFlag.get()) {//等待弹窗准备就绪后，再展示视频
                                dialogView?.let { dialog ->
                                    if (!dialog.newUserRedPocketDialogIsDismiss()) {
                                        StringDecoder.decode(
                                            byteArrayOf(),
                                            byteArrayOf()
                                        )
                                        StringDecoder.decode(
                                            byteArrayOf(),
                                            byteArrayOf()
                                        ) + request.weights?.toString()
                                        ACompareLoadCenter.instance.showRequest(request)
                                    }
                                }
                            }
                            newUserReady.set(true)
                            dialogReady.set(true)
                        }
                    }

                    override fun onAdResumed() {
                        super.onAdResumed()
                        // Restarts the dialog's countdown when the ad resumes.
                        dialogView?.resumeNewUserRedPocketDialogOpenTimber()
                    }

                    override fun onAdError(msg: String?) {
                        super.onAdError(msg)
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg
                        synchronized(sharedLock) {
                            newUserReady.set(true)
                            // With dialogReady false, the both-flags check in
                            // tryShowNewUserRedPocket fails, so the ad is never shown.
                            dialogReady.set(false)// 广告位加载失败，直接展示纯弹窗
                        }
                    }

                    override fun onAdPaused() {
                        super.onAdPaused()
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        dialogView?.let {
                            if (!it.newUserRedPocketDialogIsDismiss()) {
                                // Freezes the dialog's countdown while the ad is paused, but only
                                // while the dialog is still open.
                                dialogView?.pauseNewUserRedPocketDialogOpenTimber()
                            }
                        }
                    }

                    override fun onAdShow(info: AdInfo2?) {
                        super.onAdShow(info)
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + info?.adId
                    }
                }
            }
        }
        if (showDialog) {
            showDialogFlag.set(true)
        }
        // The block above assigns adRequest whenever it is null, so it is non-null here.
        ACompareLoadCenter.instance.loadRequest(adRequest!!, 8000L)
    }

    /**
     * Wraps the activity and adId, with adId as the title, in a ViewState held by an AdHolder,
     * attaches the listener, then passes the holder to a config handler. Timeout handling relies
     * on startAdTimer having reset the flags; without a running timer, timedOut stays false and
     * every result acts.
     */
    fun loadAndShowInnerAd(
        activity: Activity,
        adId: String,
        playAdCallback: ((isSuccess: Boolean) -> Unit)?,
        timeoutCallback: (() -> Unit)?
    ) {
        ViewState().also {
            it.context = activity
            it.title = adId
        }.apply {
            val adRequest = AdHolder(this)
            adRequest.addListener(object : AdStateListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    synchronized(callbackLock) {
                        if (!timedOut.get()) {
                            // Stops the timer so timeoutCallback cannot fire after the ad has
                            // loaded.
                            cancelTimeout()
                            // Fetches the config again, and the handler receives the holder, this
                            // presenter, the callback and the activity.
                            DataCenter.getInstance().getFastAdConfig(
                                DramaMainPresenterLoadAndShowNewUserInnerScreenAd1OnAdLoaded1_1(
                                    adRequest,
                                    this@DramaMainPresenter,
                                    playAdCallback,
                                    activity
                                )
                            )
                        }
                        // Marked under the lock even after a timeout, so a timer firing later
                        // skips timeoutCallback.
                        adLoaded.set(true)
                    }
                }

                override fun onAdResumed() {
                    super.onAdResumed()
                    // Resuming the ad is reported through timeoutCallback.
                    timeoutCallback?.invoke()
                }

                override fun onAdError(msg: String?) {
                    super.onAdError(msg)
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg
                    synchronized(callbackLock) {
                        if (!timedOut.get()) {
                            cancelTimeout()
                            val currentTimeMillis = System.currentTimeMillis()
                            // This is the remaining part of timeoutMillis since adStartTime. For
                            // example, with 3000 and a start 1000 ms ago it is 2000, so the
                            // failure is reported 2000 ms later; past 3000 ms it is zero or
                            // negative and is reported at once.
                            val timeDifference = timeoutMillis - (System.currentTimeMillis() - adStartTime)
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + "${
                                TimeUtils.millis2String(
                                    adStartTime
                                )
                            }${
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                )
                            }${
                                TimeUtils.millis2String(
                                    currentTimeMillis
                                )
                            }${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${timeDifference}${
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                )
                            }"
                            if (timeDifference > 0) {
                                ThreadUtils2.postToMainThreadDelayed(
                                    Runnable { playAdCallback?.invoke(false) },
                                    timeDifference
                                )
                            } else {
                                playAdCallback?.invoke(false)
                            }
                        }
                        adLoaded.set(true)
                    }
                }

                override fun onAdShow(info: AdInfo2?) {
                    super.onAdShow(info)
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + info?.adId
                    // Showing the ad also reports false to playAdCallback.
                    playAdCallback?.invoke(false)
                }
            })

            DataCenter.getInstance().getFastAdConfig(
                DramaMainPresenterLoadAndShowNewUserInnerScreenAd2(adRequest)
            )
        }
    }

    /**
     * Resets both flags and drops any previous timer before reading the config, so each call
     * starts a new race.
     */
    fun startAdTimer(timeoutCallback: (() -> Unit)?) {
        timedOut.set(false)
        adLoaded.set(false)
        timeoutDisposable?.dispose()
        DataCenter.getInstance().getFastAdConfig { config ->
            val timeoutSec = config?.firstAdTimeoutSec ?: 0.0
            // A null config or a value of zero or below gives no timer, so timedOut stays false.
            // toLong truncates, so 2.7 waits 2 seconds and 0.5 passes the check but fires at once.
            if (timeoutSec > 0) {// 经过配置的超时时间
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + "${timeoutSec}${""}"
                timeoutDisposable = Observable.timer(timeoutSec.toLong(), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // If an ad result already arrived, only timedOut is marked.
                        synchronized(callbackLock) {
                            if (!adLoaded.get()) {
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                timeoutCallback?.invoke()
                            }
                            timedOut.set(true)
                        }
                    }
            }
        }
    }

    /**
     * 领取奖励
     * @param isNewUserRedPocket 是否是新人红包
     */
    fun receiveAward(isNewUserRedPocket: Boolean = false) {
        // Both handlers carry the flag and this presenter; the first is used on success, the
        // second on failure.
        DataCenter.getInstance().requestPlayInfo(
            ReceiveAwardBeanHandler(isNewUserRedPocket, this@DramaMainPresenter),
            ReceiveAwardFailureHandler(isNewUserRedPocket, this@DramaMainPresenter)
        )
    }

    fun cancelTimeout() {
        // Disposing an already disposed RxJava Disposable does nothing, so repeated calls are
        // fine.
        timeoutDisposable?.dispose()
    }

    fun requestTab() {
        // Fetches the source type first, then the operate mode, and both reach the handler.
        DataCenter.getInstance().getDramaSourceType { sourceType ->
            OperateModeUtil.getInstance().getOperateMode(
                RequestTabHandler(
                    this@DramaMainPresenter,
                    sourceType
                )
            )
        }
    }

    private fun checkNewUserTip(callBack: (isNeedNewUserTip: Boolean) -> Unit) {
        DataCenter.getInstance().requestLotteryAndLevelWithdrawVersion(
            NewUserTipHandler(callBack)
        )
    }

    fun checkNewUserTip() {
        // Forwards the result to the dialog, if one is set.
        checkNewUserTip { isNeedNewUserTip -> dialogView?.showNewUserTip(isNeedNewUserTip) }
    }

    override fun destroy() {
        dialogView = null
    }

    /**
     * 添加弹窗
     */
    fun setDialogView(newUserRedPocketView: NewUserRedPocketView?) {
        dialogView = newUserRedPocketView
    }

    fun getDialogView(): NewUserRedPocketView? = dialogView

    /** Refreshes the signed-in user's info from the account service into the local cache. */
    fun refreshUserInfo() {
        UserCenter.getInstance().fetchUserInfo(false, null)
    }

    /** Marks the new-user red pocket as handled (or not), so the main flow does not offer it again. */
    fun setNewUserRedPocketHandled(handled: Boolean) {
        // Stores the inverse: handled true writes a false flag.
        UserUtil.setRedPocketFlag(!handled)
    }

    fun needShowFloatWindow(callBack: (Boolean) -> Unit) {
        OperateModeUtil.getInstance()
            .getOperateMode(DramaMainPresenterNeedShowFloatWindow1(callBack))
    }

    fun showNewUserRedPocketDialog(isFirst: Boolean) {
        dialogView?.showNewUserRedPocketDialog(isFirst)
    }

    fun startMainFlow(activity: Activity) {
        // Modes 1 to 4 each start a follow-up check; mode 5 and any other value do nothing
        // further.
        OperateModeUtil.getInstance().getOperateMode { mode ->
            // 按运营模式分别处理
            when (mode) {
                1 -> {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    DataCenter.getInstance()
                        .getWithdrawGuide(StartMainFlowAction1(this, activity))
                }

                4 -> {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    UserUtil.needShowNewUserRedPocket(StartMainFlowAction3(this, activity))
                }

                2 -> {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    // Only when today is not yet recorded is a refresh check made; otherwise the
                    // flow goes straight to the new-user tip check.
                    if (!LocalUsageStore.isTodayRecorded()) {
                        DataCenter.getInstance().checkNeedRefresh(StartMainFlowAction2(this))
                    } else {
                        checkNewUserTip()
                    }
                }

                5 -> {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }

                3 -> {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    checkNewUserTip()
                }
            }
        }
    }

    fun checkShowFloatWindow() {
        OperateModeUtil.getInstance().getOperateMode { mode ->
            if (mode == 4) UserUtil.needShowNewUserGuide(
                DramaMainPresenterCheckShowFloatWindow1_1(this)
            )
        }
    }

    fun checkPreLoadDramaA(activity: Activity) {
        OperateModeUtil.getInstance()
            .getOperateMode(DramaMainPresenterCheckPreLoadDramaA1(activity))
    }

    override fun pause() {}

    override fun resume() {}
}

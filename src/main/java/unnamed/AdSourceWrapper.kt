/*
 * Adapts an AdManager to the AdSlot lifecycle, keyed by the title of the ViewState passed in. Load
 * and show requests are queued on AdEventRouter under that title. When a queued request runs, it
 * checks the bundle provider and AdDisplayLimiter, then either posts a failure to the main thread
 * or starts or stops the delegate. AdListenerBridge turns delegate events into ViewState callbacks
 * and releases the router tag once loading succeeds or fails. For reward-video ads the router is
 * enabled on exposure, and disabled on close and before each load, show or attach.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType
import com.talratra.guang.adcore.global.AdSourceType

class AdSourceWrapper(state: ViewState) : AdSlot(state) {

    /**
     * Created once in init and holds the loader; every lifecycle call and both queued companion
     * requests go through it.
     */
    private val adDelegate: AdManager

    init {
        // The title is the ad id for the request and the key used for AdEventRouter, the bundle
        // check and the limiter.
        val id = state.title
        val request = AdRequest2(id)
        val config = AdConfig2()
        state.container?.let { config.setContainer(it) }
        // When an overlay provider is given, the view factory builds each ad view from it through
        // createFeedView; without one no factory is set.
        state.overlay?.let { overlay ->
            config.setViewFactory { _, context, parent, _ ->
                createFeedView(overlay, context, parent)
            }
        }
        // Any Throwable from setCancelable is swallowed, so construction still finishes if the
        // config rejects the flag.
        try {
            config.setCancelable(state.cancelable)
        } catch (_: Throwable) {
        }
        // The bridge keeps this wrapper so reward exposure and close events can toggle the router
        // through it; it must exist before adDelegate because it is passed into the AdManager
        // constructor.
        val listener = AdListenerBridge(state, this)
        adDelegate = AdManager(state.context, request, config, listener)
    }

    override fun startLoad() {
        val id = state.title
        // The actual checks and the start happen later, in requestLoad, when the router runs this
        // block for the title.
        AdEventRouter.getInstance().enqueue(id) {
            Companion.requestLoad(this@AdSourceWrapper)
        }
    }

    override fun startShow() {
        val id = state.title
        AdEventRouter.getInstance().enqueue(id) {
            Companion.requestShow(this@AdSourceWrapper)
        }
    }

    override fun load(activity: Activity?) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringBuilder().apply {
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            append(state.title)
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }.toString()
        // For reward-video ads this disables the router before a new load; for any other type it
        // does nothing.
        markRewardClosed()
        adDelegate.loadAd(activity)
    }

    /**
     * The state parameter shadows the property: container, overlay and cancelable come from this
     * argument, while the title below is taken from the wrapper's own state.
     */
    override fun show(activity: Activity?, state: ViewState) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringBuilder().apply {
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            append(this@AdSourceWrapper.state.title)
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }.toString()
        markRewardClosed()
        // A fresh config is built for each show, so settings given here replace those from init
        // for this call, and the factory uses createAdView rather than createFeedView.
        val config = AdConfig2()
        state.container?.let { config.setContainer(it) }
        state.overlay?.let { overlay ->
            config.setViewFactory { _, context, parent, _ ->
                createAdView(overlay, context, parent)
            }
        }
        try {
            config.setCancelable(state.cancelable)
        } catch (_: Throwable) {
        }
        adDelegate.showAd(activity, config)
    }

    override fun isReady(): Boolean {
        val loader = adDelegate.getAdLoader()
        // Reports false while the delegate has no loader yet.
        return loader?.isAdReady() ?: false
    }

    /**
     * Like load and show, attach clears the reward router flag before handing the activity to the
     * delegate.
     */
    override fun attach(activity: Activity?) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringBuilder().apply {
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            append(state.title)
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }.toString()
        markRewardClosed()
        adDelegate.attachActivity(activity)
    }

    /**
     * The lifecycle calls from here to reset pass straight through to the delegate with no extra
     * state.
     */
    override fun resume() {
        adDelegate.resume()
    }

    override fun pause() {
        adDelegate.pause()
    }

    override fun finish() {
        adDelegate.finish()
    }

    override fun reset() {
        adDelegate.reset()
    }

    /**
     * Builds a new AdInfo3 on each call from the current loader and state; when either is null,
     * its fields are never set on the result.
     */
    override fun getAdInfo(): AdInfo3 {
        val adInfo = AdInfo3()
        val loader = adDelegate.getAdLoader()
        if (loader != null) {
            adInfo.setSdkName(loader.getAdSource()?.getSdkName())
            adInfo.setAdId(loader.getAdId())
            adInfo.setEcpm(loader.getEcpm())
            adInfo.setPlatform(loader.getPlatform())
        }
        val config = adDelegate.getState()
        if (config != null) {
            adInfo.setSourceId(config.sourceId)
            config.type?.let { type ->
                val mapped = when (type) {
                    AdSourceType.ERROR -> AInfoAdSourceType.ERROR
                    AdSourceType.OTHER -> AInfoAdSourceType.OTHER
                    AdSourceType.REWARD_VIDEO -> AInfoAdSourceType.REWARD_VIDEO
                    AdSourceType.FULL_VIDEO -> AInfoAdSourceType.FULL_VIDEO
                    AdSourceType.FEED -> AInfoAdSourceType.FEED
                    AdSourceType.INTERACTION -> AInfoAdSourceType.INTERACTION
                    AdSourceType.SPLASH -> AInfoAdSourceType.SPLASH
                    AdSourceType.BANNER -> AInfoAdSourceType.BANNER
                    AdSourceType.NOTIFICATION -> AInfoAdSourceType.NOTIFICATION
                }
                adInfo.setType(mapped)
            }
        }
        return adInfo
    }

    private fun markRewardShown() {
        // Calls getAdInfo, so the type is read fresh from the delegate each time; if the state or
        // its type is null, setType is never called.
        if (getAdInfo().getType() == AInfoAdSourceType.REWARD_VIDEO) {
            AdEventRouter.getInstance().setEnabled(true)
        }
    }

    private fun markRewardClosed() {
        if (getAdInfo().getType() == AInfoAdSourceType.REWARD_VIDEO) {
            AdEventRouter.getInstance().setEnabled(false)
        }
    }


    /**
     * Forwards each AdManager event to state.callback and does nothing for that event when the
     * callback is null.
     */
    class AdListenerBridge(val state: ViewState, val wrapper: AdSourceWrapper) : AdListener {
        override fun onAdLoadError(error: AdError3?) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringBuilder().apply {
                append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(state.title).append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                if (error != null) append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(error)
            }.toString()
            state.callback?.onLoadError(AdInfo2().apply {
                setMessage(error?.message)
                // A null error yields a null message and code 0.
                setCode(error?.code ?: 0)
            })
        }

        override fun onAdLoaded() {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringBuilder().apply {
                append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(state.title).append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }.toString()
            // Releases the router tag under the same title that startLoad and startShow enqueue
            // with.
            AdEventRouter.getInstance().releaseTag(state.title)
            state.callback?.onLoaded()
        }

        override fun onAdFailed(msg: String?) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringBuilder().apply {
                append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(state.title).append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }.toString()
            // Released here too, so a failed load frees the title the same way a successful one
            // does.
            AdEventRouter.getInstance().releaseTag(state.title)
            state.callback?.onLoadFailed(msg)
        }

        override fun onAdErrorDetail(error: AdError3?) {
        }

        override fun onExpose() {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringBuilder().apply {
                append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(state.title).append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }.toString()
            // For reward-video ads the router is enabled before the callback hears of the
            // exposure.
            handleRewardShown(wrapper)
            state.callback?.onExpose()
        }

        override fun onAdClicked() {
            state.callback?.onClick()
        }

        override fun onVideoStart() {
            state.callback?.onVideoStart()
        }

        override fun onVideoComplete() {
            state.callback?.onVideoComplete()
        }

        override fun onStimulateSuccess() {
            state.callback?.onStimulateSuccess()
        }

        override fun onSkippedVideo() {
            state.callback?.onSkip()
        }

        override fun onAdClosed() {
            // The router is disabled before onClose reaches the callback.
            handleRewardClosed(wrapper)
            state.callback?.onClose()
        }

        override fun onRewardClosed() {
            // Only disables the router for reward-video ads; no callback is invoked for this
            // event.
            handleRewardClosed(wrapper)
        }

        override fun onAdShow() {
            state.callback?.onShow()
        }

        override fun onAdShowError(error: AdError2?) {
            state.callback?.onShowError()
        }
    }

    companion object {

        fun handleRewardShown(wrapper: AdSourceWrapper) {
            wrapper.markRewardShown()
        }

        fun handleRewardClosed(wrapper: AdSourceWrapper) {
            wrapper.markRewardClosed()
        }

        /**
         * Each of the four notify helpers reports through onLoadFailed with a message from
         * StringDecoder, whatever its name says.
         */
        private fun notifyLoadError(wrapper: AdSourceWrapper) {
            wrapper.state.callback?.onLoadFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyLoadStart(wrapper: AdSourceWrapper) {
            wrapper.state.callback?.onLoadFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyShowError(wrapper: AdSourceWrapper) {
            wrapper.state.callback?.onLoadFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyShowStart(wrapper: AdSourceWrapper) {
            wrapper.state.callback?.onLoadFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        /**
         * Runs from the router queue. A disabled id or a limiter refusal posts a failure to the
         * main thread and returns early; only when both checks pass does the delegate start.
         */
        private fun requestLoad(wrapper: AdSourceWrapper) {
            val id = wrapper.state.title
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringBuilder().apply {
                append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(id)
            }.toString()
            if (ComponentManager.instance().bundleInfoProvider().isAdDisabled(id)) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringBuilder().apply {
                    append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(id)
                }.toString()
                // In this path a disabled id goes to notifyLoadStart, and a limiter refusal below
                // goes to notifyShowError; both end in onLoadFailed.
                ThreadUtils2.runOnMainThreadSafe {
                    notifyLoadStart(wrapper)
                }
                return
            }
            // A true result here means the ad must not be requested.
            if (AdDisplayLimiter.getInstance().canShowAd(id)) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringBuilder().apply {
                    append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(id)
                }.toString()
                ThreadUtils2.runOnMainThreadSafe {
                    notifyShowError(wrapper)
                }
                return
            }
            wrapper.adDelegate.start()
        }

        /**
         * Runs the same two checks as requestLoad, but a disabled id goes to notifyShowStart and a
         * limiter refusal to notifyLoadError. Passing both calls stop on the delegate rather than
         * start.
         */
        private fun requestShow(wrapper: AdSourceWrapper) {
            val id = wrapper.state.title
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringBuilder().apply {
                append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(id)
            }.toString()
            if (ComponentManager.instance().bundleInfoProvider().isAdDisabled(id)) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringBuilder().apply {
                    append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(id)
                }.toString()
                ThreadUtils2.runOnMainThreadSafe {
                    notifyShowStart(wrapper)
                }
                return
            }
            // A true result here means the ad must not be requested.
            if (AdDisplayLimiter.getInstance().canShowAd(id)) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringBuilder().apply {
                    append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(id)
                }.toString()
                ThreadUtils2.runOnMainThreadSafe {
                    notifyLoadError(wrapper)
                }
                return
            }
            wrapper.adDelegate.stop()
        }

        /**
         * Both view builders construct a BannerAdView over the provider and return its render;
         * createAdView serves the per-show config and createFeedView the config made in init.
         */
        private fun createAdView(provider: AdViewProvider, context: Context, container: ViewGroup?): AdViewHandle {
            return BannerAdView(context, container, provider).getRender()
        }

        private fun createFeedView(provider: AdViewProvider, context: Context, container: ViewGroup?): AdViewHandle {
            return BannerAdView(context, container, provider).getRender()
        }
    }
}

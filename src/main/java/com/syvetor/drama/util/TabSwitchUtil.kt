/*
 * Shows an ad when the user switches to one of two fragment tabs, with a minimum interval between
 * ads. checkShowSwitchAd is the entry point. It drops the request if less than adIntervalMillis
 * has passed since lastLoadTime. Otherwise it waits until the target fragment has loaded and then
 * calls loadA. loadA and preLoadTabSwitchAd both get a pair of placement IDs from getAPosition,
 * which checks the operate mode and the withdraw-guide code and caches the pair. Closing an ad
 * records lastLoadTime and preloads the next pair, and all of this state lives in the companion,
 * so every caller shares it.
 */
package com.syvetor.drama.util

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.fuli.DramaFuliFragment
import com.syvetor.drama.mine.DramaMineFragment
import unnamed.AdInfo2
import unnamed.AdStateListener
import unnamed.GroupTextProvider
import unnamed.StringDecoder

class TabSwitchUtil private constructor() {

    companion object {

        /**
         * Milliseconds timestamp of the last ad close, which every interval check measures from;
         * before any close, elapsed is measured from the epoch.
         */
        private var lastLoadTime = 0L
        /**
         * Starts at 60 seconds and is replaced when the config gives a positive interval in
         * seconds.
         */
        private var adIntervalMillis = 60000L

        /**
         * Each flag is set once a deferred load has been registered for its fragment, so repeated
         * checks before that fragment loads don't queue more callbacks; this file never resets
         * them, so at most one deferred load per fragment is queued.
         */
        private var mineAdPending = false
        private var fuliAdPending = false
        /**
         * Read in onAdLoaded; when true, the loaded callback returns before calling showRequest.
         */
        private var adEnabled  : Boolean = true

        /**
         * Cached placement IDs; getAPosition skips the lookup only when both are non-empty, and a
         * failed lookup never writes them.
         */
        private var firstAdId = ""
        private var secondAdId = ""

        val instance: TabSwitchUtil = SingletonHolder.instance

        /**
         * Runs when the companion is first initialized, so checks made before the config callback
         * answers use the 60-second default.
         */
        init {
            initAdIntervalSec()
        }

        private fun initAdIntervalSec() {
            DataCenter.getInstance().getFastAdConfig { config ->
                if (config != null) {
                    val origin = config.interactionAdIntervalSec
                    if (origin > 0) {
                        // For example, 15 becomes 15000 ms; zero or negative values keep the
                        // current interval.
                        adIntervalMillis = (origin * 1000).toLong()
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (config.interactionAdIntervalSec.toString() + "")
                    }
                }
            }
        }
    }

    /**
     * Takes effect only for ads that finish loading after this call, because the flag is read in
     * onAdLoaded.
     */
    fun setAdEnabled(enabled: Boolean) {
        adEnabled = enabled
    }

    /**
     * Returns the cached pair if there is one. Otherwise it asks for the operate mode: mode 1
     * needs withdraw-guide code 1005, and mode 4 needs code 5 or 6. A match caches the pair and
     * passes it on. Any other case passes two empty strings without caching, so the next call
     * looks them up again.
     */
    private fun getAPosition(callback: (String, String) -> Unit) {
        // 两个广告位 ID 均已缓存时直接回调
        if (firstAdId.isNotEmpty() && secondAdId.isNotEmpty()) {
            callback(firstAdId, secondAdId)
            return
        }

        OperateModeUtil.getInstance().getOperateMode {
            when (it) {
                1 -> {
                    DataCenter.getInstance().getWithdrawGuide { code ->
                        if (code == 1005) {
                            firstAdId = GroupTextProvider.getSecondaryLabel()
                            secondAdId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            callback(firstAdId, secondAdId)
                        }else{
                            callback("", "")
                        }
                    }
                }

                4 -> {
                    DataCenter.getInstance().getWithdrawGuide { code ->
                        if (code == 5 || code == 6) {
                            firstAdId = GroupTextProvider.getSecondaryLabel()
                            secondAdId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            callback(firstAdId, secondAdId)
                        }else{
                            callback("", "")
                        }
                    }
                }


                else -> {
                    callback("", "")
                }
            }
        }
    }

    /**
     * Holds the single shared instance that the companion reads.
     */
    object SingletonHolder {
        val instance: TabSwitchUtil = TabSwitchUtil()
    }


    /**
     * Uses the same mode and code rules as getAPosition but only answers yes or no, without
     * resolving or caching the IDs.
     */
    fun isNeedShowSwitchAd(callback: (Boolean) -> Unit) {
        OperateModeUtil.getInstance().getOperateMode { mode ->
            when (mode) {
                4 -> {
                    DataCenter.getInstance().getWithdrawGuide { code ->
                        callback(code == 5 || code == 6)
                    }
                }
                1 -> {
                    DataCenter.getInstance().getWithdrawGuide { code ->
                        callback(code == 1005)
                    }
                }
                else -> {
                    callback(false)
                }
            }
        }
    }


    /**
     * Builds one request that weights both placements at 1.0, gives the first priority 1, attaches
     * the listener and passes the request to showRequest.
     */
    private fun loadA(activity: Activity) {
        getAPosition { firstId, secondId ->
            val request = ACompareLoadCenter.LoadRequest().apply {
                this.activity = activity

                val weightMap = mutableMapOf<String, ACompareLoadCenter.LoadRequest.Weight>().apply {
                    put(
                        firstId,
                        ACompareLoadCenter.LoadRequest.Weight().apply {
                            value = 1.0
                            priority = 1
                        }
                    )
                    put(
                        secondId,
                        ACompareLoadCenter.LoadRequest.Weight().apply { value = 1.0 }
                    )
                }
                weights = weightMap


                // The listener owns the throttling after the load: a loaded ad goes on to
                // showRequest only if it passes the interval check and the adEnabled check.
                listener = object : AdStateListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        // Repeats the interval check because an ad may have closed and updated
                        // lastLoadTime while this one was loading.
                        val elapsed = System.currentTimeMillis() - lastLoadTime
                        if (elapsed < adIntervalMillis) {
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + elapsed + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adIntervalMillis + StringDecoder.decode(byteArrayOf(), byteArrayOf())

                            return
                        }

                        if (adEnabled) {
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            return
                        }

                        // this@apply is the LoadRequest being built, so the same request object
                        // goes back to showRequest.
                        ACompareLoadCenter.instance.showRequest(this@apply)
                    }
                    override fun onAdShown() {
                        super.onAdShown()
                    }

                    override fun onAdFailed(error: String?) {
                        super.onAdFailed(error)
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + error
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        // 恢复广告加载间隔控制
                        lastLoadTime = System.currentTimeMillis()
                        // Preloads the next pair so the following eligible switch has placements
                        // ready.
                        preLoadTabSwitchAd(activity)
                    }

                    override fun onAdClicked(info: AdInfo2?) {
                        super.onAdClicked(info)
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + info?.adId
                    }
                }
            }
            ACompareLoadCenter.instance.showRequest(request)

        }

    }


    /**
     * Gets the IDs, then preloads the first through CPOnSPage and the second through
     * loadPlacement; when no mode matches, both are given empty strings.
     */
    fun preLoadTabSwitchAd(activity: Activity){
        getAPosition { firstId, secondId ->

            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + GroupTextProvider.getSecondaryLabel()

            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())

            CPOnSPage.preload(activity, firstId)
            ACompareLoadCenter.instance.loadPlacement(secondId, activity)
        }

    }




    /**
     * The tag is compared with the simple names of the two fragment classes, and any other tag
     * does nothing.
     */
    fun checkShowSwitchAd(activity: Activity, tag: String) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val tagMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + tag
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val fuliMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + DramaFuliFragment::class.simpleName
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val mineMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + DramaMineFragment::class.simpleName

        // For example, with a 60000 ms interval and a close 45000 ms ago, elapsed is 45000, which
        // is below the interval, so the method returns.
        val elapsed = System.currentTimeMillis() - lastLoadTime
        if (elapsed < adIntervalMillis) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + elapsed + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adIntervalMillis + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            return
        }

        when (tag) {
            DramaFuliFragment::class.simpleName -> {
                // If the fragment reports it has finished loading, the ad loads now; otherwise a
                // single load is deferred until the fragment's loaded callback runs.
                if (DramaFuliFragment.getFragmentLoadFinish().get()) {
                    loadA(activity)
                } else if (!fuliAdPending) {
                    fuliAdPending = true
                    DramaFuliFragment.whenFragmentLoaded {
                       loadA(activity)
                    }
                }
            }

            DramaMineFragment::class.simpleName -> {
                // Handles the second fragment the same way, with its own pending flag.
                if (DramaMineFragment.getFragmentLoadFinish().get()) {
                    loadA(activity)
                } else if (!mineAdPending) {
                    mineAdPending = true
                    DramaMineFragment.whenFragmentLoaded {
                        loadA(activity)

                    }
                }
            }
        }
    }


}

/*
 * Decides when to offer a high-ecpm red-packet bubble. It reads the valid caches held by
 * AHighEcpmPool on a main-thread Handler, and also whenever the pool reports a load. Each scan
 * drops pending entries whose dramaId left the pool, reports the first cache not yet shown, and
 * moves the first cache that passes the ThresholdChecker test into the pending and shown sets
 * before handing it to onRedPacketReady. Two flags block scanning: bigVideoWatching, between
 * pauseForBigVideo and resumeAfterBigVideo, and redPacketShowing, until the ready callback's
 * completion block runs. release detaches the pool listener that startScanRedPacket attaches.
 */
package com.syvetor.drama.play

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import com.syvetor.drama.a.AHighEcpmDramaA
import com.syvetor.drama.a.AHighEcpmPool
import com.syvetor.drama.datacenter.DataCenter
import unnamed.AdHolder
import unnamed.AdStateListener
import unnamed.AppHelper
import unnamed.StringDecoder
import unnamed.ThresholdChecker
import unnamed.ViewState

class RadarRedPacketsCenter {

    companion object {
        val label = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        /**
         * Delay before the next scan: 60 * 1000 = 60000 ms, used only by restartScanTimer.
         */
        private const val scanIntervalMillis = 60 * 1000L //1分钟
        /**
         * Kotlin lazy is synchronized by default, so every caller of getInstance shares one
         * instance.
         */
        private val instanceHolder = lazy { RadarRedPacketsCenter() }
        fun getInstance() = instanceHolder.value
    }

    /**
     * The third argument must be invoked to clear redPacketShowing; until it runs, every scan
     * returns early.
     */
    var onRedPacketReady: ((isGold: Boolean, cache: ValidCache, callback: () -> Unit) -> Unit)? = null

    //有缓存的红包
    var onScanResultsChanged: ((results: Set<ValidCache>) -> Unit)? = null

    //单个红包
    var onRedPacketFound: ((rp: ValidCache) -> Unit)? = null
    /**
     * A sorted set ordered by ValidCache's own ordering, so first() and pollFirst() take its
     * lowest element.
     */
    private val pendingRedPackets = sortedSetOf<ValidCache>()
    private val scheduledHandler = lazy { Handler(Looper.getMainLooper()) }
    /**
     * Lazy keeps a single Runnable instance, which removeCallbacks needs in order to match the
     * posted one.
     */
    private val scanRunnable = lazy {
        Runnable {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            scanAndShowRedPackets()
        }
    }

    private val redPacketLoader = AdHolder(ViewState().apply {
        context = AppHelper.getApplication()
        title = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    })
    private var redPacketShowing = false
    private var adLoadListener: ((AHighEcpmDramaA) -> Unit)? = null
    private fun getHandler(): Handler = scheduledHandler.value
    private fun getScanRunnable(): Runnable = scanRunnable.value

    /**
     * The tick calls scanAndShowRedPackets, which does not repost it, so each call schedules at
     * most one later scan.
     */
    fun restartScanTimer() {
        this.scanAndShowRedPackets()
        getHandler().removeCallbacks(getScanRunnable())
        getHandler().postDelayed(getScanRunnable(), scanIntervalMillis)
    }


    private var bigVideoWatching = false
    /**
     * Nothing in this class removes entries, so a cache stays marked as shown for the life of the
     * instance.
     */
    private val shownRedPackets = sortedSetOf<ValidCache>()

    //大视频
    fun startWatchBigVideo(activity: Activity, cache: ValidCache, style: Int, rewardCoin: Int, onClosed: (String?) -> Unit) {
        // Each call replaces the listener, so only the most recent activity and onClosed are used.
        redPacketLoader.setAdListener(object : AdStateListener() {
            override fun onAdStart() {
                super.onAdStart()
                redPacketLoader.showWithTip(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                scanAndShowRedPackets()
            }

            override fun onAdClosed(contId: String?) {
                super.onAdClosed(contId)
                onClosed(null)
            }

            override fun onAdComplete() {
                super.onAdComplete()
                // A rewardCoin of 0 is sent as 1, for example 0 gives 1 and 50 stays 50.
                DataCenter.getInstance().loadDisplayText(style, if (rewardCoin == 0) 1 else rewardCoin, 1, onClosed)
            }
        })
        redPacketLoader.load()
    }

    /**
     * 开始观看大额广告 - 暂停红包扫描
     */
    fun pauseForBigVideo() {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // While this is set, scans cancel the pending tick and return without reading the pool.
        bigVideoWatching = true
    }

    /**
     * Only the pool listener is removed; a scan already posted to the Handler still runs.
     */
    fun release() {
        adLoadListener?.let {
            AHighEcpmPool.instance.removeCallback(it)
        }
        bigVideoWatching = false
        redPacketShowing = false
    }

    fun startScanRedPacket() {
        // The lambda is created once and reused, so addCallback and removeCallback receive the
        // same instance.
        if (adLoadListener == null) adLoadListener = { _ -> scanAndShowRedPackets() }
        adLoadListener?.let {
            AHighEcpmPool.instance.addCallback(it)
        }
        redPacketShowing = false
        restartScanTimer()
        // Pool loads started here trigger scans through adLoadListener when they finish.
        AHighEcpmPool.instance.loadAll()
    }


    /**
     * 匹配可选价格的红包
     */
    fun pollNextRedPacket(): Boolean {
        // Returns true and drops the first pending cache if any survive pruning, or else true if
        // any pool cache passes the threshold; new caches are not added to pending here.
        val wlNotEmpty = AHighEcpmPool.instance.getValidCaches()
        // Pruning runs only when the pool is non-empty, so with an empty pool, stale pending
        // caches can still be polled.
        if (wlNotEmpty.isNotEmpty()) {
            //更新待处理列表：卸载非白名单广告
            val removeList = sortedSetOf<ValidCache>()
            pendingRedPackets.forEach { existing ->
                val checkKeep = wlNotEmpty.all { cache -> cache.dramaId != existing.dramaId }
                if (checkKeep) {
                    // 不在最新扫描结果中，记录移除
                    removeList.add(existing)
                }
            }
            pendingRedPackets.removeAll(removeList)
        }
        //先取出待处理的
        if (pendingRedPackets.isNotEmpty()) {
            pendingRedPackets.pollFirst()
            return true

        } else {
            //检查新增的
            wlNotEmpty.let { valids ->
                if (valids.isNotEmpty()) {
                    valids.forEach {
                        val config = DataCenter.getInstance().loadCachedConfig()
                        // With no cached config, no cache qualifies.
                        val b = if (config != null) {
                            ThresholdChecker.isWithinThreshold(config.highEcpmJudgeList, config.highEcpmComparePre, it.ecpm.toString())
                        } else false
                        if (b) {
                            return true
                        }
                    }

                }
            }
            return false
        }
    }

    /**
     * 结束观看大额广告 - 恢复红包扫描，延迟10s再次扫描
     */
    fun resumeAfterBigVideo() {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        bigVideoWatching = false
        // 延迟10秒再次检测
        getHandler().postDelayed({
            this.scanAndShowRedPackets()
        }, 10 * 1000)
    }


    /**
     * 扫描白名单红包并更新待处理列表
     */
    fun scanAndShowRedPackets(isGold: Boolean = false) {
        // 先取消所有待运行的任务！！！ 防止在间隔内提出无效请求

        getHandler().removeCallbacks(getScanRunnable())
        // The tick is cancelled before these checks, so a paused or showing state also drops the
        // pending scan.
        if (bigVideoWatching) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            return
        }
        if (redPacketShowing) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            return
        }
        val results = AHighEcpmPool.instance.getValidCaches()
        if (results.isEmpty()) {
            // An empty pool empties pending, and the code then falls through to report the empty
            // set.
            pendingRedPackets.clear()
        } else {

            // 发送新红包通知（只通知第一个未展示过的）
            for (cache in results) {
                // The shown set only grows when a cache passes the threshold, so one cache can be
                // reported on every scan until then.
                if (!isShown(cache.dramaId)) {
                    onRedPacketFound?.invoke(cache)
                    break
                }
            }
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + results.toString()
            //更新待处理列表：卸载非白名单广告
            val removeList = sortedSetOf<ValidCache>()
            pendingRedPackets.forEach { existing ->
                val checkKeep = results.all { cache -> cache.dramaId != existing.dramaId }
                if (checkKeep) {
                    removeList.add(existing)
                }
            }
            pendingRedPackets.removeAll(removeList)
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pendingRedPackets.toString()
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            for (cache in results) {

                //筛选值是否在红包阈值内
                val dramaId = cache.dramaId
                // Caches already pending are reported again and skipped.
                if (isPending(dramaId)) {
                    onScanResultsChanged?.invoke(pendingRedPackets)
                    continue
                }
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cache.ecpm

                // Stops at the first cache whose ecpm does not exceed the lowest pending one.
                // Example: pending first 80 and cache 50 breaks, while cache 120 goes on to the
                // threshold check.
                val b1 = if (!pendingRedPackets.isEmpty()) {
//                    说明有最新的值,判断取小值
                    pendingRedPackets.first().ecpm >= cache.ecpm
                } else false
                if (b1) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    break

                }
                // 获取配置并判断价格阈值
                val config = DataCenter.getInstance().loadCachedConfig()
                val b = if (config != null) {
                    // The ecpm is compared as a string against highEcpmJudgeList using
                    // highEcpmComparePre.
                    ThresholdChecker.isWithinThreshold(config.highEcpmJudgeList, config.highEcpmComparePre, cache.ecpm.toString())
                } else false
                if (b) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cache.ecpm
                    //有合适的金币
                    pendingRedPackets.add(cache)
                    shownRedPackets.add(cache)
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pendingRedPackets.toString()
                    onScanResultsChanged?.invoke(pendingRedPackets)
                    // The flag is set before the callback so that nested scans return early. If
                    // onRedPacketReady is null, it stays set until release or startScanRedPacket.
                    redPacketShowing = true // 标记气泡在显示
                    onRedPacketReady?.let { block ->
                        // 回调后解除显示标记，10秒后再次扫描
                        block.invoke(isGold, cache) {
                            redPacketShowing = false
                            getHandler().removeCallbacks(getScanRunnable())
                            // After the bubble is handled, one scan is scheduled 10 * 1000 = 10000
                            // ms later.
                            getHandler().postDelayed(getScanRunnable(), 10 * 1000L)
                        }
                    }
                    // Returning here skips the final report, which already happened just above.
                    return
                }
            }
        }
        onScanResultsChanged?.invoke(pendingRedPackets)
    }

    //判断是否是红包{合适价格-并且在待处理列表}
    private fun isPending(dramaId: String): Boolean {
        // Matches by dramaId rather than by the set's ordering, so the lookup walks every element.
        pendingRedPackets.forEach {
            if (it.dramaId == dramaId) return true
        }
        return false
    }

    //判断是否是红包{已展示过}
    private fun isShown(dramaId: String): Boolean {
        shownRedPackets.forEach {
            if (it.dramaId == dramaId) return true
        }
        return false
    }
}

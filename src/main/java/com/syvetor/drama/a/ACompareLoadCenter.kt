/*
 * Runs a weighted price comparison across several ad placements for a single request and shows the
 * winner. loadRequest creates one AdHolder per entry in the request's weights and records each as
 * a fetching LoadEntry in entriesByRequest, keyed by the request object. Each holder's load or
 * fail callback goes to updateEntries, which marks that entry ready or failed. Once no other entry
 * is still fetching, findBestEntry picks the highest ecpm times weight, and the request's listener
 * is told loaded or failed on the main thread. The expected call order is loadRequest, then
 * showRequest after onAdLoaded, then clearRequest.
 */
package com.syvetor.drama.a

import android.app.Activity
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.a.style.CPOnSPage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AdHolder
import unnamed.AdInfo2
import unnamed.AdStateListener
import unnamed.NumberUtils
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.ViewState

/**
 * 权重加载中心(比价)
 */
class ACompareLoadCenter private constructor() {
    // 广告请求
    open class LoadRequest {
        /**
         * The activity that loaded holders are built with, and that a non-priority winner is shown
         * on.
         */
        var activity: Activity? = null
        /**
         * Receives the aggregate load result and the forwarded display events of whichever holder
         * is shown.
         */
        var listener: AdStateListener? = null
        /**
         * Maps placement name to its weight; null makes loadRequest do nothing, and an empty map
         * reports failure through notifyEmpty.
         */
        var weights: Map<String, Weight>? = null

        // 广告请求每一项的权重
        open class Weight {
            companion object {
                const val DEFAULT_STATE = 1//默认权重
            }

            /**
             * Only the value 1 changes behaviour: showRequest then opens CPOnSPage with the entry
             * key instead of calling the holder's show.
             */
            var priority = -1 // 优先级，为 1 时通过 CPOnSPage 展示
            /**
             * Multiplier applied to the placement's ecpm when ranking; 1.0 leaves the raw price
             * unchanged.
             */
            var value = DEFAULT_STATE.toDouble()//权重值
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + priority + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + value + ')'
            }
        }
    }

    // 广告请求维护的每个广告实例
    open class LoadEntry {
        var key: String? = null//优先级的key
        var weight: LoadRequest.Weight? = null
        /**
         * loadRequest creates entries at 1, and updateEntries moves them to 2 or 3; only entries
         * at 2 can be chosen by findBestEntry.
         */
        var state = 0// 0-init 1-fetching 2-ok 3-error
        var loader: AdHolder? = null
    }

    // 每个广告实例加载状态更新，查找出最优加载实例
    private fun updateEntries(placement: String, request: LoadRequest, holder: AdHolder) {
        // A request that was cleared or never loaded is ignored, so late callbacks after
        // clearRequest notify nothing.
        if (entriesByRequest.containsKey(request)) {
            val entries = entriesByRequest[request]
            var ready = false
            val basicInfo = holder.getAdInfo()
            // Readiness is judged from the holder's ad info, not from which callback fired: a
            // holder with an empty ad source counts as failed even after onAdLoaded.
            if (!TextUtils.isEmpty(basicInfo.getAdSource())) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + placement +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + basicInfo.getEcpm()
                ready = true
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + placement
            }
            if (entries != null) {
                var allDone = true
                // The reporting holder is settled first, and only the other entries can keep the
                // request open. Example: with A, B and C fetching, A loading and B failing leave C
                // at 1; when C loads, all are done and A and C compete.
                for (item in entries) {
                    if (holder == item.loader) {
                        if (ready) {
                            item.state = 2
                        } else {
                            item.state = 3
                        }
                    } else {
                        if (item.state == 1) allDone = false
                    }
                }
                if (allDone) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.weights
                    // The listener hears exactly one of loaded or no-ad for this round, depending
                    // on whether any entry survived the comparison.
                    val findBestEntry = findBestEntry(request)
                    if (findBestEntry != null) {
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ThreadUtils2.runOnMainThreadSafe { notifyReady(request) }
                    } else {
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ThreadUtils2.runOnMainThreadSafe { notifyNoAd(request) }
                    }
                } else {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.weights
                }
            }
        }
    }

    // 从 entries 中选择 价格*权重 最高的作为结果
    private fun findBestEntry(request: LoadRequest, recollect: Boolean = false): LoadEntry? {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (recollect) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.weights
        var entries: CopyOnWriteArrayList<LoadEntry>? = null
        var best: LoadEntry? = null
        if (entriesByRequest.containsKey(request)) entries = entriesByRequest[request]
        if (entries != null) {
            for (item in entries) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val loader = item.loader
                // Failed and still-fetching entries are skipped, as are ready entries whose ad
                // info has an empty source.
                if (item.state == 2) {
                    val info = loader?.getAdInfo()
                    if (info != null && !TextUtils.isEmpty(info.getAdSource())) {
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item.key +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + info.getEcpm() +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item.weight?.value + '\u300d'
                        // The first qualifying entry becomes best without its price being checked.
                        if (best == null) {
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item.key +
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + info.getEcpm() +
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item.weight?.value + '\u300d'
                            best = item
                        } else {
                            val basicInfo = best.loader?.getAdInfo()
                            // 每个广告的积分等于 广告价格*广告权重
                            val bestECPM = basicInfo?.getEcpm()
                            val iECPM = info?.getEcpm()
                            // If either price is null, no comparison is made and the current best
                            // is kept.
                            if (bestECPM != null && iECPM != null) {
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                // A missing weight counts as 1.0. Example: A at ecpm 10 with
                                // weight 1.0 scores 10, B at ecpm 8 with weight 1.5 scores 12, so
                                // B wins.
                                val bv = NumberUtils.multiplyDoubles(bestECPM, best.weight?.value ?: 1.0)//原始广告价格最佳*权重
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + best.key +
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + bestECPM +
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + best.weight?.value +
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + bv + '\u300d'
                                val iv = NumberUtils.multiplyDoubles(iECPM, item.weight?.value ?: 1.0)//当前广告价格*权重
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item.key +
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + info.getEcpm() +
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item.weight?.value +
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + iv + '\u300d'
                                // Strictly greater is needed to replace, so on a tie the entry
                                // added earlier, in the weights map's iteration order, is kept.
                                if (iv > bv) {
                                    best = item
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item.key +
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + iECPM +
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item.weight?.value + '\u300d'
                                } else {
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + best.key +
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + bestECPM +
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + best.weight?.value + '\u300d'
                                }
                            }
                        }
                    }
                }
            }
        }
        if (best == null) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + best.key +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + best.loader?.getAdInfo()?.getEcpm() + '\u300d'
        }
        if (recollect) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        return best
    }

    /**
     * One entry list per request object. LoadRequest does not override equals or hashCode, so the
     * same instance must be passed to showRequest and clearRequest.
     */
    private val entriesByRequest = ConcurrentHashMap<LoadRequest, CopyOnWriteArrayList<LoadEntry>>()
    // 广告加载通知——未填充
    private fun notifyNoAd(request: LoadRequest) {
        val l = request.listener
        l?.onAdFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }
    // 广告加载通知——请求广告列表为空
    private fun notifyEmpty(request: LoadRequest) {
        val l = request.listener
        l?.onAdFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }
    // 广告加载通知——加载完成: 有广告填充
    private fun notifyReady(request: LoadRequest) {
        val l = request.listener
        l?.onAdLoaded()
    }
    // 广告加载通知——加载错误
    private fun notifyError(request: LoadRequest) {
        val l = request.listener
        l?.onAdShowFailed(AdInfo2(-1, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }
    // 显示广告
    fun showRequest(request: LoadRequest) {
        // The winner is chosen again from the current entry states, so a show uses the same
        // ranking as the load notification.
        val entry = findBestEntry(request, true)
        if (entry != null) {
            val w = entry.weight
            if (w != null) {
                val holder = entry.loader
                // When priority is 1 but there is no top activity or key, the code does not fall
                // back to the holder; it reaches notifyError.
                if (w.priority == 1) {
                    val activity: Activity? = ActivityUtils.getTopActivity()
                    val pkg = entry.key
                    if (activity != null && pkg != null) {
                        // The top activity is looked up again here, and the listener is handed to
                        // CPOnSPage so it receives that page's events.
                        CPOnSPage.start(ActivityUtils.getTopActivity(), pkg, request.listener)
                        return
                    }
                } else if (holder != null) {
                    holder.show(request.activity)
                    return
                }
            }
        }
        // Reached when there is no winner, the winner has no weight, or neither show path could
        // start.
        ThreadUtils2.runOnMainThreadSafe { notifyError(request) }
    }
    // 清除广告缓存
    fun clearRequest(request: LoadRequest) {
        // After removal, pending holder callbacks are ignored by updateEntries, and showRequest
        // finds nothing and reports an error.
        entriesByRequest.remove(request)
    }
    // 广告加载管理操作
    fun loadRequest(request: LoadRequest, delay: Long? = null) {
        val weights = request.weights
        // A null map is not treated as empty: it skips both this branch and the loop below, so no
        // callback is ever sent.
        if (weights != null && weights.isEmpty()) {
            ThreadUtils2.runOnMainThreadSafe { notifyEmpty(request) }
            return
        }
        val allWeights = request.weights
        if (allWeights != null) {
            for ((placement, v) in allWeights) {
                val weightValue = v.value
                val state = ViewState()
                state.context = request.activity
                state.title = placement
                val holder = AdHolder(state)
                // Display events are forwarded to the caller as they are, but load and fail go to
                // updateEntries, so the caller sees only the single combined result.
                holder.setAdListener(object : AdStateListener() {
                    override fun onVideoFinish() {
                        super.onVideoFinish()
                        request.listener?.onVideoFinish()
                    }

                    override fun onSkippedVideo() {
                        super.onSkippedVideo()
                        request.listener?.onSkippedVideo()
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + placement +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + weightValue
                        updateEntries(placement, request, holder)
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        request.listener?.onAdClosed()
                    }

                    override fun onAdFailed(s: String?) {
                        super.onAdFailed(s)
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + placement +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + weightValue
                        updateEntries(placement, request, holder)
                    }

                    override fun onStimulateSuccess() {
                        super.onStimulateSuccess()
                        request.listener?.onStimulateSuccess()
                    }

                    override fun onRewardFinish() {
                        super.onRewardFinish()
                        request.listener?.onRewardFinish()
                    }

                    override fun onAdShowed() {
                        super.onAdShowed()
                        request.listener?.onAdShowed()
                    }

                    override fun onAdExposed() {
                        super.onAdExposed()
                        request.listener?.onAdExposed()
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        request.listener?.onAdClicked()
                    }

                    override fun onAdShowFailed(throwable: AdInfo2?) {
                        super.onAdShowFailed(throwable)
                        request.listener?.onAdShowFailed(throwable)
                    }
                })
                // An existing list is reused, so calling loadRequest again on the same request
                // appends a second set of entries.
                var entries: CopyOnWriteArrayList<LoadEntry>? = null
                if (entriesByRequest.containsKey(request)) {
                    entries = entriesByRequest[request]
                } else {
                    entries = CopyOnWriteArrayList()
                }
                entries?.let { e ->
                    val entry = LoadEntry()
                    // Registered as fetching before load starts, so a callback that arrives
                    // quickly still finds its entry.
                    entry.state = 1 // fetching
                    entry.loader = holder
                    entry.key = placement
                    entry.weight = v

                    e.add(entry)
                    entriesByRequest[request] = e
                }
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + placement
                // A null, zero or negative delay loads at once.
                if (delay != null && delay > 0) {
                    holder.loadDelayed(delay)
                } else {
                    holder.load()
                }
            }
        }
    }
    // 加载某个广告位的广告
    fun loadPlacement(pkg: String, activity: Activity) {
        // Builds a separate holder that is not tracked in entriesByRequest and has no listener; it
        // only preloads this placement.
        val state = ViewState()
        state.context = activity
        state.title = pkg
        val holder = AdHolder(state)
        holder.preload()
    }

    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Kotlin's default lazy is synchronized, so every caller of instance gets the same center
         * and the same shared entry map.
         */
        private val INSTANCE: ACompareLoadCenter by lazy { ACompareLoadCenter() }

        val instance: ACompareLoadCenter
            get() = INSTANCE
    }
}

/*
 * Drives an in-app purchase and carousel screen. It loads goods, starts a payment, polls for the
 * member refresh after a payment, and builds a looping list of recommended dramas, handing each
 * result to the view held in callback. Payment success starts a repeating RxJava timer on the io
 * scheduler, whose state lives in timer and tickCount, and payment outcomes are posted to the main
 * thread through ThreadUtils2. Carousel data comes from DataCenter and is padded with two
 * wrap-around items on each side, and the index of the centered recommendation is reported with
 * it.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.text.TextUtils
import com.syvetor.basis.componentprovider.syh.ISyhInnerBuyService
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.DramaUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import unnamed.DramaEpisodeInfo
import unnamed.DramaInnerBuyView
import unnamed.LifecycleCallback
import unnamed.ResultCallback7
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UserConfigResponse
import unnamed.UserConfigResponse.ConfigInfo.RecommendDrama

class DramaInnerBuyPresenter(var callback: DramaInnerBuyView?) : LifecycleCallback {
    /**
     * Upper bound on refresh results per polling run; reaching it ends polling even if no refresh
     * has reported success.
     */
    private val maxTicks = 3
    /**
     * Current polling subscription; it is disposed before a new run starts and again once polling
     * ends.
     */
    private var timer: Disposable? = null
    /**
     * Counts refresh results received, and is compared with maxTicks in
     * startRefreshMemberUserTimer.
     */
    private var tickCount = 0
    val tag = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )

    /**
     * Replaces the view that receives results; passing null silences later callbacks because every
     * delivery uses a safe call.
     */
    fun attachView(view: DramaInnerBuyView?) {
        callback = view
    }

    fun loadGoodsList() {
        InnerPay.getInstance().queryCommodityList(object :
            ResultCallback7<List<UserConfigResponse.MemberInfo.MemberGoods>?> {
            override fun onResult(list: List<UserConfigResponse.MemberInfo.MemberGoods>?) {
                // A null list is turned into an empty one so the view never receives null;
                // delivery happens on whatever thread InnerPay calls back on.
                if (list == null) {
                    callback?.goodsListCallback(emptyList())
                } else {
                    callback?.goodsListCallback(list)
                }
            }

        })
    }

    fun orderCommodity(_activity: Activity, title: String, @ISyhInnerBuyService.PayMode payMode: Int) {
        InnerPay.getInstance()
            .startPayment(_activity, title, payMode, object : ResultCallback7<String> {

                // Success path: the payment result string is kept and handed to the view only once
                // polling finishes.
                override fun onResult(result: String?) {
                    startRefreshMemberUserTimer(result)
                }

            }, object : ResultCallback7<String> {
                // Failure path reports false with the message straight away, switched to the main
                // thread.
                override fun onResult(s: String?) {
                    ThreadUtils2.runOnMainThreadSafe {
                        callback?.orderWithCommodityCallback(
                            false,
                            s
                        )
                    }
                }
            })
    }

    fun startRefreshMemberUserTimer(value: String?) {
        // Disposing the previous subscription first keeps at most one polling run alive when
        // payments overlap.
        timer?.dispose()
        timer = Observable.interval(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe {
                // Each 500 ms tick asks DataCenter for a refresh; polling stops when a refresh
                // reports true or after maxTicks results, so three false results end it with
                // false.
                DataCenter.getInstance().refreshAfterOneSecond {
                    tickCount++
                    if (it || tickCount >= maxTicks) {
                        timer?.dispose()
                        // The subscription runs on the io scheduler, so the view update is moved
                        // to the main thread.
                        ThreadUtils2.runOnMainThreadSafe {
                            callback?.orderWithCommodityCallback(
                                it,
                                value
                            )
                        }
                    }
                }
            }

    }

    fun loadCarouselDramas() {
        DataCenter.getInstance()
            .getCarouselDramas { configRecommendList ->
                if (configRecommendList == null || configRecommendList.isEmpty()) {
                    callback?.carouselDramasCallback(emptyList(), 0)
                    return@getCarouselDramas
                }
                // Only recommendations with a non-empty dramaId are collected for the detail
                // lookup.
                val ids = arrayListOf<String>()
                configRecommendList.forEach { recommend ->
                    if (!TextUtils.isEmpty(recommend.dramaId)) {
                        ids.add(recommend.dramaId!!)
                    }
                }
                DataCenter.getInstance().getDramaSourceType { sourceType ->
                    if (sourceType == 1 && ids.isNotEmpty()) {
                        DataCenter.getInstance().requestDramaDetails(ids) { details ->
                            val dramas = arrayListOf<DramaEpisodeInfo>()
                            // Output keeps recommendation order: id-less entries are converted
                            // directly, others take the first detail whose gzdpDrama id string
                            // equals the dramaId, and an unmatched id adds nothing.
                            configRecommendList.forEach { recommend ->
                                if (TextUtils.isEmpty(recommend.dramaId)) {
                                    val drama =
                                        DramaUtil.instance.toDrama(sourceType, recommend)
                                    dramas.add(drama)
                                } else {
                                    if (!details.isNullOrEmpty()) {
                                        for (detail in details) {
                                            if (detail != null && recommend?.dramaId == detail.gzdpDrama?.id.toString()) {
                                                dramas.add(detail)
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            // Fewer dramas than ids means some lookups found no detail, so
                            // DramaUtil is given the ids and the partial list before padding.
                            if (ids.size > dramas.size) {
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                DramaUtil.instance.fetchUpDpDramaByIndex(
                                    ids,
                                    dramas
                                ) {
                                    val padded = padList(it)
                                    val centerIndex = findCurrentIndex(configRecommendList, padded)
                                    callback?.carouselDramasCallback(
                                        padded, centerIndex
                                    )
                                }
                            } else {
                                val padded = padList(dramas)
                                val centerIndex = findCurrentIndex(configRecommendList, padded)
                                callback?.carouselDramasCallback(
                                    padded, centerIndex
                                )
                            }
                        }
                    } else {
                        // Local path pads the raw recommendations the same way padList does, so
                        // [A,B,C,D] becomes [C,D,A,B,C,D,A,B].
                        val padded = arrayListOf<RecommendDrama>()
                        val size = configRecommendList.size
                        var newCenterIndex = 0
                        if (size >= 2) {
                            padded.add(configRecommendList[size - 2])
                            padded.add(configRecommendList[size - 1])
                            padded.addAll(configRecommendList)
                            padded.add(configRecommendList[0])
                            padded.add(configRecommendList[1])
                        } else {
                            padded.addAll(configRecommendList)
                        }
                        var centerIndex = 0
                        // For six or more items the center is taken only from indices 2 to size
                        // minus 3, the unpadded copies; in the example, if D is centered, index 5
                        // is chosen rather than 1. Later matches overwrite earlier ones, and no
                        // match leaves 0.
                        padded.forEach {
                            if (padded.size >= 6 && centerIndex > 1 && (centerIndex < (padded.size - 2)) && it.center == 1) {
                                newCenterIndex = centerIndex
                            } else if (padded.size < 6 && it.center == 1)
                                newCenterIndex = centerIndex
                            centerIndex++
                        }
                        callback?.carouselDramasCallback(
                            DramaUtil.instance.toDramaList(
                                sourceType,
                                padded
                            ), newCenterIndex
                        )
                    }
                }
            }
    }

    // Returns the position in the padded list of the first episode matching the centered recommendation
    private fun findCurrentIndex(
        recommends: List<RecommendDrama>,
        centerEp: List<DramaEpisodeInfo>
    ): Int {
        val realSize = recommends.size
        var dramaId = ""
        var dramaName = ""
        // Only the first recommendation with center equal to 1 supplies the keys; if none has it,
        // the keys keep their initial values.
        for (recommend in recommends) {
            if (recommend.center == 1) {
                dramaId = recommend.dramaId ?: ""
                dramaName = recommend.dramaName ?: ""
                break
            }
        }
        var index = 0
        var currentIndex = 0
        // An episode matches when its heatNum string equals the dramaId or its dramaCode equals
        // the dramaName.
        for (episode in centerEp) {
            // For lists of six or more, index must be above 1 and below realSize minus 2, where
            // realSize is the recommendation count rather than the padded length; the first
            // qualifying match wins and no match returns 0.
            if (centerEp.size >= 6) {
                if (index > 1 && (index < (realSize - 2))
                    && (episode?.heatNum.toString() == dramaId || episode?.dramaCode == dramaName)
                ) {
                    currentIndex = index
                    break
                }
            } else {
                if (episode?.heatNum.toString() == dramaId || episode?.dramaCode == dramaName) {
                    currentIndex = index
                    break
                }
            }
            index++
        }
        return currentIndex
    }

    // Puts the last two items in front and the first two at the end so the carousel can loop
    private fun padList(list: List<DramaEpisodeInfo>): List<DramaEpisodeInfo> {
        val padded = arrayListOf<DramaEpisodeInfo>()
        val realSize = list.size
        // Lists shorter than two come back unpadded, so one item stays one item and an empty list
        // stays empty.
        if (realSize >= 2) {
            padded.add(list[realSize - 2])
            padded.add(list[realSize - 1])
            padded.addAll(list)
            padded.add(list[0])
            padded.add(list[1])
        } else {
            padded.addAll(list)
        }
        return padded
    }

    override fun pause() {

    }

    override fun resume() {

    }


    override fun destroy() {
        // Clearing the view reference lets late async results fall through the safe calls instead
        // of reaching the view.
        callback = null
    }
}

package com.syvetor.drama.datacenter

import android.annotation.SuppressLint
import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.util.UserUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.AdRequest
import unnamed.AppHelper
import unnamed.DramaEpisodeInfo
import unnamed.LazyFactory
import unnamed.LazyValue
import unnamed.ServerClock
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UserConfigResponse

class DataCenter private constructor() {
    private var dramaList: List<UserConfigResponse.ViewDramaDetail>? = null
    private var baseUrl: String? = null
    private var dramaSourceType: Int? = null
    private var awardList: List<AdRequest>? = null
    private var retryCount: Int = 0
    private var currentPage: Int = 0
    private var cachedWithdrawGuide: Int = 0
    private var adConfig: UserConfigResponse.ConfigInfo? = null
    private var errorCode: Int? = null
    private var withdrawInfoList: List<UserConfigResponse.WithdrawInfo>? = null
    private var configBean: UserConfigResponse.UserStatistics? = null
    private var awardStatus: Int = 0
    private var lastUpdateTime: Long = 0

    //余额
    private var currentAward: UserConfigResponse.BalanceInfo? = null

    //会员信息
    private var carouselCache: UserConfigResponse.MemberInfo? = null

    private var retryCount2: Int = 0
    private var fastAdConfig: UserConfigResponse.AdConfig? = null

    private var pageNumber: Int = 0

    private var enabled: Boolean? = null
    private var lastFetchTime: Long = 0
    private val initialized: AtomicBoolean = AtomicBoolean()
    private val booleanListeners: CopyOnWriteArrayList<Function1<Boolean, Unit>> = CopyOnWriteArrayList<Any?>() as CopyOnWriteArrayList<Function1<Boolean, Unit>>
    private var configVersion: Long = 0
    private val loadingMore: AtomicBoolean = AtomicBoolean()
    private val listListeners: CopyOnWriteArrayList<Function1<List<AdRequest?>?, Unit?>> = CopyOnWriteArrayList<Any?>() as CopyOnWriteArrayList<Function1<List<AdRequest?>?, Unit?>>
    private var lastAppliedTime: Long = 0
    private var callbacks: CopyOnWriteArrayList<Function1<Int?, Unit?>> = CopyOnWriteArrayList()


    //请求短剧
    @SuppressLint("CheckResult")
    private fun loadItemsAsync(timeout: Long, ka: Function1<List<DramaEpisodeInfo?>?, Unit?>) {
        val dramaObs: Observable<List<DramaEpisodeInfo>> =
            Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<List<DramaEpisodeInfo>> ->
                createDramaListObservable(
                    this, timeout, emitter
                )
            })

        val itemsObs: Observable<List<DramaEpisodeInfo>> =
            Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<List<DramaEpisodeInfo>> ->
                requestAllDramaList(
                    this, timeout, emitter
                )
            })

        Observable.zip(
            dramaObs, itemsObs, createListConverter()
        ).subscribeOn(Schedulers.io())
            .subscribe({ items: List<DramaEpisodeInfo?>? -> deliverList2(ka, items) }, { e: Throwable? ->  deliverEmptyOnError(ka, e)})


    }


    private fun fetchDramaItems(
        timeout: Long, ka: Function1<List<AdRequest?>?, Unit?>
    ) {
        val cached = awardList
        if (cached != null && isCacheValid2(timeout)) {
            ThreadUtils2.runOnMainThreadSafe { deliverList(ka, cached) }
            return
        }

        if (loadingMore.compareAndSet(false, true)) {
            listListeners.add(ka)
            ComponentManager.getInstance().dramaProvider.dramas(AppHelper.getApplication()) { response ->
                // listeners are served and cleared on the main thread
                ThreadUtils2.runOnMainThreadSafe {
                    awardList = response
                    for (listener in listListeners) {
                        listener?.invoke(response)
                    }
                    listListeners.clear()
                    loadingMore.set(false)
                }
            }
        } else {
            ThreadUtils2.runOnMainThreadSafe { this.fetchCachedItems(ka) }
        }
    }

    private fun fetchCachedItems(ka: Function1<List<AdRequest?>?, Unit?>) {
        val cached = awardList
        if (cached != null && !loadingMore.get() && isCacheValid2(Long.MAX_VALUE)) {
            ThreadUtils2.runOnMainThreadSafe { dispatchList(ka, cached) }
            return
        }
        listListeners.add(ka)
    }


    private fun isCacheValid(maxAge: Long): Boolean {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (lastFetchTime > 0 && SystemClock.elapsedRealtime() - lastFetchTime <= maxAge) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            return true
        }
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        return false
    }

    private fun isCacheValid2(maxAge: Long): Boolean {
        StringDecoder.decode(byteArrayOf(
            0x57,
            0x47,
            0x40,
            0x5a,
            0x20,
            0x2d,
            0x6f,
            0x0a,
            0x0e,
            0x2b,
            0x26,
            0x29,
            0x25,
            0x31,
            0x27,
            0x6f,
            0x3a,
            0x35,
            0x2d,
            0x28
        ), byteArrayOf(
            0x59,
            0x4f,
            0x64,
            0x77,
            0x65,
            0x50,
            0x49,
            0x6f,
            0x6a,
            0x45,
            0x42,
            0x59,
            0x43,
            0x55,
            0x5d,
            0x00,
            0x1b,
            0x1a,
            0x14,
            0x0d
        ))
        StringDecoder.decode(
            byteArrayOf(0x02, 0x3f, 0x44, 0x5a),
            byteArrayOf(0x63, 0x58, 0x24, 0x2d, 0x46, 0x21, 0x78, 0x79, 0x6f)
        )
        if (lastFetchTime > 0 && SystemClock.elapsedRealtime() - lastFetchTime <= maxAge) {
            StringDecoder.decode(
                byteArrayOf(0x57, 0x47, 0x40, 0x5a, 0x20, 0x2d, 0x6f, 0x0a, 0x0e, 0x2b, 0x26, 0x29, 0x25, 0x31, 0x27),
                byteArrayOf(0x59, 0x4f, 0x64, 0x77, 0x65, 0x50, 0x49, 0x6f, 0x6a, 0x45, 0x42, 0x59, 0x43, 0x55, 0x5d)
            )
            return true
        }
        StringDecoder.decode(byteArrayOf(
            0x57,
            0x47,
            0x40,
            0x5a,
            0x20,
            0x2d,
            0x6f,
            0x0a,
            0x0e,
            0x2b,
            0x26,
            0x29,
            0x25,
            0x31,
            0x27,
            0x6f,
            0x25,
            0x44,
            0x2b,
            0x0c
        ), byteArrayOf(
            0x59,
            0x4f,
            0x64,
            0x77,
            0x65,
            0x50,
            0x49,
            0x6f,
            0x6a,
            0x45,
            0x42,
            0x59,
            0x43,
            0x55,
            0x5d,
            0x46,
            0x21,
            0x35,
            0x5b,
            0x77
        ))
        return false
    }

    companion object {
        const val DEFAULT_PAGE: Int = 1
        private const val CACHE_EXPIRE_MS = 10 * 60 * 1000L
        const val MODE_MULTI = 2
        private const val DEFAULT_TIMEOUT_MS: Long = 30_000L
        private const val MAX_TIME: Long = Long.MAX_VALUE
        private const val MIN_TIME: Long = Long.MIN_VALUE

        private val instanceHolder: LazyValue<DataCenter> = LazyFactory.lazy<DataCenter> { DataCenter() }
        @JvmStatic
        val instance: DataCenter
            get() = DataCenter.instanceHolder.getValue()

        @JvmStatic
        fun getLastUpdateTime(dataCenter: DataCenter): Long{
            return dataCenter.lastUpdateTime
        }

        @JvmStatic
        fun loadItems(dataCenter: DataCenter, timeout: Long, ka: Function1<List<DramaEpisodeInfo?>?, Unit?>) {
            return dataCenter.loadItemsAsync(timeout, ka)
        }

        @JvmStatic
        fun getDramaList(dataCenter: DataCenter): List<UserConfigResponse.ViewDramaDetail>? {
            return dataCenter.dramaList
        }

        @JvmStatic
        fun getListeners(dataCenter: DataCenter): CopyOnWriteArrayList<Function1<List<AdRequest?>?, Unit?>> {
            return dataCenter.listListeners
        }

        private fun applyConfigResponse(
            timestamp: Long,
            dataCenter: DataCenter,
            ka: Function1<Boolean?, Unit?>,
            forceUpdate: Boolean,
            jsonObject: JSONObject?
        ) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            if (timestamp != -1L && dataCenter.lastAppliedTime != -1L && timestamp < dataCenter.lastAppliedTime) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                ka?.invoke(true)
                return
            }

            var jsonString: String? = null
            if (jsonObject != null) {
                jsonString = jsonObject.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            if (jsonString == null) {
                ka?.invoke(false)
                return
            }

            val config = JSON.parseObject<UserConfigResponse?>(
                jsonString, UserConfigResponse::class.java
            )
            if (config == null) {
                ka?.invoke(false)
                return
            }

            if (forceUpdate) {
                dataCenter.adConfig = config.configInfo
            }
            if (dataCenter.dramaSourceType == null) {
                dataCenter.dramaSourceType = config.dramaSourceType
            }
            dataCenter.baseUrl = config.userMode
            dataCenter.retryCount = config.lotteryAndLevelWithdrawVersion
            dataCenter.enabled = config.newUser
            dataCenter.currentAward = config.balanceInfo
            dataCenter.currentPage = config.currMovieTicket
            dataCenter.pageNumber = config.totalMovieTicket
            dataCenter.configBean = config.userStatistics
            dataCenter.dramaList = config.viewDramaDetails
            dataCenter.withdrawInfoList = config.withdrawInfos
            dataCenter.retryCount2 = config.viewOrder
            dataCenter.carouselCache = config.memberInfo
            dataCenter.awardStatus = config.userLevel
            dataCenter.lastUpdateTime = config.userExp
            dataCenter.errorCode = config.firstUnlockAwardStatus
            if (UserUtil.newUserFlag == null) {
                UserUtil.newUserFlag = config.newUser
            }
            dataCenter.cachedWithdrawGuide = config.withdrawGuide
            dataCenter.fastAdConfig = config.fastAdConfig
            ServerClock.getInstance().setServerTime(config.currTime)
            dataCenter.sendIfDue(JSONObject(jsonString), timestamp)
            ThreadUtils2.runOnMainThread({ this.requestIndex(dataCenter) }, true)
            ka?.invoke(true)
        }

        @JvmStatic
        private fun dispatchList(ka: Function1<List<AdRequest?>?, Unit?>, list: List<AdRequest?>?) {
            ka.invoke(list)
        }

        @JvmStatic
        private fun deliverList(ka: Function1<List<AdRequest?>?, Unit?>, list: List<AdRequest?>?) {
            ka.invoke(list)
        }

        @JvmStatic
        private fun deliverList2(ka: Function1<List<DramaEpisodeInfo?>?, Unit?>, list: List<DramaEpisodeInfo?>?) {
            ka.invoke(list)
        }

        @JvmStatic
        private fun deliverEntryValue(ka: Function1<Any?, Unit>, entry: UserConfigResponse.ConfigInfo.Entry) {
            ka.invoke(entry.value)
        }

        @JvmStatic
        private fun deliverBalanceInfo(ka: Function1<UserConfigResponse.BalanceInfo, Unit>, balanceInfo: UserConfigResponse.BalanceInfo) {
            ka.invoke(balanceInfo)
        }

        @JvmStatic
        private fun notifyMessage(ka: Function1<String, Unit>?) {
            ka?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        @JvmStatic
        private fun notifyNotice(ka: Function1<String, Unit>?) {
            ka?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        @JvmStatic
        private fun notifyText(ka: Function1<String, Unit>?) {
            ka?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        @JvmStatic
        private fun onErrorResponse(ka: Function1<String?, Unit>?, e: VolleyError?) {
            ThreadUtils2.runOnMainThreadSafe { deliverErrorResponse(ka) }
        }

        @JvmStatic
        private fun onRequestError(ka: Function1<String?, Unit>, e: VolleyError?) {
            ThreadUtils2.runOnMainThreadSafe { deliverRequestError(ka) }
        }
    }
}

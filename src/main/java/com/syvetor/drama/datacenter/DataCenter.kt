/*
 * Keeps one shared copy of the drama user's index configuration, balance, movie tickets, watch
 * records and short-drama catalogue, and serves it to callers through callbacks. Most getters
 * answer from fields or from a JSON document in JsonMmkvStore, and fall back to requestIndexConfig
 * when neither has the value. Config responses fetched by requestDramaList are copied into fields
 * by applyConfigResponse. Every cache write goes through sendIfDue, which stamps lastAppliedTime,
 * so a response whose request began before the latest write is dropped. Catalogue requests zip the
 * drama SDK's list with the index result and convert the pair in createListConverter, while
 * concurrent fetches share one request through AtomicBoolean flags and callback lists drained on
 * the main thread.
 */
package com.syvetor.drama.datacenter

import android.annotation.SuppressLint
import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.web.DramaCommonWebView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AdRequest
import unnamed.AppHelper
import unnamed.AwardBean
import unnamed.DateUtil
import unnamed.DramaCategory
import unnamed.DramaConfig
import unnamed.DramaEntryParams
import unnamed.DramaEpisodeInfo
import unnamed.DramaEpisodeInfo.Episode
import unnamed.DramaIds
import unnamed.DramaRecord
import unnamed.DramaResult
import unnamed.ItemInfo
import unnamed.JsonMmkvStore
import unnamed.LazyFactory
import unnamed.LazyValue
import unnamed.LocalUsageStore
import unnamed.NumberUtils
import unnamed.RedpackData
import unnamed.ServerClock
import unnamed.StringDecoder
import unnamed.TaskExecutor
import unnamed.ThreadUtils2
import unnamed.TicketRequest
import unnamed.UserConfigResponse
import unnamed.UserConfigResponse.BalanceInfo
import unnamed.UserConfigResponse.ViewDramaDetail
import unnamed.UserProfile

class DataCenter internal constructor() {
    companion object {
        /**
         * Values for the requestType of handleIndexResponse. With REQUEST_TYPE_REFRESH the result
         * callback fires only if today's viewed-episode count differs from the previous
         * statistics, and otherwise the failure text is sent. Any other value reports the result
         * code directly.
         */
        const val REQUEST_TYPE_DEFAULT = 1
        const val REQUEST_TYPE_REFRESH = 2

        private const val DEFAULT_INTERVAL_MS = 30000L
        /**
         * Default interval for requestIndexConfig. Callers that need fresher or older data pass
         * their own value, down to MIN_TIME.
         */
        private const val CACHE_EXPIRE_MS = 10 * 60 * 1000L // 10 分钟
        private const val MAX_TIME = Long.MAX_VALUE
        /**
         * Passed as the interval to requestIndexConfig where a refresh must not be satisfied by
         * earlier data: when a membership lapses to state 0, when the cached statistics belong to
         * another day, and when operate mode is hit.
         */
        private const val MIN_TIME = Long.MIN_VALUE

        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // one singleton for every way the callers reach it; DataCenterFactory also starts the first index request
        private val instanceHolder: LazyValue<DataCenter> = LazyFactory.lazy<DataCenter>(DataCenterFactory)

        /**
         * dataCenter, instance, dcl, getInstance, get and lookupInstance all read the same
         * instanceHolder. Every caller therefore shares one DataCenter, and its fields are the
         * single in-memory copy of the index.
         */
        val dataCenter: DataCenter
            get() = instanceHolder.value

        @get:JvmName("instance")
        val instance: DataCenter
            get() = dataCenter

        val dcl: DataCenter
            get() = dataCenter

        /**
         * Exposes the companion object as a static field for Java callers.
         */
        @JvmField
        val COMPANION: Companion = this

        @JvmStatic
        fun getInstance(): DataCenter {
            return lookupInstance()
        }

        fun get(): DataCenter = dataCenter

        private fun deliverEpisodes(callback: (List<DramaEpisodeInfo>) -> Unit, list: List<DramaEpisodeInfo>) {
            callback.invoke(list)
        }

        /**
         * Sends a newly allocated empty list instead of null, so consumers can iterate without a
         * check. postListCallback uses it when the zipped request in queryDramaList fails.
         */
        private fun deliverEmptyEpisodes(callback: (List<DramaEpisodeInfo>) -> Unit) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            callback.invoke(ArrayList())
        }

        /**
         * 拉取运营模式，命中时再请求一次运营模式数据
         */
        private fun checkOperateMode(center: DataCenter) {
            // Runs on the main thread after each config response that applyConfigResponse accepts.
            // requestOperateMode is triggered only when the mode satisfies
            // isBigCashbackTryOutValue; it refetches the index and then rereads the mode. Other
            // users cost one mode lookup per accepted config.
            OperateModeUtil.getInstance().getOperateMode { mode ->
                if (OperateModeUtil.getInstance().isBigCashbackTryOutValue(mode)) {
                    center.requestOperateMode { }
                }
            }
        }

        /**
         * Feeds the Boolean half of the zip in queryDramaList. The index outcome is pushed to the
         * emitter as soon as requestIndexConfig answers, and the caller's viewType is used as the
         * interval.
         */
        private fun emitDramaDetail(center: DataCenter, interval: Long, emitter: ObservableEmitter<Boolean>) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            center.requestIndexConfig(interval) { success ->
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                emitter.onNext(success)
            }
        }

        /**
         * Handles the index data returned by reportDetail for requestDramaPurchase. When a data
         * object is present, it refreshes ticket counts, level, statistics and watch records, and
         * re-applies them to entry. When it is missing, it reports failure and takes one ticket
         * back from the in-memory count. Callbacks are posted to the main thread, while the state
         * updates run on whichever thread delivered the response.
         */
        private fun handleIndexResponse(
            center: DataCenter,
            requestType: Int,
            entry: DramaEpisodeInfo,
            onMessage: ((String) -> Unit)?,
            onResult: ((Int) -> Unit)?,
            response: JSONObject?
        ) {
            val data = response?.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (data != null) {
                // resultCode is read here but handed to onResult only later, after the statistics
                // comparison has decided whether the call counts.
                val resultCode = data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                // Both counts default to 0 when absent, so a response without them zeroes the
                // current and total movie tickets instead of keeping the old values.
                center.updateStatus(
                    data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0),
                    data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                )
                // -1 marks an absent level. syncLevel skips it, so only a real level reaches
                // saveUserState.
                center.syncLevel(data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1))
                try {
                    val statistics = JSON.parseObject(
                        data.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                        UserConfigResponse.UserStatistics::class.java
                    )
                    // configBean has to be read before saveConfig below replaces it. For a
                    // refresh, an unchanged todayViewEpisode means the view was not counted and
                    // onMessage gets the failure text, while a changed one passes resultCode to
                    // onResult. Example: previous 5 and new 6 fires onResult; previous 5 and new 5
                    // fires onMessage.
                    if (requestType == REQUEST_TYPE_REFRESH) {
                        // 刷新时与上次的统计数据比较
                        val previous = center.configBean
                        if (previous != null) {
                            if (previous.todayViewEpisode == statistics.todayViewEpisode) {
                                ThreadUtils2.runOnMainThreadSafe { notifyIndexFailed(onMessage) }
                            } else {
                                ThreadUtils2.runOnMainThreadSafe { invokeIntCallback(onResult, resultCode) }
                            }
                        }
                    } else {
                        ThreadUtils2.runOnMainThreadSafe { invokeIntCallback(onResult, resultCode) }
                    }
                    center.saveConfig(
                        statistics,
                        data.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    )
                } catch (e: Exception) {
                }
                // Runs even when parsing the statistics threw above. The watch records and the
                // entry's episode states are still refreshed from the same response.
                center.cacheDramaList(
                    JSON.parseArray(
                        data.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                        UserConfigResponse.ViewDramaDetail::class.java
                    ),
                    data.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
                center.applyDramaSettings(entry)
            } else {
                // The in-memory current ticket count drops by one, floored at 0, and is written
                // back through updateStatus: 3 becomes 2, and 0 stays 0. The total is kept as it
                // was.
                ThreadUtils2.runOnMainThreadSafe { notifyIndexFailed(onMessage) }
                val count = center.currentPage - 1
                center.updateStatus(if (count >= 0) count else 0, center.pageNumber)
            }
        }

        private fun deliverEpisodesOnError(callback: (List<DramaEpisodeInfo>) -> Unit, error: Throwable) {
            callback.invoke(ArrayList())
        }

        private fun deliverNullResult(callback: (Int?) -> Unit) {
            callback.invoke(null)
        }

        private fun notifyIndexFailed(callback: ((String) -> Unit)?) {
            if (callback != null) {
                callback.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
        /**
         * Fallback ticket count. handleResponseCount uses it when the count field is missing, and
         * every waiting callback receives it when the award-ticket request fails.
         */
        const val DEFAULT_PAGE: Int = 1
        const val MODE_MULTI = 2
        private const val DEFAULT_TIMEOUT_MS: Long = 30_000L

        @JvmStatic
        fun getLastUpdateTime(dataCenter: DataCenter): Long{
            return dataCenter.lastUpdateTime
        }

        @JvmStatic
        fun loadItems(dataCenter: DataCenter, timeout: Long, ka: (List<DramaEpisodeInfo>) -> Unit) {
            return dataCenter.loadItemsAsync(timeout, ka)
        }

        @JvmStatic
        fun getDramaList(dataCenter: DataCenter): List<UserConfigResponse.ViewDramaDetail>? {
            return dataCenter.dramaList
        }

        @JvmStatic
        fun getListeners(dataCenter: DataCenter): CopyOnWriteArrayList<(List<AdRequest>) -> Unit> {
            return dataCenter.listListeners
        }

        /**
         * Applies a user-config response from requestDramaList. timestamp is the elapsed-realtime
         * at which that request started. forceUpdate, taken from requestDramaList's requestVersion
         * flag, decides whether adConfig is replaced. On success the whole config is copied into
         * fields, persisted through sendIfDue, and ka receives true; a missing or unparsed config
         * gives false.
         */
        internal fun applyConfigResponse(
            timestamp: Long,
            dataCenter: DataCenter,
            ka: ((Boolean) -> Unit)?,
            forceUpdate: Boolean,
            jsonObject: JSONObject?
        ) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // Drops responses to requests that began before the latest local write. Example: a
            // request starts at 1000 ms and a write at 1500 ms leaves lastAppliedTime at 1500, so
            // the response is ignored, yet ka still receives true because the newer local state
            // stands. A value of -1 on either side disables the check.
            if (timestamp != -1L && dataCenter.lastAppliedTime != -1L && timestamp < dataCenter.lastAppliedTime) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                ka?.invoke(true)
                return
            }

            // optString returns an empty string for a missing key rather than null, so jsonString
            // is null only when jsonObject is null.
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

            // adConfig is replaced only on forced updates. Otherwise the previous config object
            // stays, even though the rest of the state below is refreshed from this response.
            if (forceUpdate) {
                dataCenter.adConfig = config.configInfo
            }
            // dramaSourceType keeps the first value any response set. Later responses cannot
            // switch the catalogue source while this instance lives.
            if (dataCenter.dramaSourceType == null) {
                dataCenter.dramaSourceType = config.dramaSourceType
            }
            // Field names do not match the server fields they hold. baseUrl holds userMode,
            // retryCount the lottery-and-level-withdraw version, and enabled the new-user flag.
            // currentPage and pageNumber hold the current and total tickets, and configBean the
            // statistics. retryCount2 holds viewOrder, carouselCache memberInfo, awardStatus the
            // level, lastUpdateTime the experience, and errorCode firstUnlockAwardStatus.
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
            // The persisted new-user flag is written only while it is still unset, so the first
            // config seen decides it even if later responses differ.
            if (UserUtil.getNewUserFlag() == null) {
                UserUtil.setNewUserFlag(config.newUser)
            }
            dataCenter.cachedWithdrawGuide = config.withdrawGuide
            dataCenter.fastAdConfig = config.fastAdConfig
            // Server time is synced on each accepted config. memberUserWhetherItWorks compares
            // membership expiry against this clock.
            ServerClock.getInstance().setServerTime(config.currTime)
            // The raw JSON is persisted rather than the parsed object. The same start timestamp is
            // passed, so sendIfDue applies the staleness rule again right before writing and
            // stamping lastAppliedTime.
            dataCenter.sendIfDue(JSONObject(jsonString), timestamp)
            ThreadUtils2.runOnMainThread({ this.checkOperateMode(dataCenter) }, true)
            ka?.invoke(true)
        }

        @JvmStatic
        private fun dispatchList(ka: (List<AdRequest>) -> Unit, list: List<AdRequest>) {
            ka.invoke(list)
        }

        @JvmStatic
        private fun deliverList(ka: (List<AdRequest>) -> Unit, list: List<AdRequest>) {
            ka.invoke(list)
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

        /**
         * Failures of requestDramaUrl reach its callback as null on the main thread.
         * handleEarnReceive uses the same value when no amount was added.
         */
        @JvmStatic
        private fun onErrorResponse(ka: Function1<String?, Unit>?, e: VolleyError?) {
            ThreadUtils2.runOnMainThreadSafe { ka?.invoke(null) }
        }

        private fun onRequestError(ka: Function1<String?, Unit>, e: VolleyError?) {
            ThreadUtils2.runOnMainThreadSafe { invokeWithNullArg(ka) }
        }

        /**
         * Handles the reportEvent response for adding a movie ticket. The user-data string is
         * parsed twice: as a JSONObject whose raw sections are written back to the cache, and as a
         * UserProfile for the in-memory fields. Success ends with completionCallback on the main
         * thread. An absent or empty string gives errorCallback the failure text instead.
         */
        private fun onAddMovieTicketResponse(
            dataCenter: DataCenter, dramaEpisodeInfo: DramaEpisodeInfo,
            completionCallback: ((UserProfile) -> Unit)?, errorCallback: ((String) -> Unit)?,
            response: JSONObject?
        ) {
            val userStatistics = response?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // optString yields "" for a missing key, so an empty value counts as missing
            if (!userStatistics.isNullOrEmpty()) {
                val root = JSONObject(userStatistics)
                val userProfile = JSON.parseObject(userStatistics, UserProfile::class.java)
                // Balance and ad counters are stored first, then tickets, statistics and watch
                // records. This way applyDramaSettings at the end sees the new records for
                // dramaEpisodeInfo.
                dataCenter.updateConfig(userProfile.balance, userProfile.totalBalance, userProfile.addTimes, userProfile.adTimes)
                dataCenter.updateStatus(userProfile.currMovieTicket, userProfile.totalMovieTicket)
                dataCenter.saveConfig(userProfile.userStatisticalData, root.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                dataCenter.sendArrayPayload(root.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                dataCenter.cacheDramaList(userProfile.viewDramaDetails, root.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                // taskCount takes the level stored before this response; saveUserState on the next
                // line then replaces it with the response's level.
                userProfile.taskCount = dataCenter.awardStatus
                dataCenter.saveUserState(userProfile.userExp, userProfile.userLevel)
                // Both display strings come back asynchronously through getBalanceInfo. They are
                // written into the profile's uid and token fields when they arrive.
                dataCenter.dealShowBalance(userProfile.awardBalance.toString(), { userProfile.uid = it })
                dataCenter.dealShowBalance(userProfile.balance.toString(), { userProfile.token = it })
                // skipFour is false here, so receiveFinishAwardNo on the SDK drama itself is left
                // unchanged.
                dataCenter.applyDramaSettings(dramaEpisodeInfo, false)
                // When the user mode contains the marker, the floating window is refreshed so it
                // shows the updated values.
                dataCenter.requestUserMode {
                    if (dataCenter.containsMarker(it)) {
                        DramaCommonWebView.getFloatWindow2().refresh()
                    }
                }
                ThreadUtils2.runOnMainThreadSafe {
                    completionCallback?.invoke(userProfile)
                }
            } else {
                ThreadUtils2.runOnMainThreadSafe { invokeWithMessage(errorCallback) }
            }
        }

        /**
         * Turns a null result into a new empty list, so the callback is handed a list in both
         * cases.
         */
        private fun notifyListOrEmpty(itemList: List<DramaEpisodeInfo>?, callback: (List<DramaEpisodeInfo>) -> Unit) {
            if (itemList == null) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                callback(ArrayList())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                callback(itemList)
            }
        }

        /**
         * Completes the award-ticket request started by loadAwardTicket. It reads the ticket
         * count, falling back to DEFAULT_PAGE when the field is missing, and persists it so the
         * next loadAwardTicket can answer from cache. It then drains the waiting callbacks on the
         * main thread.
         */
        internal fun handleResponseCount(dataCenter: DataCenter, dataObj: JSONObject) {
            val jsonObject = dataObj.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (jsonObject != null) {
                val tempCount = jsonObject.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), DEFAULT_PAGE)
                val jsonObject2 = JSONObject()

                jsonObject2.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                jsonObject2.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), tempCount)
                JsonMmkvStore.save(jsonObject2)

                ThreadUtils2.runOnMainThreadSafe {
                    dispatchCallbacks(dataCenter,tempCount)
                }
            }
        }

        /**
         * On failure every queued callback gets DEFAULT_PAGE, and the loading flag is released so
         * the next loadAwardTicket can try again.
         */
        private fun onRequestError(dataCenter: DataCenter, volleyError: VolleyError) {
            ThreadUtils2.runOnMainThreadSafe {
                dispatchDefaultCallbacks(dataCenter)
            }
        }

        private fun invokeWithNullArg(callback: (String?) -> Unit) {
            callback(null)
        }

        /**
         * The steps run in order: callbacks, then clear, then release of loading. addOrInvoke also
         * runs on the main thread, so no new callback can be added between the loop and clear and
         * be lost. A callback arriving after the release starts a fresh loadAwardTicket instead.
         */
        private fun dispatchCallbacks(dataCenter: DataCenter,tempCount: Int) {
            dataCenter.callbacks.forEach { it(tempCount) }
            dataCenter.callbacks.clear()
            dataCenter.loading.set(false)
        }

        private fun dispatchDefaultCallbacks(dataCenter: DataCenter) {
            dataCenter.callbacks.forEach { it(DEFAULT_PAGE) }
            dataCenter.callbacks.clear()
            dataCenter.loading.set(false)
        }

        private fun invokeWithMessage(callback: ((String) -> Unit)?) {
            callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun invokeEmptyCallback(callback: (String?) -> Unit) {
            callback(null)
        }

        private fun onFailureCallback(callback: ((String) -> Unit)?, volleyError: VolleyError) {
            ThreadUtils2.runOnMainThreadSafe {
                invokeWithMessage(callback)
            }
        }

        /**
         * Network failures of requestDramaList report false to the caller without touching any
         * state.
         */
        private fun onErrorReturnFalse(callback: (Boolean) -> Unit, volleyError: VolleyError) {
            callback.invoke(false)
        }


        /**
         * Failures of queryDramaRecords end here, and neither id callback of syncDramaRecords is
         * called.
         */
        private fun onVolleyError(e: VolleyError) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            e.toString()
        }

        const val DEFAULT_VALUE = 2

        private fun notifyEmptyCallback(ka: Function1<Any?, Unit>?) {
            ka?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun onRequestError2(ka: (RedpackData?) -> Unit, e: VolleyError) {
            ThreadUtils2.runOnMainThreadSafe {
                ka(null)
            }
        }

        private fun notifyEmptyResult(ka: Function1<Any?, Unit>?) {
            ka?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun deliverList2(ka: (List<DramaEpisodeInfo>) -> Unit, dramaList: List<DramaEpisodeInfo>?) {
            if (dramaList == null) {
                ka.invoke(ArrayList())
            } else {
                ka.invoke(dramaList)
            }
        }

        /**
         * Parses the red-pack section of the fetchConfig response. A parse exception is swallowed
         * and, like a missing object, reaches ka as null on the main thread. The early return
         * prevents ka from being called twice.
         */
        private fun parseAndDeliver(center: DataCenter, ka: (RedpackData?) -> Unit, json: JSONObject?) {
            if (json != null) {
                val text = json.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                try {
                    val redpackData = JSON.parseObject(text, RedpackData::class.java)
                    ThreadUtils2.runOnMainThreadSafe {
                        center.dispatchResult(ka, redpackData)
                    }
                    return
                } catch (e: Exception) {
                }
            }
            // Missing or unparsable data
            ThreadUtils2.runOnMainThreadSafe {
                ka(null)
            }
        }
        private const val CACHE_DURATION_SHORT = 30000L
        const val USER_TYPE_NORMAL = 1
        private const val CACHE_DURATION_FOREVER = Long.MAX_VALUE
        const val USER_TYPE_SPECIAL = 2
        private const val CACHE_DURATION_NONE = Long.MIN_VALUE
        private const val CACHE_DURATION_LONG = 600000L
        private val LOG_TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private fun invokeIntCallback(callback: ((Int) -> Unit)?, value: Int) {
            if (callback != null) {
                callback.invoke(value)
            }
        }

        const val TYPE_SINGLE = 1

        private fun lookupInstance(): DataCenter {
            return instanceHolder.value
        }

    }

    /**
     * Watch records from the last index or ticket response, in server order. applyDramaSettings,
     * resolveEpisodeIndex and requestDramaDetailKS match entries by dramaId, and
     * requestNewestDramaId treats index 0 as the newest.
     */
    internal var dramaList: MutableList<UserConfigResponse.ViewDramaDetail>? = null
    private var cachedString: String? = null
    private var pendingIndex: Int? = null
    private var episodeList: List<DramaEpisodeInfo>? = null
    private var currentEntry: DramaEntryParams? = null
    private var refreshCount = 0
    private var memberLevel = 0
    private var adRequest: AdRequest? = null
    private var popupShown = false
    private var pendingMode: Int? = null
    private var unlockCount = 0
    private var lastDramaId = 0L
    private var watchCount = 0
    private var lastEntry: DramaEntryParams? = null
    private var operateMode: Boolean? = null

    /**
     * A store entry is written as soon as the singleton is built. This runs before any property
     * declared below this block is initialised, so the block must not read those fields.
     */
    init {
        val json = JSONObject()
        json.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        JsonMmkvStore.save(json)
    }

    /**
     * isCacheValid measures age from dramaListRequestTime. -1 means never set, which isCacheValid
     * treats as expired for any maxAge.
     */
    internal var dramaListRequestTime = -1L
    internal val dramaListRequesting = AtomicBoolean(false)
    internal val dramaListCallbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private var episodeRequestTime = -1L
    private val episodeRequesting = AtomicBoolean(false)
    private val episodeCallbacks = CopyOnWriteArrayList<(List<DramaEpisodeInfo>) -> Unit>()
    /**
     * Single-flight state for requestOperateMode. The busy flag admits one forced index refresh at
     * a time, and the callback list collects everyone who asked meanwhile.
     */
    private var operateModeRequestTime = -1L
    private var operateModeRequesting = AtomicBoolean(false)
    private var operateModeCallbacks = CopyOnWriteArrayList<(Int) -> Unit>()

    private fun refreshUserData(interval: Long, callback: (Boolean) -> Unit) {
        requestIndexConfig(interval, callback)
    }

    /**
     * 用新的短剧详情替换列表和本地缓存中的同一条目
     */
    private fun updateDramaDetail(detail: UserConfigResponse.ViewDramaDetail?, json: JSONObject?) {
        // First swaps the matching watch record in memory by dramaId. Then it searches the cached
        // array for the element whose key field equals json's and replaces it, writing back only
        // when such an element exists. A drama absent from a list is not added to it.
        if (detail != null) {
            val index = dramaList?.indexOfFirst { detail.dramaId == it.dramaId } ?: -1
            if (index != -1) {
                dramaList?.set(index, detail)
            }
            if (json != null) {
                val query = JSONObject()
                query.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                val cached = JsonMmkvStore.load(query)
                if (cached != null) {
                    try {
                        val cachedJson = JSONObject(cached)
                        val array = cachedJson.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        var arrayIndex = -1
                        if (array != null) {
                            for (i in 0 until array.length()) {
                                if (json.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ==
                                    array.getJSONObject(i)
                                        .optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                ) {
                                    arrayIndex = i
                                    break
                                }
                            }
                        }
                        if (arrayIndex != -1) {
                            array?.put(arrayIndex, json)
                            cachedJson.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), array)
                            sendIfDue(cachedJson)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Returns a copy made by DramaEntryParams.copyOf, so changes by the caller do not reach the
     * entries list. Matching compares the string form of tubeId with id.
     */
    private fun findEntry(id: String, entries: List<DramaEntryParams>): DramaEntryParams? {
        for (entry in entries) {
            if (entry.tubeId.toString() == id) {
                return DramaEntryParams.copyOf(entry)
            }
        }
        return null
    }

    /**
     * requestVersion is forwarded to reportFlag and also becomes applyConfigResponse's
     * forceUpdate, so only such requests replace adConfig.
     */
    internal fun requestDramaList(requestVersion: Boolean, callback: (Boolean) -> Unit) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Captured before the request goes out, so applyConfigResponse can tell whether a local
        // write happened while the request was in flight.
        val startTime = SystemClock.elapsedRealtime()
        DramaNetModel.getDramaNetModel().reportFlag(
            requestVersion,
            { response -> applyConfigResponse(startTime, this, callback, requestVersion, response) },
            { error -> onErrorReturnFalse(callback, error) }
        )
    }
    /**
     * Holds the server's userMode string. containsMarker on it picks the formula in
     * calculateBalance and resolveValue, and decides whether the floating window refreshes after
     * awards.
     */
    private var baseUrl: String? = null
    private var dramaSourceType: Int? = null
    private var awardList: List<AdRequest>? = null
    /**
     * Holds the lottery-and-level-withdraw version. getLotteryAndLevelWithdrawVersion treats 0 as
     * not yet known and asks the server.
     */
    internal var retryCount: Int = 0
    /**
     * currentPage and pageNumber hold the current and total movie-ticket counts. updateStatus
     * keeps them in step with the cached document.
     */
    internal var currentPage: Int = 0
    /**
     * withdrawGuide from the index. getWithdrawGuide treats 0 as not yet known in memory.
     */
    internal var cachedWithdrawGuide: Int = 0
    /**
     * Server ConfigInfo. Many getters test it for null to decide whether the index has been loaded
     * at all.
     */
    internal var adConfig: UserConfigResponse.ConfigInfo? = null
    private var errorCode: Int? = null
    internal var withdrawInfoList: List<UserConfigResponse.WithdrawInfo>? = null
    /**
     * Last user statistics. handleIndexResponse compares todayViewEpisode against it before
     * saveConfig replaces it.
     */
    private var configBean: UserConfigResponse.UserStatistics? = null
    /**
     * awardStatus holds the user level and lastUpdateTime the experience points. saveUserState and
     * getUserExpAndLevel keep both in step with the cache.
     */
    internal var awardStatus: Int = 0
    internal var lastUpdateTime: Long = 0

    //余额
    private var currentAward: UserConfigResponse.BalanceInfo? = null

    //会员信息
    internal var carouselCache: UserConfigResponse.MemberInfo? = null

    /**
     * Holds the user's viewOrder from the index. resolveEpisodeIndex returns it plus one for a
     * drama that has no order of its own.
     */
    private var retryCount2: Int = 0
    private var fastAdConfig: UserConfigResponse.AdConfig? = null

    internal var pageNumber: Int = 0

    /**
     * New-user flag. null means unknown, which makes requestIsNewUser ask the server.
     */
    private var enabled: Boolean? = null
    /**
     * Elapsed realtime of the last drama-SDK list fetch. 0 means never, which isCacheValid2 treats
     * as expired.
     */
    private var lastFetchTime: Long = 0
    private val initialized: AtomicBoolean = AtomicBoolean()
    private val booleanListeners: CopyOnWriteArrayList<Function1<Boolean, Unit>> = CopyOnWriteArrayList<Any?>() as CopyOnWriteArrayList<Function1<Boolean, Unit>>
    private var configVersion: Long = 0
    /**
     * Set while a drama-SDK list fetch is in flight. Callers arriving meanwhile wait in
     * listListeners.
     */
    private val loadingMore: AtomicBoolean = AtomicBoolean()
    /**
     * Elapsed realtime of the latest cache write by sendIfDue. It starts at 0, so before any write
     * no response is judged stale.
     */
    private var lastAppliedTime: Long = 0

    //请求短剧
    @SuppressLint("CheckResult")
    private fun loadItemsAsync(timeout: Long, ka: (List<DramaEpisodeInfo>) -> Unit) {
        // Zips two one-shot sources. The first is the drama-SDK list through fetchDramaItems,
        // reused if fetched within timeout ms; the second is the outcome of the index request.
        // createListConverter turns the pair into DramaEpisodeInfo objects, or an empty list when
        // the index failed. Errors also reach ka as an empty list.
        val dramaObs: Observable<List<AdRequest>> =
            Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<List<AdRequest>> ->
                subscribeAllDramaList(
                    this, timeout, emitter
                )
            })

        val itemsObs: Observable<Boolean> =
            Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<Boolean> ->
                createAllDramaListRequest(
                    timeout, emitter
                )
            })

        // subscribeOn only moves the subscription to an io thread. The zipped value is produced on
        // whichever thread emits last, the TaskExecutor thread or the main thread, and ka runs
        // there.
        Observable.zip(
            dramaObs, itemsObs, createListConverter()
        ).subscribeOn(Schedulers.io())
            .subscribe({ items: List<DramaEpisodeInfo> -> deliverList2(ka, items) }, { e: Throwable ->  deliverEpisodesOnError(ka, e)})

    }

    /**
     * Answers from awardList when it was fetched within timeout ms. Otherwise the first caller to
     * win loadingMore starts the SDK request and registers as a listener. Callers arriving while
     * it runs are routed through fetchCachedItems on the main thread.
     */
    private fun fetchDramaItems(
        timeout: Long, ka: (List<AdRequest>) -> Unit
    ) {
        val cached = awardList
        // isCacheValid2 also requires lastFetchTime above 0, so a list that was never fetched
        // counts as expired whatever timeout is.
        if (cached != null && isCacheValid2(timeout)) {
            ThreadUtils2.runOnMainThreadSafe { deliverList(ka, cached) }
            return
        }

        if (loadingMore.compareAndSet(false, true)) {
            listListeners.add(ka)
            ComponentManager.getInstance().dramaProvider.dramas(AppHelper.getApplication()) { response ->
                // listeners are served and cleared on the main thread
                ThreadUtils2.runOnMainThreadSafe {
                    // The list and its time are stored before the listeners run. Clearing and
                    // releasing loadingMore happen on the same main thread that fetchCachedItems
                    // uses, so no listener can be added in between and missed.
                    awardList = response
                    lastFetchTime = SystemClock.elapsedRealtime()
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

    /**
     * Runs on the main thread. If no fetch is running and a list exists, it is handed out whatever
     * its age, since maxAge is Long.MAX_VALUE. Otherwise ka joins listListeners and is served when
     * a fetch completes.
     */
    private fun fetchCachedItems(ka: (List<AdRequest>) -> Unit) {
        val cached = awardList
        if (cached != null && !loadingMore.get() && isCacheValid2(Long.MAX_VALUE)) {
            ThreadUtils2.runOnMainThreadSafe { dispatchList(ka, cached) }
            return
        }
        listListeners.add(ka)
    }

    /**
     * True only when dramaListRequestTime is set and at most maxAge ms old on the elapsed-realtime
     * clock, which does not follow wall-clock changes. Example: set at 5000, now 30000, maxAge
     * 30000 gives an age of 25000, which passes.
     */
    internal fun isCacheValid(maxAge: Long): Boolean {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (dramaListRequestTime > 0 && SystemClock.elapsedRealtime() - dramaListRequestTime <= maxAge) {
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
        // Same rule as isCacheValid, applied to the SDK list: it must have been fetched, and no
        // longer ago than maxAge ms.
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

    /**
     * Callers waiting on the award-ticket request of loadAwardTicket. dispatchCallbacks or
     * dispatchDefaultCallbacks drains them.
     */
    private val callbacks = CopyOnWriteArrayList<(Int) -> Unit>()

    private var statusFlag: Boolean? = null

    private var currentItem: DramaEpisodeInfo? = null

    private var adConfig2: DramaEntryParams?=null

    /**
     * Writes data into the store and stamps lastAppliedTime. priority is the start time of the
     * request that produced data; -1, the default for local edits, always writes. Every local edit
     * moves the stamp forward, so a server response to a request started earlier is dropped
     * instead of overwriting the edit.
     */
    fun sendIfDue(data: JSONObject, priority: Long = -1) {
        // Example: with lastAppliedTime 2000, priority 1800 skips the write, while priority 2100
        // writes and moves the stamp to now.
        if (priority != -1L && priority < lastAppliedTime) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), data)

            lastAppliedTime = SystemClock.elapsedRealtime()
            JsonMmkvStore.save(jsonObject)
        }
    }

    /**
     * Replaces one array section of the cached index document with arr and writes it back. Nothing
     * happens if arr is null, or if the document is absent or fails to parse.
     */
    private fun sendArrayPayload(arr: JSONArray?) {
        if (arr != null) {
            val jsonObj = JSONObject()
            jsonObj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val cache = JsonMmkvStore.load(jsonObj)
            if (cache != null) {
                try {
                    val root = JSONObject(cache)
                    root.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), arr)
                    sendIfDue(root)
                } catch (e: Exception) {
                    // ignore
                }
            }
        }
    }

    /**
     * Waiters for the drama-SDK list fetch. Apart from the first add in fetchDramaItems, it is
     * touched only on the main thread.
     */
    private val listListeners: CopyOnWriteArrayList<(List<AdRequest>) -> Unit> = CopyOnWriteArrayList()

    private var withdrawConfig:List<UserConfigResponse.BalanceInfo.WithdrawConfig>?=null
    private var resultCode: Int? = null

    /**
     * Single-flight flag for the award-ticket request. The caller that wins compareAndSet in
     * loadAwardTicket sets it, and it is cleared after the callbacks are drained.
     */
    private var loading = AtomicBoolean(false)

    // Parses the cached id lists and hands each non-null one to its callback.
    private fun dispatchDramaIds(ka: (List<String>) -> Unit, ka1: (List<String>) -> Unit, result: JSONObject?) {
        result?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.let { json ->
            JSON.parseObject(json, DramaIds::class.java)?.let { ids ->
                ids.firstIds?.let { ka(it) }
                ids.secondIds?.let { ka1(it) }
            }
        }
    }

    /**
     * Handles the reportStats response. It stores any new balance, then converts the added amount
     * into a display string through the current BalanceInfo, on the main thread.
     */
    private fun handleEarnReceive(dataCenter: DataCenter, callback: (String?) -> Unit, result: JSONObject) {
        result.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.let { data ->
            data.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1.0)
            // optDouble without a fallback gives NaN when the field is missing. NaN later makes
            // callback receive null instead of an amount.
            val addBalance = data.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // -1.0 marks an absent balance. Any other value goes to the in-memory BalanceInfo and
            // the cached document through updateConfig.
            val balance = data.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1.0)
            if (balance != -1.0) {
                dataCenter.updateConfig(balance, null, null, null)
            }
            dataCenter.run {
                // getBalanceInfo reloads BalanceInfo from the cache that updateConfig has just
                // written. calculateBalance then converts the added amount; for example, 0.5 is
                // passed as the string 0.5.
                getBalanceInfo { info ->
                    ThreadUtils2.runOnMainThreadSafe {
                        if (addBalance.isNaN()) {
                            callback(null)
                        } else {
                            callback(calculateBalance(info, addBalance.toString()))
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the withdraw list in memory whenever list is non-null. The cached section is
     * rewritten only when array is also given and the cached document exists and parses.
     */
    private fun updateWithdrawList(list: List<UserConfigResponse.WithdrawInfo>?, array: JSONArray?) {
        if (list != null) {
            withdrawInfoList = list
            if (array != null) {
                val request = JSONObject()
                request.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                val cached = JsonMmkvStore.load(request)
                if (cached != null) {
                    try {
                        val data = JSONObject(cached)
                        data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), array)
                        sendIfDue(data)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private fun postListCallback(ka: (List<DramaEpisodeInfo>) -> Unit, list: List<DramaEpisodeInfo>?) {
        ThreadUtils2.runOnMainThreadSafe {
            notifyListOrEmpty(list, ka)
        }
    }
    /**
     * Called on the main thread when loadAwardTicket found a request already running. If it is
     * still running, ka is queued for dispatchCallbacks. If it finished meanwhile, loadAwardTicket
     * runs again and can answer from the count just cached.
     */
    private fun addOrInvoke(ka: ((Int) -> Unit)?, dataCenter: DataCenter) {
        if (ka != null) {
            if (dataCenter.loading.get()) {
                dataCenter.callbacks.add(ka)
            } else {
                dataCenter.loadAwardTicket(ka)
            }
        }
    }
    private fun dispatchInt(ka: (Int) -> Unit, integer: Int) {
        ka(integer)
    }

    private fun invokeEmpty(ka: ((String) -> Unit)?) {
        if (ka != null) {
            ka(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    private fun dispatchResult(ka: (RedpackData) -> Unit, l1l1ii: RedpackData) {
        ka(l1l1ii)
    }

    private fun postListCallback(ka: (List<DramaEpisodeInfo>) -> Unit, th: Throwable) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ThreadUtils2.runOnMainThreadSafe { deliverEmptyEpisodes(ka) }
    }

    /**
     * Ids that do not parse as Long are skipped, so the SDK is asked only about numeric ones. A
     * null SDK reply becomes an empty list, so the zip in queryDramaList still receives a value.
     */
    private fun subscribeDramaDetail(ids: List<String>, emitter: ObservableEmitter<List<AdRequest>>) {
        val idList = ArrayList<Long>()
        for (id in ids) {
            try {
                idList.add(id.toLong())
            } catch (e: Exception) {
            }
        }
        ComponentManager.getInstance().getDramaProvider()
            .requestDramaDetail(AppHelper.getApplication(), idList) { list: List<AdRequest>? ->
                if (list == null) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    emitter.onNext(ArrayList())
                } else {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    emitter.onNext(list)
                }
            }
    }

    /**
     * The list is re-emitted from a TaskExecutor thread instead of the main thread on which
     * fetchDramaItems delivers it.
     */
    private fun subscribeAllDramaList(dataCenter: DataCenter, time: Long, emitter: ObservableEmitter<List<AdRequest>>) {
        dataCenter.fetchDramaItems(time) { list ->
            TaskExecutor.getInstance().execute {
                emitter.onNext(list)
            }
        }
    }

    /**
     * Switches the user's withdraw tier. It sets configId, copies the cashback and withdraw ratios
     * of the tier with the same configId (the last match wins), and writes the whole currentAward
     * into the cached document. -1 changes nothing, and neither does a missing currentAward or
     * userWithdrawInfo.
     */
    private fun updateWithdrawConfig(withdrawLevel: Int) {
        if (withdrawLevel != -1) {
            currentAward?.let {
                it.userWithdrawInfo?.let { uw ->
                    uw.configId = withdrawLevel
                    it.withdrawBalanceRatioConfigs?.forEachIndexed { _, ratio ->
                        if (ratio != null && withdrawLevel == ratio.configId) {
                            uw.cashbackRatio = ratio.cashbackRatio
                            uw.withdrawRatio = ratio.withdrawRatio
                        }
                    }
                    val query = JSONObject()
                    query.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    val mmkv = JsonMmkvStore.load(query)
                    mmkv?.let { mk ->
                        try {
                            val json = JSONObject(mk)
                            json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), JSONObject(JSON.toJSONString(currentAward)))
                            sendIfDue(json)
                        } catch (e: Exception) {
                            return@let
                        }
                    }
                }
            }
        }
    }

    /**
     * 计算价格
     * @param balanceInfo 当前用户存储的拆红包数和计算后的余额
     * @param amount 总价
     */
    internal fun calculateBalance(balanceInfo: BalanceInfo, amount: String): String {
        var awardBalance = amount
        // Chooses the formula by the user mode in baseUrl: the first branch applies the
        // withdraw-tier ratios, the second the cashback rate and ad-count multipliers. With no
        // baseUrl, or a mode matching neither, amount is only formatted. The same happens when the
        // first branch finds no tier equal to the user's configId, because the else-if is then not
        // evaluated.
        baseUrl?.let {
            if (it.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) || it.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                val configId = balanceInfo.userWithdrawInfo?.configId
                configId?.let { id ->
                    val configId = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + id
                    var item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + amount
                    balanceInfo.withdrawBalanceRatioConfigs?.let { list ->
                        list.forEach { ratioItem ->
                            ratioItem?.let { ratio ->
                                if (ratio.configId == id) {
                                    item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ratio
                                    // Percent values become fractions: a cashbackRatio of 50 gives
                                    // a multiplier of about 0.5, and a withdrawRatio of 25 about
                                    // 0.25. BigDecimal(0.01) is built from a double, so these
                                    // products carry a tiny binary tail that the four-place
                                    // rounding below absorbs.
                                    val multiply = BigDecimal(ratio.cashbackRatio).multiply(BigDecimal(0.01))
                                    val ratioValue = BigDecimal(ratio.withdrawRatio).multiply(BigDecimal(0.01))
                                    item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + multiply
                                    item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ratioValue
                                    // Raises amount to a floor: when amount is not greater than
                                    // balanceBase divided by a fixed string constant, that
                                    // quotient is used instead.
                                    adConfig?.let { infoConfig ->
                                        val divide = NumberUtils.divideStringsDefault(infoConfig.balanceBase, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                        if (!NumberUtils.isGreaterThan(amount, divide)) {
                                            awardBalance = divide
                                        }
                                    }
                                    item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + awardBalance
                                    // Worked example: amount 2, above the floor, cashback 0.5 and
                                    // withdraw 0.25. 2 × 0.5 gives 1.0000 at four places, which
                                    // stays 1.0000 if under the cap. Then 1.0000 / 0.25 gives
                                    // 4.0000, which formatNumericString returns.
                                    var decimal = BigDecimal(awardBalance).multiply(multiply).setScale(4, RoundingMode.HALF_UP).toString()
                                    item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + decimal
                                    // The cap applies to the cashback amount before the division,
                                    // not to the final divided value.
                                    adConfig?.let { cfg ->
                                        if (NumberUtils.isGreaterThan(decimal, cfg.maxBalanceAward)) {
                                            decimal = cfg.maxBalanceAward
                                        }
                                    }
                                    item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + decimal
                                    val item2 = BigDecimal(decimal).divide(ratioValue, 4, RoundingMode.HALF_UP).toString()
                                    item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item2
                                    return NumberUtils.formatNumericString(item2)
                                }
                            }
                        }
                    }
                }
            } else if (containsMarker(baseUrl)) {
                // Second formula: amount × cashbackRate percent, then the first rule in
                // adTimesRedpackRateReverses reached by the next ad (adTimes + 1) multiplies by
                // redpackRate and by a constant through multiplyBig. any stops at that rule.
                // Example: amount 1 at rate 80 gives 0.8000. With adTimes 2 and rules needing 5
                // then 3, the first fails (3 < 5) and the second matches (3 ≥ 3). A redpackRate of
                // 2 then gives 1.6000 before multiplyBig.
                var item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + baseUrl
                item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + amount
                val ratio = BigDecimal(balanceInfo.cashbackRate).multiply(BigDecimal(0.01))
                item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ratio
                var multiply = BigDecimal(amount).multiply(ratio).setScale(4, RoundingMode.HALF_UP).toString()
                item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + multiply
                // 使用第一条广告次数已满足的红包倍率
                balanceInfo.adTimesRedpackRateReverses?.let { list ->
                    list.any { rule ->
                        if (balanceInfo.adTimes + 1 >= rule.adTimes) {
                            val ratioValue = BigDecimal(rule.redpackRate)
                            item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ratioValue
                            val decimal2 = BigDecimal(multiply).multiply(ratioValue).setScale(4, RoundingMode.HALF_UP).toString()
                            item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + decimal2
                            multiply = NumberUtils.multiplyBig(decimal2, StringDecoder.decode(byteArrayOf(), byteArrayOf())).toString()
                            item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + multiply
                            item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + multiply
                            true
                        } else false
                    }
                }
                return NumberUtils.formatNumericString(multiply)
            }
        }
        return NumberUtils.formatNumericString(amount)
    }

    private var maxTimes: Int? = null

    private var categoryList: List<DramaCategory>? = null

    private var progress = 0

    private var awardTimes: Int? = null

    private var userConfig: DramaConfig.UserConfig? = null

    private var currentStage = 0

    private var lastRequestTime = 0L

    private var urlConfig: DramaConfig.UrlConfig? = null

    private var taskConfig: DramaConfig.TaskConfig? = null

    private var rewardConfig: DramaConfig.RewardConfig? = null

    private var totalCount = 0

    private val isRequesting = AtomicBoolean(false)

    private val isInitialized = AtomicBoolean(false)

    /**
     * 领取奖励接口成功返回：解析奖励数据，更新奖励信息并格式化金额后回调
     */
    private fun onReceiveAwardResponse(
        successCallback: (AwardBean) -> Unit,
        failCallback: ((String) -> Unit)?,
        response: JSONObject?
    ) {
        // optString returns an empty string for a missing key, so data is null only when response
        // itself is null.
        val data: String? = response?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (data != null) {
            val receiveAwardBean = JSON.parseObject(data, AwardBean::class.java)
            // totalCoin, totalCash, awardTimes and maxTimes fill updateConfig's balance,
            // second-value, ad-times and rate parameters, in that order.
            updateConfig(
                receiveAwardBean.totalCoin,
                receiveAwardBean.totalCash,
                receiveAwardBean.awardTimes,
                receiveAwardBean.maxTimes
            )
            // stage takes the user level already held in awardStatus, not a value from this
            // response.
            receiveAwardBean.stage = awardStatus
            // The two conversions are chained: awardCoinText is filled first, then totalCoin is
            // converted and successCallback fires. The bean handed out therefore already carries
            // its text.
            dealShowBalance(receiveAwardBean.awardCoin.toString()) { text ->
                receiveAwardBean.awardCoinText = text
                dealShowBalance(receiveAwardBean.totalCoin.toString()) {
                    successCallback(receiveAwardBean)
                }
            }
            requestUserMode { status ->
                if (containsMarker(status)) {
                    DramaCommonWebView.getFloatWindow2().refresh()
                }
            }
        } else {
            ThreadUtils2.runOnMainThreadSafe { callbackErrorMessage(failCallback) }
        }
    }

    private fun callbackErrorMessage(callback: ((String) -> Unit)?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun onReceiveAwardError(failCallback: ((String) -> Unit)?, error: VolleyError) {
        ThreadUtils2.runOnMainThreadSafe { callbackErrorMessage(failCallback) }
    }

    /**
     * 按 Tab 过滤剧目（排除已有的剧目），再把配置了固定位置的剧目插入到对应位置
     */
    internal fun buildList(
        excludeIds: List<String>,
        tabIndex: Int,
        category: String,
        fixedDramas: List<UserConfigResponse.ConfigInfo.DramaTypeConfig.SpecialIdxConfig?>?,
        allDramas: List<DramaEpisodeInfo>
    ): List<DramaEpisodeInfo> {
        // Builds one tab from allDramas. Tab 0 keeps everything, while other tabs keep items whose
        // SDK type equals category; both drop excludeIds. Result entries are copies, but tabIndex
        // is also written on the originals. Items named in fixedDramas are then pulled out and
        // reinserted at their configured positions.
        val result = ArrayList<DramaEpisodeInfo>()
        if (tabIndex == 0) {
            for (item in allDramas) {
                item.tabIndex = tabIndex
                if (!excludeIds.contains(item.gzdpDrama.id.toString())) {
                    val copy = DramaEpisodeInfo.copyOf(item)
                    result.add(copy)
                }
            }
        } else {
            for (item in allDramas) {
                item.tabIndex = tabIndex
                if (item.gzdpDrama.type == category && !excludeIds.contains(item.gzdpDrama.id.toString())) {
                    val copy = DramaEpisodeInfo.copyOf(item)
                    result.add(copy)
                }
            }
        }
        val fixedItems = ArrayList<DramaEpisodeInfo>()
        val positionMap = HashMap<Int, DramaEpisodeInfo>()
        // positionMap is keyed by position, so each position holds one item. The items removed
        // below are the ones matched by id.
        result.forEachIndexed { _, item ->
            fixedDramas?.forEachIndexed { _, fixed ->
                if (fixed != null && fixed.id == item.gzdpDrama.id.toString()) {
                    fixedItems.add(item)
                    positionMap[fixed.idx] = item
                }
            }
        }
        result.removeAll(fixedItems)
        val positions = sortedSetOf<Int>()
        positions.addAll(positionMap.keys)
        // Positions are applied in ascending order, so each insert only shifts items after it. A
        // position p inside the list goes in at index p - 1, treating positions as 1-based, and a
        // position at or past the end appends. Example: five remaining items with positions 2 and
        // 9: the first item goes to index 1 and the second to the end, giving seven items.
        for (position in positions) {
            val item = positionMap[position]
            if (item != null) {
                if (result.size > position) {
                    if (position > 0) {
                        result.add(position - 1, item)
                    }
                    continue
                }
                result.add(item)
            }
        }
        return result
    }

    private fun requestIndexNeedConfig(time: Long, callback: (Boolean) -> Unit) {
        requestIndexConfig(time) { success ->
            callback(success)
        }
    }

    private fun notifyDramaList(callback: (List<DramaEpisodeInfo>) -> Unit, list: List<DramaEpisodeInfo>) {
        callback(list)
    }

    /**
     * Linear search by the string form of the SDK drama id. It returns the item itself, not a copy
     * as findEntry does.
     */
    internal fun findDramaById(id: String, list: List<DramaEpisodeInfo>): DramaEpisodeInfo? {
        for (item in list) {
            if (item.gzdpDrama.id.toString() == id) {
                return item
            }
        }
        return null
    }

    @Throws(JSONException::class)
    private fun saveConfig(config: UserConfigResponse.UserStatistics?, data: JSONObject?) {
        // Null statistics change nothing. Otherwise configBean is replaced at once, while the
        // cache is updated only when both the cached document and the raw data section exist.
        if (config != null) {
            this.configBean = config
            val params = JSONObject()
            params.put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            val body: String? = JsonMmkvStore.load(params)
            if (body != null && data != null) {
                try {
                    val request = JSONObject(body)
                    request.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), data)
                    sendIfDue(request)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * 请求失败：回调错误信息，并把进度回退一格（最小为 0）
     */
    private fun onRequestError(callback: ((String) -> Unit)?, error: VolleyError) {
        ThreadUtils2.runOnMainThreadSafe { callbackErrorMessage(callback) }
        val count = currentPage - 1
        updateStatus(if (count < 0) 0 else count, pageNumber)
    }

    private fun notifyCount(callback: ((Int) -> Unit)?, count: Int) {
        callback?.invoke(count)
    }

    private fun notifyDramaItem(callback: (DramaEpisodeInfo) -> Unit, item: DramaEpisodeInfo) {
        callback(item)
    }

    /**
     * Supplies the Boolean half of loadItemsAsync's zip. The result is emitted from the main
     * thread.
     */
    private fun createAllDramaListRequest(time: Long, emitter: ObservableEmitter<Boolean>) {
        requestIndexNeedConfig(time) { success ->
            ThreadUtils2.runOnMainThreadSafe { emitter.onNext(success) }
        }
    }

    private fun notifyDramaResult(callback: ((DramaResult) -> Unit)?, result: DramaResult) {
        callback?.invoke(result)
    }

    // When the base URL contains the marker, the value is divided by the ratio configured for the user's withdraw config
    internal fun resolveValue(balanceInfo: UserConfigResponse.BalanceInfo, value: String): String =
        if (baseUrl != null && baseUrl!!.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            val cid = balanceInfo.userWithdrawInfo?.configId
            if (cid == null) {
                NumberUtils.formatNumericString(value)
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cid
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + value
                val withdrawCfg = balanceInfo.withdrawBalanceRatioConfigs?.find { it?.configId == cid }
                if (withdrawCfg != null) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + withdrawCfg
                    // Example: withdrawRatio 50 turns into a ratio near 0.5, and a value of 3 is
                    // divided to 6.0000 at four places before formatting. Without a configId or a
                    // matching tier the value is only formatted.
                    val ratio = BigDecimal(withdrawCfg.withdrawRatio).multiply(BigDecimal(0.01)).toString()
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ratio
                    val calc = NumberUtils.divideStrings(value, ratio, 4).toString()
                    val result = NumberUtils.formatNumericString(calc)
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + calc
                    result
                } else {
                    NumberUtils.formatNumericString(value)
                }
            }
        } else {
            NumberUtils.formatNumericString(value)
        }

    /**
     * Updates balance and ad counters in the balance section of the cached document. Only
     * balanceValue reaches the in-memory BalanceInfo, together with a showBalance recomputed by
     * resolveValue. addTimes and adRedpackRate go to the cache only, where getBalanceInfo picks
     * them up on its next reload.
     */
    private fun updateConfig(
        balanceValue: Double?,
        secondValue: Double?,
        addTimes: Int?,
        adRedpackRate: Int?
    ) {
        val query = JSONObject().apply { put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ) }
        val stored = JsonMmkvStore.load(query)
        // A missing or empty document leaves root null, and nothing is written.
        val root = if (stored.isNullOrEmpty()) null else JSONObject(stored)
        val section = root?.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // With currentAward null the section is not edited, but an existing document is still
        // rewritten, which moves lastAppliedTime forward.
        currentAward?.apply {
            balanceValue?.also {
                this.balance = it
                section?.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), this.balance)
                this.showBalance = this@DataCenter.resolveValue(this, it.toString())
                section?.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), this.showBalance)

            }
            addTimes?.also {
                section?.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), addTimes)
            }
            adRedpackRate?.also {
                section?.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adRedpackRate)
            }
        }
        root?.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), section)
        root?.let { this.sendIfDue(it) }
    }

    private fun createListConverter() =
        object : BiFunction<List<AdRequest>, Boolean, List<DramaEpisodeInfo>> {
            override fun apply(
                list: List<AdRequest>,
                b: Boolean
            ): List<DramaEpisodeInfo> =
                if (b) {
                    // When the index request failed, the SDK list is discarded and an empty list
                    // is returned.
                    val episodes = ArrayList<DramaEpisodeInfo>().apply {
                        list.forEach { req ->
                            DramaEpisodeInfo().also { dramaInfo ->
                                dramaInfo.gzdpDrama = req
                                this.add(dramaInfo)
                                // Each wrapper first takes its watch-record state from dramaList,
                                // then its first-unlock index: the first specialUnlockConfigs
                                // entry with the SDK dramaId, or else globalUnlockEpisode. Heat
                                // type and number come from the first specialIdxConfigs entry with
                                // the same id in each type config, so a later type config
                                // overwrites an earlier one.
                                this@DataCenter.applyDramaSettings(dramaInfo)
                                val config = adConfig
                                if (config != null) {
                                    config.unlockEpisodeConfigInfo?.also { unlockInfo ->
                                        var matched = false
                                        unlockInfo.specialUnlockConfigs?.forEach { special ->
                                            if (!matched && special != null && req.dramaId == special.id) {
                                                dramaInfo.indexUnlock = special.idx
                                                matched = true
                                            }
                                        }
                                        if (!matched) {
                                            dramaInfo.indexUnlock = unlockInfo.globalUnlockEpisode
                                        }
                                    }
                                    config.dramaTypeConfigs?.forEach { typeConfig ->
                                        typeConfig.specialIdxConfigs?.let { idxConfigs ->
                                            for (idxConfig in idxConfigs) {
                                                if (idxConfig.id == dramaInfo.gzdpDrama.dramaId.toString()) {
                                                    dramaInfo.heatType = idxConfig.heatType
                                                    dramaInfo.heatNum = idxConfig.heatNum
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    episodes
                } else {
                    ArrayList()
                }
        }

    /**
     * Sets the current and total tickets in memory, then mirrors them into the cached document if
     * it exists. Writing through sendIfDue makes any index request already in flight stale.
     */
    fun updateStatus(page: Int, total: Int) {
        currentPage = page
        pageNumber = total
        val query = JSONObject().apply { put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ) }
        val stored = JsonMmkvStore.load(query)
        if (stored != null) {
            try {
                val root = JSONObject(stored)
                root.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentPage)
                root.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), pageNumber)
                this.sendIfDue(root)
            } catch (e: Exception) {
            }
        }
    }

    private var pendingCount: Int? = null
    private var episodeInfo: DramaEpisodeInfo? = null
    private var userType = 0
    private var entryParams: DramaEntryParams? = null
    private var userSettingValue: Int? = null
    private var awardType = 0
    private var requestCount = 0
    private var memberEnabled: Boolean? = null
    private var memberWorking = false
    private val requesting = AtomicBoolean()
    private val configCallbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private val adRequestCallbacks = CopyOnWriteArrayList<(List<AdRequest>) -> Unit>()

    fun getEntryParams(): DramaEntryParams? {
        return entryParams
    }

    /**
     * Uses the largest interval, so an index already fetched is reused. It then reads experience
     * and level and hands them, together with the profile, to FindMaxWithdrawInfoCallback.
     */
    fun findCurrentMaxWithdrawInfo(
        movieTicketBalanceBean: UserProfile,
        withdrawInfo: (UserConfigResponse.WithdrawInfo?) -> Unit
    ) {
        requestIndexConfig(CACHE_DURATION_FOREVER) {
            getUserExpAndLevel(FindMaxWithdrawInfoCallback(this, withdrawInfo, movieTicketBalanceBean))
        }
    }

    /**
     * The marker test used throughout on the user mode; null gives false.
     */
    fun containsMarker(value: String?): Boolean {
        if (value != null) {
            return value.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        return false
    }

    /**
     * The conversion needs the current BalanceInfo, so it goes through getBalanceInfo and answers
     * asynchronously via DealShowBalanceCallback.
     */
    fun dealShowBalance(value: String, callback: (String) -> Unit) {
        getBalanceInfo(DealShowBalanceCallback(value, callback, this))
    }

    /**
     * Answers at once when adConfig is loaded. Otherwise it answers after the default-interval
     * index request, and not at all if adConfig is still null afterwards.
     */
    fun getViewFinishEpisodeRatio(callback: (Double) -> Unit) {
        val configInfo = this.adConfig
        if (configInfo != null) {
            callback(configInfo.viewFinishEpisodeRatio)
            return
        }
        requestIndexConfig(callback = {
            val info = this.adConfig
            if (info != null) {
                callback(info.viewFinishEpisodeRatio)
            }
        })
    }

    /**
     * Decides membership after an index request with the given interval. State 20 gives true and
     * state 0 gives false; any other state is true only until expireTime on the server clock. A
     * member who drops to state 0 triggers one refresh with MIN_TIME, and memberWorking is reset
     * so the refresh is not repeated. Nothing is answered while adConfig stays null.
     */
    fun memberUserWhetherItWorks(interval: Long, callback: ((Boolean) -> Unit)?) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        requestIndexConfig(interval) {
            if (adConfig != null) {
                val member = carouselCache
                if (member != null) {
                    val status = member.userMemberInfo
                    if (status != null) {
                        val state = status.state
                        if (state == 20) {
                            memberWorking = true
                            ThreadUtils2.runOnMainThreadSafe { callback?.invoke(true) }
                            return@requestIndexConfig
                        }
                        if (state == 0) {
                            ThreadUtils2.runOnMainThreadSafe { callback?.invoke(false) }
                            if (memberWorking) {
                                requestIndexConfig(MIN_TIME) { }
                                memberWorking = false
                            }
                            return@requestIndexConfig
                        }
                        // still inside the membership period
                        if (ServerClock.getInstance().currentTimeMillis() < status.expireTime) {
                            memberWorking = true
                            ThreadUtils2.runOnMainThreadSafe { callback?.invoke(true) }
                            return@requestIndexConfig
                        }
                    }
                }
                ThreadUtils2.runOnMainThreadSafe { callback?.invoke(false) }
            }
        }
    }

    fun isSpecialUser(): Boolean {
        return userType == USER_TYPE_SPECIAL
    }

    fun getEpisodeInfo(): DramaEpisodeInfo? {
        return episodeInfo
    }

    /**
     * Sends the local watch history to the server. The response's two id lists go to the two
     * callbacks, each only when present.
     */
    fun syncDramaRecords(firstCallback: (List<String>) -> Unit, secondCallback: (List<String>) -> Unit) {
        val list = LocalUsageStore.history
        DramaNetModel.getInstance().queryDramaRecords(
            list,
            { json -> dispatchDramaIds(firstCallback, secondCallback, json) },
            { e -> onVolleyError(e) }
        )
    }

    /**
     * Membership here means only that memberInfo was present in the index. Unlike
     * memberUserWhetherItWorks, it checks neither state nor expiry.
     */
    fun isMemberUser(callback: (Boolean) -> Unit) {
        if (adConfig != null) {
            callback(carouselCache != null)
            return
        }
        requestIndexConfig(callback = IsMemberUserCallback(callback, this))
    }

    fun currentBalanceCouldWithDrawInfo(withdrawInfoFun: (UserConfigResponse.WithdrawInfo?) -> Unit) {
        requestIndexConfig(callback = {
            getUserExpAndLevel(CurrentBalanceWithdrawInfoCallback(this, withdrawInfoFun))
        })
    }

    /**
     * A failed index request answers false directly. A loaded one goes on to look up the withdraw
     * info, and CouldWithDrawCallback decides.
     */
    fun currentBalanceCouldWithDraw(couldWithDrawFun: (Boolean) -> Unit) {
        requestIndexConfig { loaded ->
            if (loaded) {
                currentBalanceCouldWithDrawInfo(CouldWithDrawCallback(couldWithDrawFun, this))
            } else {
                couldWithDrawFun(false)
            }
        }
    }

    /**
     * The value is kept in memory even when the cached document is absent. The store is updated
     * only when the document exists and parses.
     */
    @Throws(JSONException::class)
    fun updateUserSetting(value: Int) {
        userSettingValue = value
        val json = JSONObject()
        json.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val stored = JsonMmkvStore.load(json)
        if (stored != null) {
            try {
                val config = JSONObject(stored)
                config.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), value)
                sendIfDue(config)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Reports a viewed episode through reportDetail and applies the returned data with
     * handleIndexResponse, where expectedStatus doubles as the request type. REQUEST_TYPE_REFRESH
     * therefore turns on the statistics comparison. Failures show the error text and take one
     * ticket back from memory.
     */
    fun requestDramaPurchase(
        extraInfo: DramaEpisodeInfo,
        dramaId: Long,
        episode: Int,
        expectedStatus: Int,
        title: String,
        subtitle: String,
        source: Int,
        doOnUnlocked: ((Int) -> Unit)?,
        doOnLocked: ((String) -> Unit)?
    ) {
        val requestId = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + episode +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + expectedStatus

        val dataCenter = this
        DramaNetModel.getInstance().reportDetail(
            dramaId, episode, expectedStatus, title, subtitle, source,
            { response -> handleIndexResponse(dataCenter, expectedStatus, extraInfo, doOnLocked, doOnUnlocked, response) },
            { error -> dataCenter.onRequestError(doOnLocked, error) }
        )
    }

    /**
     * Uses the first watch record as the newest. With no records or a null id, it loads the index
     * once, tries again, and then answers null.
     */
    fun requestNewestDramaId(callback: (String?) -> Unit) {
        val current = dramaList
        if (current != null && !current.isEmpty()) {
            val dramaId = current[0].dramaId
            if (dramaId != null) {
                callback.invoke(dramaId)
                return
            }
        }

        requestIndexConfig {
            val myData = getDramaList(this)
            if (myData != null) {
                if (!myData.isEmpty()) {
                    val dramaId = myData[0].dramaId
                    if (dramaId != null) {
                        callback.invoke(dramaId)
                        return@requestIndexConfig
                    }
                }
            }
            callback.invoke(null)
        }
    }

    /**
     * Ticket counts are first refreshed from the cached document. RequestUserMovieTicketCallback
     * then sees them even when the index request reuses data up to 30 minutes (1800000 ms) old.
     */
    fun requestUserMovieTicket(callback: (Int, Int) -> Unit) {
        val bool = JSONObject()
        bool.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val str = JsonMmkvStore.load(bool)
        if (str != null) {
            try {
                val resp = JSON.parseObject(str, UserConfigResponse::class.java)
                if (resp != null) {
                    currentPage = resp.currMovieTicket
                    pageNumber = resp.totalMovieTicket
                }
            } catch (ignored: Exception) {
            }
        }

        requestIndexConfig(30 * 60 * 1000L, RequestUserMovieTicketCallback(callback, this))
    }

    /**
     * Loads the index with an interval of -1, then experience and level, and
     * NextWithdrawInfoCallback works out the next tier.
     */
    fun requestNextBalanceWithdrawInfo(callback: (UserConfigResponse.WithdrawInfo?) -> Unit) {
        requestIndexConfig(
            -1,
            {
                getUserExpAndLevel(NextWithdrawInfoCallback(this, callback))
            }
        )
    }

    /**
     * Answers the global number of free-unlock episodes on the main thread, or 0 when the index
     * has none even after a request.
     */
    fun requestUnlockEpisodeConfigInfo(callback: (Int) -> Unit) {
        val cfg = adConfig
        if (cfg != null) {
            val unlock: UserConfigResponse.ConfigInfo.UnlockEpisodeConfig? =
                cfg.unlockEpisodeConfigInfo
            if (unlock != null) {
                ThreadUtils2.runOnMainThreadSafe {
                    callback.invoke(unlock.globalUnlockEpisode)
                }
                return
            }
        }

        requestIndexConfig {
            val balance = adConfig
            if (balance != null) {
                val unlock = balance.unlockEpisodeConfigInfo
                if (unlock != null) {
                    ThreadUtils2.runOnMainThreadSafe {
                        callback.invoke(unlock.globalUnlockEpisode)
                    }
                    return@requestIndexConfig
                }
            }
            ThreadUtils2.runOnMainThreadSafe {
                callback.invoke(0)
            }
        }
    }

    /**
     * Membership check with the largest possible interval, so an index already loaded is used.
     */
    fun checkNeedRefresh(callback: ((Boolean) -> Unit)?) {
        memberUserWhetherItWorks(0x7FFFFFFFFFFFFFFFL, callback)
    }

    /**
     * Outside big-cashback try-out mode the answer is 0. Inside it, the cached string is parsed as
     * an Int, with 0 for absent, empty or non-numeric values.
     */
    @Throws(JSONException::class)
    fun getCachedVersion(): Int {
        if (OperateModeUtil.getInstance().isBigCashbackTryOutMode()) {
            val local = JSONObject()
            local.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val raw = JsonMmkvStore.load(local)
            if (raw != null) {
                if (raw.length > 0) {
                    try {
                        return raw.toInt()
                    } catch (e: Exception) {
                        return 0
                    }
                }
            }
        }
        return 0
    }

    /**
     * Either argument may be null and is then left unchanged in memory and cache. When both are
     * null, the method returns at once.
     */
    fun saveUserState(timestamp: Long?, page: Int?) {
        if (timestamp == null) {
            if (page == null) {
                return
            }
        }

        if (timestamp != null) {
            lastUpdateTime = timestamp
        }

        if (page != null) {
            awardStatus = page
        }

        val bool = JSONObject()
        bool.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val str = JsonMmkvStore.load(bool)
        if (str != null) {
            try {
                val obj = JSONObject(str)
                if (timestamp != null) {
                    obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), timestamp)
                }

                if (page != null) {
                    obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), page)
                }

                sendIfDue(obj)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * The cached document takes priority over the in-memory flag, and the network is used only
     * when neither knows. callback is not called if the index still lacks the flag.
     */
    fun requestIsNewUser(callback: (Boolean) -> Unit) {
        val bool = JSONObject()
        bool.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val str = JsonMmkvStore.load(bool)
        if (str != null) {
            try {
                val cfg = JSON.parseObject(str, UserConfigResponse::class.java)
                if (cfg != null) {
                    enabled = cfg.newUser
                }
            } catch (ignored: Exception) {
            }
        }

        val cached = enabled
        if (cached != null) {
            callback.invoke(cached)
            return
        }

        requestIndexConfig {
            val flag = enabled
            if (flag != null) {
                callback.invoke(flag)
            }
        }
    }

    /**
     * Loads the SDK list and the index with no age limit on a cached list. AllDramaListCallback
     * receives the start time together with the result.
     */
    public fun requestAllDramaListByFirstHeatType(callback: (List<ItemInfo>) -> Unit) {
        val realtime = SystemClock.elapsedRealtime()
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val sb = StringBuilder()
        sb.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        sb.append(realtime)
        loadItemsAsync(
            Long.MAX_VALUE,
            AllDramaListCallback(realtime, this, callback)
        )
    }

    fun getUserVersion(): Int {
        return cachedWithdrawGuide
    }

    /**
     * Reports whether the user mode carries the marker, together with the
     * lottery-and-level-withdraw version held in retryCount.
     */
    fun requestLotteryAndLevelWithdrawVersion(callback: (Boolean, Int) -> Unit) {
        Companion.getInstance().requestUserMode { v ->
            if (containsMarker(v)) {
                callback.invoke(true, retryCount)
            } else {
                callback.invoke(false, retryCount)
            }
        }
    }

    fun getProfileAd(): UserConfigResponse.MemberInfo.UserMemberInfo? {
        return carouselCache?.userMemberInfo
    }

    /**
     * 请求短剧信息
     */
    @Suppress("UNCHECKED_CAST")
    fun requestDramaDetail(value: String, callback: (DramaEpisodeInfo?) -> Unit) {
        // Wraps the single id in a list and reuses requestDramaDetails, with DramaDetailCallback
        // adapting the list result to the single-item callback.
        val mutableListOf =  mutableListOf<String>()
        mutableListOf.add(value)
        requestDramaDetails(mutableListOf, DramaDetailCallback(callback))
    }

    /**
     * 当前用户的模式
     */
    fun requestUserMode(callback: (String?) -> Unit) {
        // Returns a known user mode synchronously on the caller's thread. Only when it is unknown
        // does it wait for the default-interval index request, and then answers the value or null.
        val key = baseUrl
        if (key != null) {
            callback(key)
        } else {
            requestIndexConfig {
                val key = baseUrl
                if (key != null) {
                    callback(key)
                } else {
                    callback(null)
                }
            }

        }
    }

    /**
     * Success and failure both end in callback on the main thread, with null meaning no usable
     * red-pack data.
     */
    fun fetchConfig(callback: (RedpackData?) -> Unit) {
        DramaNetModel.getInstance().fetchConfig(
            {  parseAndDeliver(this, callback, it) },
            {  onRequestError2(callback, it)}
        )
    }

    fun containsKeyword(value: String?): Boolean {
        // 逻辑等同于 Java 的 String.contains()
        return value?.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: false
    }

    fun saveWithdrawAmount(amount: Int) {
        // The count goes into the in-memory withdraw info and into the nested user-config object
        // of the cached document. The cache is left alone when any of the three levels is missing.
        var reachMinWithdrawTimes = currentAward?.userWithdrawInfo
        if (reachMinWithdrawTimes != null) {
            reachMinWithdrawTimes.reachMinWithdrawTimes = amount
        }

        val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val obj = JSONObject()
        obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), key)
        val json = JsonMmkvStore.load(obj)
        val jsonObject = json?.let { JSONObject(it) }
        val codeObject = jsonObject?.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val userConfigObject = codeObject?.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // 只有缓存中存在对应节点时才修改并写回
        if (jsonObject != null && codeObject != null && userConfigObject != null) {
            try {
                userConfigObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), amount)
            } catch (e: JSONException) {
                // 如果存在 JSON 格式问题，JSONException 将会被捕获
                e.printStackTrace()
            }

            codeObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userConfigObject)

            // 保存
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), codeObject)
            sendIfDue(jsonObject)
        }

    }

    fun getWithdrawGuide(callback: (Int) -> Unit) {
        // 1. 优先检查内存缓存
        val cached = cachedWithdrawGuide

        // Only positive values count as known in memory. 0 falls through to the cache, whose value
        // is returned even when it is 0. Only a missing or unparsable document goes to the
        // network.
        if (cached > 0) {
            callback(cached)
            return
        }

        // 2. 内存没有，检查本地缓存
        val obj = JSONObject()
        val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), key)

        val json = JsonMmkvStore.load(obj)

        if (json != null) {
            try {
                val data = JSON.parseObject(json, UserConfigResponse::class.java)

                if (data != null) {
                    cachedWithdrawGuide = data.withdrawGuide
                    callback(cachedWithdrawGuide)
                    return
                }
            } catch (e: Exception) {
                // 解析失败，继续走网络流程
            }
        }
        // 3. 缓存都没有 -> 请求网络
        val callbackWrapper = WithdrawGuideTestCallback(callback, this)
        requestIndexConfig(callback = callbackWrapper)
    }

    @Suppress("UNCHECKED_CAST")
    fun getBalanceInfo(callback: (UserConfigResponse.BalanceInfo) -> Unit) {
        val obj = JSONObject()
        val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), key)
        val json = JsonMmkvStore.load(obj)
        // The cached document overrides currentAward on every call, so edits made only in memory
        // are replaced. updateConfig and updateWithdrawConfig also write the cache, so their
        // changes survive this reload.
        if (json != null) {
            try {
                val data = JSON.parseObject(json, UserConfigResponse::class.java)
                if (data != null) {
                    // 更新内存缓存 (存底层的 BalanceInfo)
                    currentAward = data.balanceInfo
                }
            }catch (e: Exception) {
                // 处理解析错误或 JSON 字段不匹配的情况
            }

        }
        // showBalance is recomputed from balance on each call, so a change of user mode or
        // withdraw tier is reflected without separate bookkeeping.
        currentAward?.let { info ->
            info.showBalance =  resolveValue(info, info.balance.toString())
            ThreadUtils2.runOnMainThreadSafe { deliverBalanceInfo(callback, info) }
            return
        }
        // 缓存都没有 -> 请求网络
        // 只要底层的请求完成了 (ensureConfig)，无论成功失败，都尝试读一次内存缓存
        requestIndexConfig {
            // After the index request, the in-memory value is used whether or not the request
            // succeeded. callback is skipped if the value is still null.
            val item = currentAward
            if (item != null) {
                item.showBalance = resolveValue(item, item.balance.toString())
                ThreadUtils2.runOnMainThreadSafe { callback(item) }

            }
        }
    }

    /**
     *  短剧ID新用户推荐
     */
    @Suppress("UNCHECKED_CAST")
    fun getNewUserRecommend(callback: (List<UserConfigResponse.ConfigInfo.RecommendDrama>) -> Unit)
    {
        // A loaded adConfig answers at once, even when its recommendation list is null. Otherwise
        // the index is requested, and callback runs only if adConfig then exists.
        adConfig?.let {
            val recommendDramaConfigs = it.recommendDramaConfigs
            callback(recommendDramaConfigs)
            return
        }
        // 缓存都没有 -> 请求网络
        requestIndexConfig {
            val getBalanceInfo = adConfig;
            if (getBalanceInfo == null) return@requestIndexConfig
            val recommendDramaConfigs = getBalanceInfo.recommendDramaConfigs
            callback(recommendDramaConfigs)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun requestDramaUrl(dramaId: Int, episodeNo: Int, chapter: Int, operator: String?, callback: (String?) -> Unit) {
        // Reports playback stats. handleEarnReceive turns the response into the display amount or
        // null, and failures give null on the main thread.
        DramaNetModel.getInstance().reportStats(
            dramaId, episodeNo, chapter, operator,
            { handleEarnReceive(this, callback, it) },
            { onErrorResponse(callback, it) }
        )
    }

    fun getGlobalAdAwardTicket(callback: (Int) -> Unit) {
        // 1. 优先查内存
        adConfig?.let {
            callback(it.globalAdAwardTicket)
            return
        }

        // 2. 请求网络
        requestIndexConfig { adConfig?.globalAdAwardTicket?.let { callback(it) } }
    }

    /**
     * Returns the number of tickets for finishing a drama. A cached numeric string answers
     * synchronously. Otherwise one network request is shared: the compareAndSet winner queues its
     * callback and sends, and other callers go through addOrInvoke on the main thread.
     */
    fun loadAwardTicket(callback: ((Int) -> Unit)?) {
        val obj = JSONObject()
        val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), key)
        val json = JsonMmkvStore.load(obj)
        // With no callback, a cache hit ends here. A cached value that is not numeric falls
        // through to the network.
        if (json != null && json.isNotEmpty()) {
            // --- 缓存命中 ---
            if (callback == null) {
                return
            }
            try {
                callback(json.toInt())
                return
            } catch (e: Exception) {
                // 解析错误，继续请求网络
            }
        }

        // 使用 compareAndSet 确保只有一个线程能发起网络请求
        if (loading.compareAndSet(false, true)) {
            callback?.let { callbacks.add(it) }
            DramaNetModel.getInstance().requestData(
                { handleResponseCount(this, it) },
                { onRequestError(this, it) }
            )
        } else {
            // Loading 标志被其他线程占用，交给主线程处理当前回调
            ThreadUtils2.runOnMainThreadSafe { addOrInvoke(callback, this) }
        }
    }

    /**
     * 解析索引
     */
    @Suppress("UNCHECKED_CAST")
    fun resolveEpisodeIndex(dramaInfo: DramaEpisodeInfo ): Int {
        // 1. 尝试从当前对象获取
        val idx = dramaInfo.viewOrder
        // Lookup order: the drama's own viewOrder, then the matching watch record by SDK id or
        // tubeId, then the user's viewOrder plus one. Example: own 0, no record and retryCount2 7
        // gives 8, with nothing stored on dramaInfo. A record's order is stored, so later calls
        // return at this line.
        if (idx > 0) return idx

        // 2. 从全局集合匹配
        dramaList?.let { list ->
            list.forEach { item ->
                if ((dramaInfo.gzdpDrama != null && item.dramaId == dramaInfo.gzdpDrama!!.id.toString()) ||
                    (dramaInfo.gzKsDrama != null && item.dramaId == dramaInfo.gzKsDrama!!.info.tubeId.toString())) {
                    val viewOrder = item.viewOrder
                    if (viewOrder > 0) {
                        dramaInfo.viewOrder = viewOrder
                        return viewOrder
                    }
                }
            }
        }

        // 3. 失败后的兜底策略
        return retryCount2 + 1
    }

    /**
     * The fetchPlayInfo response is handled like a reward: totals are stored through updateConfig,
     * display text is added, then onSuccess runs. Errors give the failure text.
     */
    fun requestPlayInfo(onSuccess: ((AwardBean) -> Unit)?, onError: ((String) -> Unit)? = null) {
        DramaNetModel.getInstance().fetchPlayInfo(
            { onReceiveAwardResponse({ award -> onSuccess?.invoke(award) }, onError, it) },
            { onReceiveAwardError(onError, it) }
        )
    }

    /**
     * 请求短剧剧集信息
     */
    @Suppress("UNCHECKED_CAST")
    fun requestDramaDetails(dramaIds: List<String>, callback: (List<DramaEpisodeInfo>) -> Unit) {
        // -1 is passed as queryDramaList's viewType, which becomes the interval of its index
        // request.
        queryDramaList(dramaIds, -1L, DramaDetailSuccessCallback(dramaIds, this, callback))
    }

    private var mEpisode: DramaEpisodeInfo? = null

    /** 弱网非会员 */
    fun isWeakNoYIP(callback: (Boolean) -> Unit) {
        // Only when the user mode is unknown does membership get checked through
        // WeakStateCallback. A known mode answers false.
        requestUserMode {
            if (it == null) {
                isMemberUser(WeakStateCallback(callback))
            } else {
                callback(false)
            }
        }
    }

    /** 获取轮播图 */
    fun getCarouselDramas(callback: (List<UserConfigResponse.ConfigInfo.RecommendDrama>?) -> Unit) {
        // A loaded adConfig means the index has arrived, so the carousel comes from memberInfo,
        // and is null when the user has none.
        if (adConfig != null) {
            callback.invoke(carouselCache?.carouselDramas)
            return
        }
        requestIndexConfig(callback = CarouselDramasCallback(callback, this))
    }

    /** 获取短剧来源类型，未获取到时回调1 */
    fun dramaSourceType(callback: (Int) -> Unit) {
        // Answers on the main thread, and falls back to 1 when even the index carries no source
        // type.
        dramaSourceType?.let {
            ThreadUtils2.runOnMainThreadSafe {
                callback.invoke(it)
            }
            return
        }
        requestIndexConfig {
            dramaSourceType?.let { value ->
                ThreadUtils2.runOnMainThreadSafe {
                    callback.invoke(value)
                }
                return@requestIndexConfig
            }
            ThreadUtils2.runOnMainThreadSafe {
                callback.invoke(1)
            }
        }
    }

    /** 获取等级经验范围 */
    fun getExpRangeForLv(level: Int, callback: (Pair<Long, Long>) -> Unit) {
        // Returns the first level config matching level from memory. After an index request,
        // nothing is reported if no config matches.
        adConfig?.lvConfigs?.let { configs ->
            for (config in configs) {
                if (config.lv == level) {
                    callback.invoke(config.startExp to config.endExp)
                    return
                }
            }
        }

        requestIndexConfig {
            adConfig?.lvConfigs?.let { configs ->
                for (config in configs) {
                    if (config.lv == level) {
                        callback.invoke(config.startExp to config.endExp)
                    }
                }
            }
        }
    }

    /** 获取快速广告配置 */
    fun fastAdConfig(callback: (UserConfigResponse.AdConfig?) -> Unit) {
        // null is reported only after an index request has left the config unset.
        fastAdConfig?.let {
            callback.invoke(it)
            return
        }

        requestIndexConfig {
            fastAdConfig?.let {
                callback.invoke(it)
                return@requestIndexConfig
            }
            callback.invoke(null)
        }
    }

    fun setListener(episode: DramaEpisodeInfo?) {
        this.currentItem = episode
    }

    /** 从本地缓存读取配置，跨天时清零当日统计并重新请求 */
    fun getDramaIndexByCache(): UserConfigResponse? {
        // Reads the cached index. When its statistics come from another day, the today counters
        // are zeroed on the returned copy only, and an index request with MIN_TIME is started.
        val request = JSONObject().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        val cachedJson = JsonMmkvStore.load(request) ?: return null
        var result: UserConfigResponse? = null
        try {
            result = JSON.parseObject(cachedJson, UserConfigResponse::class.java)?.also {
                if (!DateUtil.isSameDay(
                        it.userStatistics.dataTime,
                        System.currentTimeMillis()
                    )
                ) {
                    it.userStatistics?.also { config ->
                        config.todayAddTicketTimes = 0
                        config.todayViewEpisode = 0
                        config.todayFinishViewEpisode = 0
                    }

                    requestIndexConfig(MIN_TIME) {}
                }
            }
        } catch (_: Exception) {
            result = null
        }
        return result
    }

    fun refreshAfterOneSecond(callback: ((Boolean) -> Unit)?) {
        // Membership check with an index interval of 1000 ms.
        memberUserWhetherItWorks(1000L, callback)
    }

    /** 增加用户经验 */
    fun addUserExp(expToAdd: Long, callback: (Boolean) -> Unit) {
        // Experience and level are loaded first, from cache or network, and AddUserExpCallback
        // receives them along with expToAdd.
        getUserExpAndLevel(AddUserExpCallback(expToAdd, this, callback))
    }

    /** 按热度类型请求全部短剧列表 */
    fun requestAllDramaListByHeatType(callback: (List<ItemInfo>) -> Unit) {
        // Loads the SDK list (reused for up to 30 s) and the index. Then, off the main thread, it
        // builds one ItemInfo per dramaTypeConfig with buildList, and posts the finished list to
        // the main thread. Null type configs are skipped. The config's type also serves as the tab
        // index, so type 0 yields the unfiltered tab.
        val startTime = SystemClock.elapsedRealtime()
        //开始
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val startLog = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + startTime
        loadItemsAsync(DEFAULT_TIMEOUT_MS) { episodeList ->
            TaskExecutor.getInstance().execute {
                val finalList: MutableList<ItemInfo> = ArrayList()

                adConfig?.dramaTypeConfigs?.forEachIndexed { index, config ->
                    if (config != null) {
                        val item = ItemInfo().apply {
                            count = config.type
                            name = config.typeName
                            this.items = buildList(
                                config.excludeIds,
                                config.type,
                                config.typeName,
                                config.specialIdxConfigs,
                                episodeList
                            )
                        }
                        finalList.add(item)
                    }
                }

                ThreadUtils2.runOnMainThreadSafe {
                    //结束
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    val endLog = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (SystemClock.elapsedRealtime() - startTime)
                    callback(finalList)
                }
            }
        }
    }

    /** 获取看剧一集给的金额 */
    fun getEpisodeBalanceAward(callback: (Double) -> Unit) {
        adConfig?.let {
            callback.invoke(it.episodeBalanceAward)
            return
        }
        requestIndexConfig {
            adConfig?.let {
                callback.invoke(it.episodeBalanceAward)
            }
        }
    }

    /** 获取抽奖与等级提现入口版本 */
    fun getLotteryAndLevelWithdrawVersion(callback: (Int) -> Unit) {
        // 0 is treated as unknown and triggers the request; any other version answers immediately.
        val version = retryCount
        if (version != 0) {
            callback.invoke(version)
            return
        }

        requestIndexConfig(callback = LotteryAndLevelWithdrawVersionCallback(callback, this))
    }

    var memberInfo: DramaEpisodeInfo? = null

    fun getMemberGoodsConfigs(callback: (List<UserConfigResponse.MemberInfo.MemberGoods>?) -> Unit) {
        if (adConfig != null) {
            callback(carouselCache?.memberGoodsConfigs)
        } else {
            requestIndexConfig(callback = MemberGoodsConfigsCallback(callback, this))
        }
    }

    fun setSelectedDrama(item: DramaEpisodeInfo?) {
        memberInfo = item
    }

    /**
     * Source type 2 answers an empty list. Any other type loads the SDK list and the index,
     * reusing any earlier SDK list.
     */
    fun requestDramaListHistory(callback: (List<DramaEpisodeInfo>) -> Unit) {
        getDramaSourceType { sourceType ->
            if (sourceType == 2) {
                ThreadUtils2.runOnMainThreadSafe {
                    callback(ArrayList())
                }
            } else {
                loadItemsAsync(Long.MAX_VALUE, DramaListHistoryCallback(this, callback))
            }
        }
    }

    /**
     * Statistics are read on the main thread after the index request, and callback is skipped when
     * there are none.
     */
    fun requestUserStatisticalData(callback: (UserConfigResponse.UserStatistics) -> Unit) {
        requestIndexConfig {
            ThreadUtils2.runOnMainThreadSafe {
                val stats = configBean
                if (stats != null) {
                    callback(stats)
                }
            }
        }
    }

    /**
     * Detail counterpart of loadItemsAsync: it zips the SDK details for tags with the index result
     * and converts them in createListConverter. Success and failure both post to the main thread,
     * a failure as an empty list.
     */
    @SuppressLint("CheckResult")
    fun queryDramaList(
        tags: List<String>,
        viewType: Long,
        callback: (List<DramaEpisodeInfo>) -> Unit
    ) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        Observable.zip(
            Observable.create<List<AdRequest>> { emitter -> subscribeDramaDetail(tags, emitter) },
            Observable.create<Boolean> { emitter -> emitDramaDetail(this, viewType, emitter) },
            createListConverter()
        ).subscribeOn(Schedulers.io())
            .subscribe(
                { result -> postListCallback(callback, result) },
                { throwable -> postListCallback(callback, throwable) }
            )
    }

    fun requestMinEcpm(callback: (String) -> Unit) {
        requestIndexConfig(Long.MAX_VALUE) {
            val config = adConfig
            if (config != null) {
                callback(config.minEcpm)
            }
        }
    }

    fun setAdConfig(params: DramaEntryParams?) {
        adConfig2 = params
    }

    /**
     * Copies the watch record for drama, if any, and rebuilds its episode list. Every episode
     * 1..episodeCount is created with the flag true, then those from unLockEpisodes and
     * 1..indexUnlock are created with false and replace the entries comparing equal.
     * finishEpisodes then marks entries by position. Only the first matching record is used.
     */
    fun applyDramaSettings(drama: DramaEpisodeInfo, skipFour: Boolean = false) {
        dramaList?.forEachIndexed { _, viewDramaDetail ->
            if (drama.gzdpDrama.id.toString() == viewDramaDetail.dramaId) {
                // With skipFour, the SDK drama's receiveFinishAwardNo is set to lastViewNo, while
                // the wrapper below still gets the record's receiveFinishAwardNo.
                if (skipFour) {
                    drama.gzdpDrama.receiveFinishAwardNo = viewDramaDetail.lastViewNo
                }
                drama.lastViewNo = viewDramaDetail.lastViewNo
                drama.lastViewTime = viewDramaDetail.lastViewTime
                drama.unlockEpisodes = viewDramaDetail.unLockEpisodes
                drama.finishEpisodes = viewDramaDetail.finishEpisodes
                drama.viewOrder = viewDramaDetail.viewOrder
                drama.receiveFinishAwardNo = viewDramaDetail.receiveFinishAwardNo
                val treeSet = sortedSetOf<DramaEpisodeInfo.Episode>()
                val seq = drama.gzdpDrama.episodeCount
                var sequence = 0
                while (sequence < seq) {
                    sequence++
                    treeSet.add(DramaEpisodeInfo.Episode.create(sequence, true))
                }

                // Each entry is either a single episode number or a range "start<separator>end".
                val unlockEpisodeSet = sortedSetOf<DramaEpisodeInfo.Episode>()
                drama.unlockEpisodes?.forEach { s ->
                    val strArr = s.split(*arrayOf<String>())
                    if (strArr.isNotEmpty()) {
                        try {
                            if (strArr.size > 1) {
                                val num = strArr[0].toInt()
                                val num2 = strArr[1].toInt()
                                for (episodeNo in num..num2) {
                                    unlockEpisodeSet.add(
                                        DramaEpisodeInfo.Episode.create(
                                            episodeNo,
                                            false
                                        )
                                    )
                                }
                            } else {
                                unlockEpisodeSet.add(
                                    DramaEpisodeInfo.Episode.create(
                                        strArr[0].toInt(),
                                        false
                                    )
                                )
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                }
                // indexUnlock unlocks the first episodes: 3 adds episodes 1, 2 and 3, and 0 adds
                // none.
                for (episodeNo in 1..drama.indexUnlock) {
                    unlockEpisodeSet.add(DramaEpisodeInfo.Episode.create(episodeNo, false))
                }

                // removeAll has to come before addAll because a sorted set keeps its existing
                // element when an equal one is added. Without it, the entries flagged true would
                // stay.
                treeSet.removeAll(unlockEpisodeSet)
                treeSet.addAll(unlockEpisodeSet)
                val episodesList = ArrayList<DramaEpisodeInfo.Episode>()
                episodesList.addAll(treeSet)
                drama.episodes = episodesList
                drama.finishEpisodes?.forEach { s ->
                    val strArr2 = s.split(*arrayOf<String>())
                    if (strArr2.isNotEmpty()) {
                        try {
                            if (strArr2.size > 1) {
                                val num5 = strArr2[0].toInt()
                                val num6 = strArr2[1].toInt()
                                for (episodeNo in num5..num6) {
                                    // Positions assume the list holds episodes 1..n in order, so
                                    // episode k sits at index k - 1. A number outside the list
                                    // throws, and the catch skips only the rest of that entry.
                                    drama.episodes[episodeNo - 1].finished = true
                                }
                            } else {
                                drama.episodes[strArr2[0].toInt() - 1].finished = true
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                }
                return
            }
        }
    }

    fun loadDisplayText(typeFlag: Int, dramaId: Int, episode: Int, callback: (String?) -> Unit) {
        requestDramaUrl(typeFlag, dramaId, episode, null, callback)
    }

    /**
     * firstUnlockAwardStatus and the withdraw-guide group are refreshed from the cache, and the
     * flag is true only for status 1. When the status is still unknown, the index is requested,
     * and callback runs only if it brought a status.
     */
    fun needShowNewUserRedPocket(callback: (Boolean, Int) -> Unit) {
        val params = JSONObject()
        params.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val json = JsonMmkvStore.load(params)
        if (json != null) {
            try {
                val configResponse =
                    JSON.parseObject(json, UserConfigResponse::class.java)
                if (configResponse != null) {
                    errorCode = configResponse.firstUnlockAwardStatus
                    cachedWithdrawGuide = configResponse.withdrawGuide
                }
            } catch (ignored: Exception) {
            }
        }

        val statusCode = errorCode
        if (statusCode != null) {
            statusCode.toInt()
            val status = errorCode
            if (status == null || status != 1) {
                callback(false, cachedWithdrawGuide)
            } else {
                callback(true, cachedWithdrawGuide)
            }
        } else {
            requestIndexConfig {
                errorCode?.let { mc ->
                    mc.toInt()
                    val count = errorCode
                    if (count == null || count != 1) {
                        callback(false, cachedWithdrawGuide)
                    } else {
                        callback(true, cachedWithdrawGuide)
                    }
                }
            }
        }
    }

    /**
     * Searches over the SDK list, reused for up to 30 minutes (1800000 ms). SearchDramaCallback
     * receives the query and a new empty list.
     */
    fun searchDrama(query: String, callback: (List<DramaEpisodeInfo>) -> Unit) {
        val dramaList = ArrayList<DramaEpisodeInfo>()
        loadItemsAsync(1800000L, SearchDramaCallback(query, dramaList, callback))
    }

    fun dealShowFanli(typeFlag: String, callback: (String) -> Unit) {
        getBalanceInfo(DealShowFanliCallback(typeFlag, callback, this))
    }

    fun getPendingDrama(): DramaEpisodeInfo? {
        return currentItem
    }

    //1、是抽奖或者等级入口
    fun isLotteryAndLevelWithdraw(callback: (result: Boolean) -> Unit) {
        getInstance().requestUserMode { configRes ->
            // 检查入口并回调结果
            if (containsMarker(configRes))
            {
                callback(true)
            }
            else
            {
                callback(false)
            }
        }
    }

    /**
     * Builds a DramaEpisodeInfo of source type 2 and fills its watch state the way
     * applyDramaSettings does, using tubeId and totalEpisodeCount. Without record info, onResult
     * gets the bare object at once. Otherwise it waits for the index and is called on the main
     * thread even when no watch record matches.
     */
    fun requestDramaDetailKS(item: DramaRecord, onResult: (DramaEpisodeInfo) -> Unit) {
        val episodeInfo = DramaEpisodeInfo();
        episodeInfo.dramaSourceType = 2;
        episodeInfo.gzKsDrama = item
        val tubeData = item.info;
        if (tubeData != null) {
            requestIndexConfig { success ->
                val list = getDramaList(this);
                if (list != null) {
                    for ((index, entry) in (list as List<ViewDramaDetail>).withIndex()) {
                        val detail = entry;
                        if ("${tubeData.tubeId}" == detail.dramaId) {
                            episodeInfo.lastViewNo = detail.lastViewNo;
                            episodeInfo.lastViewTime = detail.lastViewTime;
                            episodeInfo.unlockEpisodes = detail.unLockEpisodes;
                            episodeInfo.finishEpisodes = detail.finishEpisodes;
                            episodeInfo.viewOrder = detail.viewOrder;
                            episodeInfo.receiveFinishAwardNo = detail.receiveFinishAwardNo;
                            val eps1 = sortedSetOf<Episode>();
                            for (i in 1..tubeData.totalEpisodeCount) {
                                eps1.add(Episode.create(i, true));
                            }
                            val eps2 = sortedSetOf<Episode>();
                            if (episodeInfo.unlockEpisodes != null) {
                                for (range in episodeInfo.unlockEpisodes) {
                                    val parts = range.split(*emptyArray<String>());
                                    if (parts.isNotEmpty()) {
                                        try {
                                            if (parts.size > 1) {
                                                for (i in parts[0].toInt()..parts[1].toInt()) {
                                                    eps2.add(Episode.create(i, false));
                                                }
                                            } else {
                                                eps2.add(Episode.create(parts[0].toInt(), false));
                                            }
                                        } catch (e: Exception) {
                                        }
                                    }
                                }
                            }
                            if (episodeInfo.indexUnlock > 0) {
                                for (i in 1..episodeInfo.indexUnlock) {
                                    eps2.add(Episode.create(i, false));
                                }
                            }
                            eps1.removeAll(eps2)
                            eps1.addAll(eps2)
                            val episodes = ArrayList<Episode>()
                            episodes.addAll(eps1)
                            episodeInfo.episodes = episodes;

                            if (episodeInfo.finishEpisodes != null) {
                                for (i in episodeInfo.finishEpisodes) {
                                    val parts = i.split(*arrayOf())
                                    if (parts.isNotEmpty()) {
                                        try {
                                            if (parts.size > 1) {
                                                for (j in parts[0].toInt()..parts[1].toInt()) {
                                                    episodeInfo.episodes[j - 1].finished = true;
                                                }
                                            } else {
                                                episodeInfo.episodes[parts[0].toInt() - 1].finished = true;
                                            }
                                        } catch (e: Exception) {
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                ThreadUtils2.runOnMainThreadSafe { onResult(episodeInfo) }
            }
        } else {
            ThreadUtils2.runOnMainThreadSafe { onResult(episodeInfo) }
        }

    }

    /**
     * Cached experience and level take precedence over the network. After a request, the callback
     * fires only on success with a non-zero level.
     */
    fun getUserExpAndLevel(callback: (exp: Long, level: Int) -> Unit) {
        val postData = JSONObject()
        postData.put(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        )
        // 1.检查缓存有效性
        val cachedData = (JsonMmkvStore.load(postData))
        if (cachedData != null) {
            // 缓存有效：解析并返回缓存数据
            try {
                val cachedConfig = JSON.parseObject(cachedData, UserConfigResponse::class.java)
                if (cachedConfig != null) {
                    lastUpdateTime = cachedConfig.userExp
                    awardStatus = cachedConfig.userLevel
                    callback.invoke(lastUpdateTime, awardStatus)
                    return // 成功使用缓存，直接返回
                }
            } catch (e: Exception) {
            }
        }

        requestIndexConfig { success ->
            if (success) {
                if (awardStatus != 0) {
                    // 处理用户奖励成功后的逻辑
                    callback.invoke(lastUpdateTime, awardStatus)
                }
            }
        }
    }

    fun reportDramaValue(
        episodeInfo: DramaEpisodeInfo,
        value: Double?,
        onSuccess: ((level: AwardBean) -> Unit)?,
        onError: ((errorMessage: String) -> Unit)?
    ) {
        DramaNetModel.getInstance().reportValue(value, { onReceiveAwardResponse({ award -> onSuccess?.invoke(award) }, onError, it) }, { onRequestError(onError, it) })
    }

    fun reportDramaEvent(
        episodeInfo: DramaEpisodeInfo,
        event: TicketRequest,
        onSuccess: ((level: UserProfile) -> Unit)?,
        onError: ((errorMessage: String) -> Unit)?
    ) {
        // Adds a movie ticket: onAddMovieTicketResponse applies the response and refreshes
        // episodeInfo from the new records. Failures only show the error text, without the ticket
        // rollback that onRequestError performs.
        DramaNetModel.getInstance().reportEvent(event, { onAddMovieTicketResponse(this, episodeInfo, onSuccess, onError, it) }, { onFailureCallback(onError, it) })
    }

    // --- the index config's request, and what is read from the index data above

    /**
     * 首页配置（index）：interval 毫秒内取到过就直接回调 true，正在请求时排队等结果，否则发起请求
     */
    fun requestIndexConfig(interval: Long = CACHE_EXPIRE_MS, callback: (Boolean) -> Unit) {
        // The freshness and queueing rules for the index live in RequestIndexNeedConfigCallback.
        // Calling onSuccess(null) on a new instance is the entry point that the getters above
        // reach through this single call.
        RequestIndexNeedConfigCallback(interval, this, callback).onSuccess(null)
    }

    /** 观看记录列表：替换内存中的列表，并写回本地缓存的 index */
    private fun cacheDramaList(list: List<UserConfigResponse.ViewDramaDetail>?, array: JSONArray?) {
        // A null list keeps the old records, and a list without raw JSON updates memory only.
        // toMutableList makes a mutable copy, which updateDramaDetail needs to replace entries.
        if (list != null) {
            dramaList = list.toMutableList()
            if (array != null) {
                sendArrayPayload(array)
            }
        }
    }

    private fun syncLevel(level: Int) {
        if (level != -1) {
            saveUserState(null, level)
        }
    }

    /** 运营模式命中后重新取一次 index，同一时间只发一次 */
    private fun requestOperateMode(callback: (Int) -> Unit) {
        // The callback is queued before the compareAndSet, so a caller arriving while a refresh
        // runs is answered by that refresh. The winner forces an index refresh with MIN_TIME,
        // records when, rereads the mode, then drains the callbacks and releases the flag.
        operateModeCallbacks.add(callback)
        if (operateModeRequesting.compareAndSet(false, true)) {
            requestIndexConfig(MIN_TIME) {
                operateModeRequestTime = SystemClock.elapsedRealtime()
                OperateModeUtil.getInstance().getOperateMode { mode ->
                    operateModeCallbacks.forEach { it(mode) }
                    operateModeCallbacks.clear()
                    operateModeRequesting.set(false)
                }
            }
        }
    }

    /**
     * Most one-line members from here on are alternate names that pass their arguments straight to
     * the methods above.
     */
    fun getDramaSourceType(callback: (Int) -> Unit) = dramaSourceType(callback)

    fun getFastAdConfig(callback: (UserConfigResponse.AdConfig?) -> Unit) = fastAdConfig(callback)

    fun loadMemberGoodsConfigs(callback: (List<UserConfigResponse.MemberInfo.MemberGoods>?) -> Unit) = getMemberGoodsConfigs(callback)

    fun loadDramaListHistory(callback: (List<@JvmSuppressWildcards DramaEpisodeInfo>) -> Unit) = requestDramaListHistory(callback)

    fun getAllDramaListByHeatType(callback: (List<ItemInfo>) -> Unit) = requestAllDramaListByHeatType(callback)

    fun loadCachedConfig(): UserConfigResponse? = getDramaIndexByCache()

    fun loadUserStatistics(callback: (UserConfigResponse.UserStatistics) -> Unit) = requestUserStatisticalData(callback)

    fun loadMinEcpm(callback: (String) -> Unit) = requestMinEcpm(callback)

    fun requestBalance(callback: (UserConfigResponse.BalanceInfo) -> Unit) = getBalanceInfo(callback)

    fun requestBalanceInfo(callback: (UserConfigResponse.BalanceInfo) -> Unit) = getBalanceInfo(callback)

    /** 用户模式（index 的 userMode），各处用它判断所在的运营模式 */
    fun requestVersion(callback: (String?) -> Unit) = requestUserMode(callback)

    fun getUserMode(callback: (String?) -> Unit) = requestUserMode(callback)

    fun fetchUserMode(callback: (String?) -> Unit) = requestUserMode(callback)

    fun queryId(callback: (String?) -> Unit) = requestUserMode(callback)

    fun requestId(callback: (String?) -> Unit) = requestUserMode(callback)

    fun checkMovieTicket(callback: (String?) -> Unit) = requestUserMode(callback)

    /** 用户模式带抽奖/等级提现标记时为 true */
    val isActive: Boolean
        get() = containsMarker(baseUrl)

    fun containsText(value: String?): Boolean = containsKeyword(value)

    fun shouldPauseScan(value: String?): Boolean = containsKeyword(value)

    @get:JvmName("userVersion")
    val userVersion: Int
        get() = getUserVersion()

    fun requestLevel(callback: (Long, Int) -> Unit) = getUserExpAndLevel(callback)

    fun requestUserLevel(callback: (Long, Int) -> Unit) = getUserExpAndLevel(callback)

    fun requestLevelInfo(callback: (Long, Int) -> Unit) = getUserExpAndLevel(callback)

    /** 新人红包状态：回调提现引导的分组 */
    fun requestNewUserState(callback: (Int) -> Unit) = needShowNewUserRedPocket { _, group -> callback(group) }

    /** 新人红包是否还可领取 */
    fun requestAwardState(callback: (Boolean) -> Unit) = needShowNewUserRedPocket { flag, _ -> callback(flag) }

    /** 强网赚：不是弱网非会员 */
    fun checkStrongNetEarn(callback: (Boolean) -> Unit) = isWeakNoYIP(WeakStateCallback(callback))

    /** 看完一部剧：取看完可得的观影券数 */
    fun checkDramaOver(callback: (Int) -> Unit) = loadAwardTicket(callback)

    /** 返利：按广告价格算出可得的金额 */
    fun showFanliDeal(price: String, callback: (String) -> Unit) {
        // Reads BalanceInfo, then runs calculateBalance on it with price as the amount.
        getBalanceInfo { info -> callback(calculateBalance(info, price)) }
    }

    fun receiveRedEnvelope(progress: Int, target: Int, type: Int, callback: (String?) -> Unit) =
        requestDramaUrl(progress, target, type, null, callback)

    /** 领取看剧奖励（按广告 ecpm） */
    fun receiveAward(
        episodeInfo: DramaEpisodeInfo,
        ecpm: Double?,
        onSuccess: ((AwardBean) -> Unit)?,
        onError: ((String) -> Unit)?
    ) = reportDramaValue(episodeInfo, ecpm, onSuccess, onError)

    fun addMovieTicket(
        episodeInfo: DramaEpisodeInfo,
        event: TicketRequest,
        onSuccess: ((UserProfile) -> Unit)?,
        onError: ((String) -> Unit)?
    ) = reportDramaEvent(episodeInfo, event, onSuccess, onError)

    /** 搜索页：服务端按本地观看记录给出的两组短剧 id */
    fun fetchStringList(firstCallback: (List<String>) -> Unit, secondCallback: (List<String>) -> Unit) =
        syncDramaRecords(firstCallback, secondCallback)

    fun loadDramaList(dramaIds: List<String>, callback: (List<DramaEpisodeInfo>) -> Unit) = requestDramaDetails(dramaIds, callback)

    fun fetchDetail(item: DramaRecord, onResult: (DramaEpisodeInfo) -> Unit) = requestDramaDetailKS(item, onResult)

    /** 快手短剧入口（播放页从这里取） */
    fun setEntryParams(params: DramaEntryParams?) {
        entryParams = params
    }

    fun getWalletInfo(): DramaEntryParams? = entryParams

    var selectedDrama: DramaEpisodeInfo?
        get() = memberInfo
        @JvmName("resetSelectedDrama")
        set(value) {
            memberInfo = value
        }

    /** 解锁页广告的展示配置 */
    fun getUnlockShowConfig(callback: (UserConfigResponse.ConfigInfo.UnlockShowConfig?) -> Unit) {
        requestIndexConfig { callback(adConfig?.unlockShowConfig) }
    }

    /** 短剧 SDK 的剧目基本信息 */
    fun getDramaBaseInfo(dramaIds: List<String>, callback: (List<AdRequest>?) -> Unit) {
        // Ids that do not parse as Long are dropped. The SDK result, possibly null, is delivered
        // on the main thread.
        val ids = dramaIds.mapNotNull { it.toLongOrNull() }
        ComponentManager.getInstance().getDramaProvider()
            .requestDramaDetail(AppHelper.getApplication(), ids) { list: List<AdRequest>? ->
                ThreadUtils2.runOnMainThreadSafe { callback(list) }
            }
    }

    /** 快手短剧的一集：取 tube 详情，转成剧集记录 */
    fun getKsDramaEpisodeList(episodeNumber: Int, tubeId: String, callback: (List<DramaRecord>?) -> Unit) {
        // A non-numeric tubeId answers null at once on the caller's thread. Otherwise the SDK
        // detail is mapped, on the main thread, into a one-element list of DramaRecord, or null
        // when the SDK returns nothing.
        val id = tubeId.toLongOrNull()
        if (id == null) {
            callback(null)
            return
        }
        ComponentManager.getInstance().getDramaKSService()
            .loadDramaDetail(AppHelper.getApplication(), id, episodeNumber.toLong()) { entry: DramaEntryParams? ->
                val record = entry?.let {
                    DramaRecord().apply {
                        info = DramaRecord.DramaInfo().apply {
                            authorId = it.authorId
                            authorName = it.authorName
                            this.tubeId = it.tubeId
                            tubeName = it.tubeName
                            this.episodeNumber = episodeNumber
                            totalEpisodeCount = it.totalEpisodeCount
                            playCount = it.playCount
                            coverUrl = it.coverUrl
                            finished = it.isFinished
                            freeEpisodeCount = it.freeEpisodeCount
                            unlockEpisodeCount = it.unlockEpisodeCount
                        }
                    }
                }
                ThreadUtils2.runOnMainThreadSafe { callback(record?.let { listOf(it) }) }
            }
    }

    /** 播放页按当前用户的模式行事（暂停/恢复红包扫描、加影票后的处理） */
    fun dispatch(callback: (String?) -> Unit) = requestUserMode(callback)
}

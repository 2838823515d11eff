package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.util.OperateModeUtil
import io.reactivex.ObservableEmitter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.AdRequest
import unnamed.DramaEntryParams
import unnamed.DramaEpisodeInfo
import unnamed.JsonMmkvStore
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UserConfigResponse

class DataCenter {

    companion object {
        const val REQUEST_TYPE_DEFAULT = 1
        const val REQUEST_TYPE_REFRESH = 2

        private const val DEFAULT_INTERVAL_MS = 30000L
        private const val CACHE_EXPIRE_MS = 10 * 60 * 1000L // 10 分钟
        private const val MAX_TIME = Long.MAX_VALUE
        private const val MIN_TIME = Long.MIN_VALUE

        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private val dataCenter: DataCenter by lazy { DataCenter() }
        val instance: DataCenter get() = dataCenter

        private fun deliverEpisodes(callback: (List<DramaEpisodeInfo>) -> Unit, list: List<DramaEpisodeInfo>) {
            callback.invoke(list)
        }

        private fun deliverEmptyEpisodes(callback: (List<DramaEpisodeInfo>) -> Unit) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            callback.invoke(ArrayList())
        }

        /**
         * 拉取运营模式，命中时再请求一次运营模式数据
         */
        private fun checkOperateMode(center: DataCenter) {
            OperateModeUtil.getInstance().fetchOperateMode { mode ->
                if (OperateModeUtil.getInstance().isOperateMode(mode)) {
                    center.requestOperateMode { }
                }
            }
        }

        private fun emitDramaDetail(center: DataCenter, interval: Long, emitter: ObservableEmitter<Boolean>) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            center.requestUserData(interval) { success ->
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                emitter.onNext(success)
            }
        }

        private fun handleIndexResponse(
            center: DataCenter,
            requestType: Int,
            entry: DramaEntryParams,
            onMessage: ((String) -> Unit)?,
            onResult: ((Int) -> Unit)?,
            response: JSONObject?
        ) {
            val data = response?.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (data != null) {
                val resultCode = data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                center.updateStatus(
                    data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0),
                    data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                )
                center.syncLevel(data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1))
                try {
                    val statistics = JSON.parseObject(
                        data.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                        UserConfigResponse.UserStatistics::class.java
                    )
                    if (requestType == REQUEST_TYPE_REFRESH) {
                        // 刷新时与上次的统计数据比较
                        val previous = center.userStatistics
                        if (previous != null) {
                            if (previous.todayViewEpisode == statistics.todayViewEpisode) {
                                ThreadUtils2.runOnMainThreadSafe { notifyUnchanged(onMessage) }
                            } else {
                                ThreadUtils2.runOnMainThreadSafe { notifyChanged(onResult, resultCode) }
                            }
                        }
                    } else {
                        ThreadUtils2.runOnMainThreadSafe { notifyLoaded(onResult, resultCode) }
                    }
                    center.saveConfig(
                        statistics,
                        data.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    )
                } catch (e: Exception) {
                }
                center.cacheDramaList(
                    JSON.parseArray(
                        data.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                        UserConfigResponse.ViewDramaDetail::class.java
                    ),
                    data.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
                center.applyEntry(entry)
            } else {
                ThreadUtils2.runOnMainThreadSafe { notifyIndexFailed(onMessage) }
                val count = center.serverStatus - 1
                center.updateStatus(if (count >= 0) count else 0, center.localStatus)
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
    }

    private var dramaList: MutableList<UserConfigResponse.ViewDramaDetail>? = null
    private var cachedString: String? = null
    private var pendingIndex: Int? = null
    private var episodeList: List<DramaEpisodeInfo>? = null
    private var currentEntry: DramaEntryParams? = null
    private var refreshCount = 0
    private var serverStatus = 0
    private var memberLevel = 0
    private var globalConfig: UserConfigResponse.GlobalConfig? = null
    private var adRequest: AdRequest? = null
    private var popupShown = false
    private var pendingMode: Int? = null
    private var taskList: List<UserConfigResponse.TaskItem>? = null
    private var userStatistics: UserConfigResponse.UserStatistics? = null
    private var unlockCount = 0
    private var lastDramaId = 0L
    private var userConfig: UserConfigResponse.UserConfig? = null
    private var rewardConfig: UserConfigResponse.RewardConfig? = null
    private var watchCount = 0
    private var memberInfo: UserConfigResponse.MemberInfo? = null
    private var localStatus = 0
    private var lastEntry: DramaEntryParams? = null
    private var operateMode: Boolean? = null

    init {
        val json = JSONObject()
        json.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        JsonMmkvStore.write(json)
    }

    private var dramaListRequestTime = -1L
    private val dramaListRequesting = AtomicBoolean(false)
    private val dramaListCallbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private var episodeRequestTime = -1L
    private val episodeRequesting = AtomicBoolean(false)
    private val episodeCallbacks = CopyOnWriteArrayList<(List<DramaEpisodeInfo>) -> Unit>()
    private var operateModeRequestTime = -1L
    private var operateModeRequesting = AtomicBoolean(false)
    private var operateModeCallbacks = CopyOnWriteArrayList<(Int) -> Unit>()

    private fun refreshUserData(interval: Long, callback: (Boolean) -> Unit) {
        requestUserData(interval, callback)
    }

    /**
     * 用新的短剧详情替换列表和本地缓存中的同一条目
     */
    private fun updateDramaDetail(detail: UserConfigResponse.ViewDramaDetail?, json: JSONObject?) {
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
                val cached = JsonMmkvStore.read(query)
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
                            saveUserCache(cachedJson)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private fun findEntry(id: String, entries: List<DramaEntryParams>): DramaEntryParams? {
        for (entry in entries) {
            if (entry.drama.id.toString() == id) {
                return DramaEntryParams.copyOf(entry)
            }
        }
        return null
    }

    private fun requestDramaList(requestVersion: Boolean, callback: (Boolean) -> Unit) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val startTime = SystemClock.elapsedRealtime()
        DramaNetModel.getDramaNetModel().reportFlag(
            requestVersion,
            { response -> handleDramaListResponse(startTime, this, callback, requestVersion, response) },
            { error -> handleDramaListError(callback, error) }
        )
    }
}

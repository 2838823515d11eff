package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.util.OperateModeUtil
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject
import unnamed.DramaItem
import unnamed.ItemInfo
import unnamed.JsonMmkvStore
import unnamed.MainThread2
import unnamed.StringDecoder
import unnamed.UserConfigResponse

class DataCenter {

    private var currentPage: Int = 1
    private var pageNumber: Int = 0
    private var awardStatus:Int = 0

    private var retryCount2 = 0

    private var configBean: UserConfigResponse.UserStatistics? = null
    private var enabled: Boolean? = null

    private var adConfig: UserConfigResponse.ConfigInfo? = null
    private var dramaList: List<UserConfigResponse.ViewDramaDetail>? = null
    private var withdrawInfoList: List<UserConfigResponse.WithdrawInfo>? = null

    private val loadingMore = AtomicBoolean(false)

    private var lastUpdateTime: Long = 0
    private var cachedWithdrawGuide: Int = DEFAULT_PAGE

    fun requestDramaPurchase(
        item: DramaItem,
        dramaId: Long,
        episodeIndex: Int,
        count: Int,
        unlockUUID: String,
        watchUUID: String,
        watchDuration: Int,
        onSuccess: ((Int) -> Unit)?,
        onFailure: ((String) -> Unit)?
    ) {

        val requestId = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + episodeIndex +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + count

        val dataCenter = this
        DramaNetModel.getInstance().reportDetail(
            dramaId, episodeIndex, count, unlockUUID, watchUUID, watchDuration,
            { response -> applyResponse(dataCenter, count, item, onFailure, onSuccess, response) },
            { error -> onAwardError(dataCenter, onFailure, error) }
        )
    }

    fun requestNewestDramaId(callback: (String?) -> Unit) {

        val current = dramaList
        if (current != null && !current.isEmpty()) {
            val dramaId = current[0].dramaId
            if (dramaId != null) {
                callback.invoke(dramaId)
                return
            }
        }

        ensureLoaded {
            val myData = getDramaList(this)
            if (myData != null) {
                if (!myData.isEmpty()) {
                    val dramaId = myData[0].dramaId
                    if (dramaId != null) {
                        callback.invoke(dramaId)
                        return@ensureLoaded
                    }
                }
            }
            callback.invoke(null)
        }
    }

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

        loadWithCallback(30 * 60 * 1000L, movieTicketCallback(callback, this))
    }

    fun requestNextBalanceWithdrawInfo(callback: (UserConfigResponse.WithdrawInfo) -> Unit) {
        requestIndexConfig(
            -1,
            {
                requestWithdrawInfo(nextBalanceWithdrawInfoCallback(this, callback))
            }
        )
    }

    fun requestUnlockEpisodeConfigInfo(callback: (Int) -> Unit) {

        val cfg = adConfig
        if (cfg != null) {
            val unlock: UserConfigResponse.ConfigInfo.UnlockEpisodeConfig? =
                cfg.unlockEpisodeConfigInfo
            if (unlock != null) {
                MainThread2.runOnMainThreadSafe {
                    deliverCacheResult(callback, unlock)
                }
                return
            }
        }

        ensureLoaded {
            val balance = getBalanceInfo(this)
            if (balance != null) {
                val unlock = balance.unlockEpisodeConfigInfo
                if (unlock != null) {
                    MainThread2.runOnMainThreadSafe {
                        callback.invoke(unlock.globalUnlockEpisode)
                    }
                    return@ensureLoaded
                }
            }
            MainThread2.runOnMainThreadSafe {
                callback.invoke(0)
            }
        }
    }

    fun checkNeedRefresh(callback: ((Boolean) -> Unit)?) {
        memberUserWhetherItWorks(0x7FFFFFFFFFFFFFFFL, callback)
    }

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

    fun containsMarker(str: String?): Boolean {
        if (str != null) {
            return str.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
        }
        return false
    }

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

                syncUserState(obj)
            } catch (ignored: Exception) {
            }
        }
    }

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

        ensureLoaded {
            val flag = getNewUserFlag(this)
            if (flag != null) {
                callback.invoke(flag)
            }
        }
    }

    public fun requestAllDramaListByFirstHeatType(callback: (List<ItemInfo>) -> Unit) {

        val realtime = SystemClock.elapsedRealtime()
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val sb = StringBuilder()
        sb.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        sb.append(realtime)
        loadItemsAsync(
            Long.MAX_VALUE,
            allDramaListByFirstHeatTypeCallback(realtime, this, callback)
        )
    }

    fun getUserVersion(): Int {
        return cachedWithdrawGuide
    }

    fun requestLotteryAndLevelWithdrawVersion(callback: (Boolean, Int) -> Unit) {
        Companion.getInstance().fetchLotteryVersion { v ->
            if (containsMarker(v)) {
                callback.invoke(true, getPageCount(this))
            } else {
                callback.invoke(false, getPageCount(this))
            }
        }
    }

    companion object {

        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private const val MIN_TIME: Long = Long.MIN_VALUE
        private const val MAX_TIME: Long = +0x7FFFFFFFFFFFFFFF.toLong()

        private val instanceHolder = lazy { DataCenter() }

        fun getInstance(): DataCenter = instanceHolder.value

        const val MODE_MULTI = 2
        private const val CACHE_EXPIRE_MS = 10 * 60 * 1000L

        const val DEFAULT_PAGE = 1
    }
}

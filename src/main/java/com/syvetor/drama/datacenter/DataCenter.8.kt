package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.web.DramaCommonWebView
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject
import unnamed.AdRequest
import unnamed.AwardBean
import unnamed.DramaEntryParams
import unnamed.DramaEpisodeInfo
import unnamed.JsonMmkvStore
import unnamed.LocalUsageStore
import unnamed.MovieTicketBalanceBean
import unnamed.ServerClock
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UserConfigResponse

class DataCenter {

    companion object {
        private const val CACHE_DURATION_SHORT = 30000L
        const val USER_TYPE_NORMAL = 1
        private const val CACHE_DURATION_FOREVER = Long.MAX_VALUE
        const val USER_TYPE_SPECIAL = 2
        private const val CACHE_DURATION_NONE = Long.MIN_VALUE
        private const val CACHE_DURATION_LONG = 600000L
        private val LOG_TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private val dataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter {
            return dataCenter
        }

        private fun invokeIntCallback(callback: ((Int) -> Unit)?, value: Int) {
            if (callback != null) {
                callback.invoke(value)
            }
        }
    }

    private var viewDramaDetails: List<UserConfigResponse.ViewDramaDetail>? = null
    private var pendingCount: Int? = null
    private var episodeInfo: DramaEpisodeInfo? = null
    private var userType = 0
    private var configInfo: UserConfigResponse.ConfigInfo? = null
    private var entryParams: DramaEntryParams? = null
    private var userSettingValue: Int? = null
    private var withdrawInfoList: List<UserConfigResponse.WithdrawInfo>? = null
    private var awardType = 0
    private var balanceInfo: UserConfigResponse.BalanceInfo? = null
    private var memberInfo: UserConfigResponse.MemberInfo? = null
    private var requestCount = 0
    private var memberEnabled: Boolean? = null
    private val requesting = AtomicBoolean()
    private val configCallbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private val adRequestCallbacks = CopyOnWriteArrayList<(List<AdRequest>) -> Unit>()

    private fun onReceiveAward1Response(
        successCallback: (AwardBean) -> Unit,
        failCallback: ((Boolean) -> Unit)?,
        response: JSONObject?
    ) {
        val data: String? = if (response != null) {
            response.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            null
        }
        if (data != null) {
            val awardBean = JSON.parseObject(data, AwardBean::class.java)
            updateBalance(awardBean.amount, awardBean.totalAmount, awardBean.coin, awardBean.totalCoin)
            awardBean.awardType = awardType
            updateTimeAndCount(awardBean.expireTime, awardBean.count)
            dealShowBalance(awardBean.rawBalance.toString()) { showText ->
                awardBean.showBalanceText = showText
                dealShowBalance(awardBean.amount.toString()) { amountText ->
                    awardBean.amountText = amountText
                    successCallback(awardBean)
                }
            }
            fetchPageState { state ->
                if (shouldReloadPage(state)) {
                    DramaCommonWebView.getInstance().refresh()
                }
            }
        } else {
            ThreadUtils2.runOnMainThreadSafe { notifyAwardFailed(failCallback) }
        }
    }

    fun getEntryParams(): DramaEntryParams? {
        return entryParams
    }

    fun findCurrentMaxWithdrawInfo(
        movieTicketBalanceBean: MovieTicketBalanceBean,
        withdrawInfo: (UserConfigResponse.WithdrawInfo) -> Unit
    ) {
        refreshIfExpired(CACHE_DURATION_FOREVER) {
            loadWithdrawState { _, _ ->
                withdrawInfoList?.lastOrNull { it.amount <= movieTicketBalanceBean.balance }?.let(withdrawInfo)
            }
        }
    }

    fun containsMarker(value: String?): Boolean {
        if (value != null) {
            return value.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        return false
    }

    fun dealShowBalance(value: String, callback: (String) -> Unit) {
        getBalanceInfo { info ->
            callback(buildShowBalance(info, value))
        }
    }

    fun getViewFinishEpisodeRatio(callback: (Double) -> Unit) {
        val configInfo = this.configInfo
        if (configInfo != null) {
            callback(configInfo.viewFinishEpisodeRatio)
            return
        }
        requestUserConfig(callback = {
            val info = this.configInfo
            if (info != null) {
                callback(info.viewFinishEpisodeRatio)
            }
        })
    }

    fun memberUserWhetherItWorks(interval: Long, callback: ((Boolean) -> Unit)?) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        refreshIfExpired(interval) {
            if (configInfo != null) {
                val member = memberInfo
                if (member != null) {
                    val status = member.status
                    if (status != null) {
                        val state = status.state
                        if (state == 20) {
                            memberWorking = true
                            ThreadUtils2.runOnMainThreadSafe { callback?.invoke(true) }
                            return@refreshIfExpired
                        }
                        if (state == 0) {
                            ThreadUtils2.runOnMainThreadSafe { callback?.invoke(false) }
                            if (memberWorking) {
                                refreshMemberState { }
                                memberWorking = false
                            }
                            return@refreshIfExpired
                        }
                        // still inside the membership period
                        if (ServerClock.getInstance().currentTimeMillis() < status.expireTime) {
                            memberWorking = true
                            ThreadUtils2.runOnMainThreadSafe { callback?.invoke(true) }
                            return@refreshIfExpired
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

    fun syncDramaRecords(firstCallback: (List<String>) -> Unit, secondCallback: (List<String>) -> Unit) {
        val list = LocalUsageStore.getRecordList()
        DramaNetModel.getInstance().queryDramaRecords(
            list,
            { json -> handleDramaRecords(firstCallback, secondCallback, json) },
            { e -> handleDramaRecordsError(e) }
        )
    }

    fun isMemberUser(callback: (Boolean) -> Unit) {
        if (configInfo != null) {
            callback(memberInfo != null)
            return
        }
        requestUserConfig(callback = {
            callback(memberInfo != null)
        })
    }

    fun currentBalanceCouldWithDrawInfo(withdrawInfoFun: (UserConfigResponse.WithdrawInfo) -> Unit) {
        requestUserConfig(callback = {
            loadWithdrawState { _, _ ->
                val balance = balanceInfo?.balance ?: 0.0
                withdrawInfoList?.lastOrNull { it.amount <= balance }?.let(withdrawInfoFun)
            }
        })
    }

    fun currentBalanceCouldWithDraw(couldWithDrawFun: (Boolean) -> Unit) {
        loadBalanceInfo { loaded ->
            if (loaded) {
                currentBalanceCouldWithDrawInfo { info ->
                    couldWithDrawFun(info.amount <= (balanceInfo?.balance ?: 0.0))
                }
            } else {
                couldWithDrawFun(false)
            }
        }
    }

    @Throws(JSONException::class)
    fun updateUserSetting(value: Int) {
        userSettingValue = value
        val json = JSONObject()
        json.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val stored = JsonMmkvStore.toJsonString(json)
        if (stored != null) {
            try {
                val config = JSONObject(stored)
                config.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), value)
                updateUserConfig(config)
            } catch (e: Exception) {
            }
        }
    }
}

package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import io.reactivex.functions.BiFunction
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import unnamed.AdRequest
import unnamed.DramaEpisodeInfo
import unnamed.Function1
import unnamed.JsonMmkvStore
import unnamed.LazyFactory
import unnamed.LazyValue
import unnamed.NumberUtils
import unnamed.RedpackData
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UserConfigResponse

class DataCenter {

    companion object {

        const val MODE_MULTI = 2

        private val TAG = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )

        const val DEFAULT_PAGE = 1

        private const val MIN_TIME = Long.MIN_VALUE

        private const val MAX_TIME = Long.MAX_VALUE

        private const val CACHE_EXPIRE_MS = 10 * 60 * 1000L

        private val dataCenterLazy: LazyValue<DataCenter> = LazyFactory.create { DataCenter() }

        private val dataCenter: DataCenter
            get() = dataCenterLazy.value

        @JvmStatic
        fun getInstance(): DataCenter = dataCenter

        private fun notifyEmptyCallback(ka: Function1<Any?, Unit>?) {
            ka?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun onRequestError2(ka: Function1<Any?, Unit>, e: VolleyError) {
            ThreadUtils2.runOnMainThreadSafe {
                invokeWithNullArg(ka)
            }
        }

        private fun notifyEmptyResult(ka: Function1<Any?, Unit>?) {
            ka?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun deliverList2(ka: Function1<Any?, Unit>, dramaList: List<DramaEpisodeInfo>?) {
            if (dramaList == null) {
                ka.invoke(ArrayList<Any>())
            } else {
                ka.invoke(dramaList)
            }
        }

        private fun parseAndDeliver(center: DataCenter, ka: Function1<Any?, Unit>, json: JSONObject?) {
            if (json != null) {
                val text = json.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                try {
                    val redpackData = JSON.parseObject(text, RedpackData::class.java)
                    ThreadUtils2.runOnMainThreadSafe {
                        dispatchResult(ka, redpackData)
                    }
                    return
                } catch (e: Exception) {
                }
            }
            // Missing or unparsable data
            ThreadUtils2.runOnMainThreadSafe {
                deliverNull(ka)
            }
        }
    }

    private var baseUrl: String? = null

    private var dramaSourceType: Int? = null

    private var currentPage = DEFAULT_PAGE
    private var adConfig: UserConfigResponse.ConfigInfo? = null
    private var withdrawInfos: List<UserConfigResponse.WithdrawInfo>? = null
    private var currentAward: UserConfigResponse.BalanceInfo? = null
    private var pageNumber: Int = 0

    private var retryCount2 = 0

    private val booleanListeners = CopyOnWriteArrayList<Function1<Boolean, Unit>>()

    // When the base URL contains the marker, the value is divided by the ratio configured for the user's withdraw config
    private fun resolveValue(balanceInfo: UserConfigResponse.BalanceInfo, value: String): String =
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
        val root = JSONObject(stored)
        val section = root.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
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
        root.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), section)
        this.saveJson(root)
    }

    private fun createListConverter() =
        object : BiFunction<List<AdRequest>, Boolean, List<DramaEpisodeInfo>> {
            override fun apply(
                list: List<AdRequest>,
                b: Boolean
            ): List<DramaEpisodeInfo> =
                if (b) {
                    val episodes = ArrayList<DramaEpisodeInfo>().apply {
                        list.forEach { req ->
                            DramaEpisodeInfo().also { dramaInfo ->
                                dramaInfo.gzdpDrama = req
                                this.add(dramaInfo)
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

    private fun saveStatus(page: Int, retryCount2: Int) {
        currentPage = page
        this.retryCount2 = retryCount2
        val query = JSONObject().apply { put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ) }
        val stored = JsonMmkvStore.load(query)
        if (stored != null) {
            try {
                val root = JSONObject(stored)
                root.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentPage)
                root.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), this.retryCount2)
                this.saveJson(root)
            } catch (e: Exception) {
            }
        }
    }
}

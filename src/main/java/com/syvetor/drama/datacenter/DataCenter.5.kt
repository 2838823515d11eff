package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONObject
import unnamed.JsonMmkvStore
import unnamed.NumberUtils
import unnamed.StringDecoder
import unnamed.UserConfigResponse
import unnamed.UserConfigResponse.BalanceInfo

class DataCenter private constructor() {

    private var adConfig: UserConfigResponse.ConfigInfo? = null // 广告配置
    private var baseUrl: String? = null
    private var currentAward: BalanceInfo? = null // 余额信息和兑换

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
                    val mmkv = JsonMmkvStore.get(query)
                    mmkv?.let { mk ->
                        try {
                            val json = JSONObject(mk)
                            json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), JSONObject(JSON.toJSONString(currentAward)))
                            updateConfig(json)
                        } catch (e: Exception) {
                            return@let
                        }
                    }
                }
            }
        }
    }

    companion object {
        private val instance: Lazy<DataCenter> = lazy { DataCenter() }

        private fun onVolleyError(e: VolleyError) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            e.toString()
        }
    }

    /**
     * 计算价格
     * @param balanceInfo 当前用户存储的拆红包数和计算后的余额
     * @param amount 总价
     */
    private fun calculateBalance(balanceInfo: BalanceInfo, amount: String): String {
        var awardBalance = amount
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
                                    val multiply = BigDecimal(ratio.cashbackRatio).multiply(BigDecimal(0.01))
                                    val ratioValue = BigDecimal(ratio.withdrawRatio).multiply(BigDecimal(0.01))
                                    item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + multiply
                                    item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ratioValue
                                    adConfig?.let { infoConfig ->
                                        val divide = NumberUtils.divideStringsDefault(infoConfig.balanceBase, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                        if (!NumberUtils.isGreaterThan(amount, divide)) {
                                            awardBalance = divide
                                        }
                                    }
                                    item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + awardBalance
                                    var decimal = BigDecimal(awardBalance).multiply(multiply).setScale(4, RoundingMode.HALF_UP).toString()
                                    item = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + decimal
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
            } else if (isSupportedBaseUrl(baseUrl)) {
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
}

/*
 * Wraps in-app purchase steps in a lazily created singleton. queryCommodityList forwards the
 * member goods list that DataCenter loads. startPayment builds a one-item order for a commodity id
 * and hands it to the inner-buy service from ComponentManager, adapting that service's two JSON
 * callbacks into string callbacks.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.syh.ISyhInnerBuyService
import com.syvetor.drama.datacenter.DataCenter

import org.json.JSONObject

import unnamed.ResultCallback7 as ResultCallback
import unnamed.StringDecoder
import unnamed.UserConfigResponse

class InnerPay private constructor() {
    companion object {
        /**
         * Kotlin's lazy delegate is synchronized by default, so every caller shares one instance
         * created on first access.
         */
        val innerPay: InnerPay by lazy { InnerPay() }

        fun getInstance(): InnerPay = innerPay
    }

    /**
     * Forwards the loaded list unchanged, whether it is null, empty or filled.
     */
    fun queryCommodityList(callback: ResultCallback<List<UserConfigResponse.MemberInfo.MemberGoods>?>) {
        DataCenter.getInstance().loadMemberGoodsConfigs { goodsConfigs ->
            callback.onResult(goodsConfigs)
        }
    }

    /**
     * Scans linearly and returns the first goods entry whose commodityId equals holidayId, or null
     * when none match or items is empty.
     */
    private fun findCommodityById(holidayId: String, items: List<UserConfigResponse.MemberInfo.MemberGoods>): UserConfigResponse.MemberInfo.MemberGoods? {
        for (item in items) {
            if (item.commodityId == holidayId) {
                return item
            }
        }
        return null
    }

    fun startPayment(
        activity: Activity,
        holidayId: String,
        @ISyhInnerBuyService.PayMode payMode: Int,
        paySuccessCallback: ResultCallback<String>,
        payFailCallback: ResultCallback<String>
    ) {
            val service = ComponentManager.getInstance().getSyhInnerBuyService()
            val payParams = ISyhInnerBuyService.PayParams()
            payParams.setCommodityId(holidayId)
            // Each call orders exactly one unit.
            payParams.setQuantity(1)
            service.pay(activity, payParams, payMode,
                    PayOrderCallback(payFailCallback, paySuccessCallback), PayResultCallback(payFailCallback))
    }

    /**
     * Adapts the order-stage result: non-null data goes to onSuccess with one field read through
     * optString, which returns an empty string instead of failing when the field is absent; null
     * data sends a fixed decoded message to onFailure.
     */
    class PayOrderCallback(
        private val onFailure: ResultCallback<String>,
        private val onSuccess: ResultCallback<String>
    ) : ResultCallback<JSONObject?> {

        override fun onResult(data: JSONObject?) {
            if (data != null) {
                onSuccess.onResult(data.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            } else {
                onFailure.onResult(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    class PayResultCallback(
        private val callback: ResultCallback<String>
    ) : ResultCallback<JSONObject?> {
        /**
         * Reports both outcomes through its single callback: a field of the result JSON, or a
         * fixed decoded message when data is null.
         */
        override fun onResult(data: JSONObject?) {
            if (data != null) {
                callback.onResult(data.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            } else {
                callback.onResult(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }
}

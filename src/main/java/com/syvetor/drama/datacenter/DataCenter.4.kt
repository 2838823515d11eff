package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.syvetor.basis.componentprovider.ComponentManager
import io.reactivex.ObservableEmitter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AdRequest
import unnamed.AppHelper
import unnamed.DramaIds
import unnamed.JsonMmkvStore
import unnamed.RedpackData
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UserConfigResponse

class DataCenter {

    private var callbacks: CopyOnWriteArrayList<(Int) -> Unit> = CopyOnWriteArrayList()
    private val booleanListeners: CopyOnWriteArrayList<(Boolean) -> Unit> = CopyOnWriteArrayList()
    private val listListeners: CopyOnWriteArrayList<(List<AdRequest>) -> Unit> = CopyOnWriteArrayList()
    companion object {
        const val DEFAULT_PAGE = 1
        private const val MAX_TIME = Long.MAX_VALUE
        private val dataCenter: DataCenter by lazy { DataCenter() }
        fun getInstance(): DataCenter {
            return dataCenter
        }
    }
    private var retryCount: Int = 0
    private var retryCount2 = 0
    private var lastFetchTime: Long = 0
    private var lastUpdateTime: Long = 0
    private var statusFlag = false

    private var configBean: UserConfigResponse.UserStatistics? = null
    private var withdrawList: List<UserConfigResponse.WithdrawInfo>? = null
    private var withdrawConfig:List<UserConfigResponse.WithdrawConfig>?=null
    private var currentAward:UserConfigResponse.BalanceInfo?=null
    private var resultCode: Int? = null

    private var loading = AtomicBoolean(false)
    private var enabled: Boolean? = null

    private var baseUrl:String?=null

    // Parses the cached id lists and hands each non-null one to its callback.
    private fun dispatchDramaIds(ka: (List<String>) -> Unit, ka1: (List<String>) -> Unit, result: JSONObject?) {
        result?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.let { json ->
            JSON.parseObject(json, DramaIds::class.java)?.let { ids ->
                ids.firstIds?.let { ka(it) }
                ids.secondIds?.let { ka1(it) }
            }
        }
    }

    private fun handleEarnReceive(dataCenter: DataCenter, callback: (String?) -> Unit, result: JSONObject) {
        result.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.let { data ->
            data.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1.0)
            val addBalance = data.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val balance = data.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1.0)
            if (balance != -1.0) {
                dataCenter.updateConfig(balance, null, null, null)
            }
            dataCenter.run {
                getBalanceInfo { info ->
                    ThreadUtils2.runOnMainThreadSafe {
                        if (addBalance.isNaN()) {
                            callback(null)
                        } else {
                            callback(buildBalanceText(info, addBalance.toString()))
                        }
                    }
                }
            }
        }
    }

    private fun updateWithdrawList(list: List<UserConfigResponse.WithdrawInfo>?, array: JSONArray?) {
        if (list != null) {
            withdrawList = list
            if (array != null) {
                val request = JSONObject()
                request.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                val cached = JsonMmkvStore.load(request)
                if (cached != null) {
                    try {
                        val data = JSONObject(cached)
                        data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), array)
                        saveConfig(data)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private fun isCacheValid2(l: Long): Boolean = lastFetchTime > 0 && (SystemClock.elapsedRealtime() - lastFetchTime) <= l

    private fun postListCallback(ka: (List<AdRequest>) -> Unit, list: List<AdRequest>?) {
        ThreadUtils2.runOnMainThreadSafe {
            notifyListOrEmpty(list, ka)
        }
    }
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

    private fun postListCallback(ka: (List<AdRequest>) -> Unit, th: Throwable) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ThreadUtils2.runOnMainThreadSafe { deliverEmptyList(ka) }
    }

    private fun subscribeDramaDetail(ids: List<String>, emitter: ObservableEmitter<List<AdRequest>>) {
        val idList = ArrayList<Long>()
        for (id in ids) {
            try {
                idList.add(id.toLong())
            } catch (e: Exception) {
            }
        }
        ComponentManager.getInstance().getDramaProvider()
            .requestDramaDetail(AppHelper.getContext(), idList) { list: List<AdRequest>? ->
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

    private fun subscribeAllDramaList(dataCenter: DataCenter, time: Long, emitter: ObservableEmitter<List<AdRequest>>) {
        dataCenter.fetchAllDramaList(time) { list ->
            ThreadUtils2.execute {
                emitter.onNext(list)
            }
        }
    }
}

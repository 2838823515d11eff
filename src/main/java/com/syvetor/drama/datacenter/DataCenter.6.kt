package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.web.DramaCommonWebView
import io.reactivex.ObservableEmitter
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject
import unnamed.AwardBean
import unnamed.DramaCategory
import unnamed.DramaConfig
import unnamed.DramaItem
import unnamed.DramaResult
import unnamed.JsonUtils
import unnamed.StringDecoder
import unnamed.ThreadUtils

class DataCenter private constructor() {

    companion object {

        private const val MAX_TIME = Long.MAX_VALUE

        const val DEFAULT_VALUE = 2

        private const val MIN_TIME = Long.MIN_VALUE

        private const val CACHE_EXPIRE_MS = 10 * 60 * 1000L

        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private val dataCenter: DataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter = dataCenter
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

    private var retryCount = 0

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
        val data: String? = response?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (data != null) {
            val receiveAwardBean = JSON.parseObject(data, AwardBean::class.java)
            updateAwardInfo(
                receiveAwardBean.totalCoin,
                receiveAwardBean.totalCash,
                receiveAwardBean.awardTimes,
                receiveAwardBean.maxTimes
            )
            receiveAwardBean.stage = currentStage
            formatAmount(receiveAwardBean.awardCoin.toString()) { text ->
                receiveAwardBean.awardCoinText = text
                formatAmount(receiveAwardBean.totalCoin.toString()) {
                    successCallback(receiveAwardBean)
                }
            }
            fetchStatus { status ->
                if (isStatusChanged(status)) {
                    DramaCommonWebView.getInstance().refreshPage()
                }
            }
        } else {
            ThreadUtils.runOnUiThread { notifyAwardDataEmpty(failCallback) }
        }
    }

    private fun callbackErrorMessage(callback: ((String) -> Unit)?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun onReceiveAwardError(failCallback: ((String) -> Unit)?, error: VolleyError) {
        ThreadUtils.runOnUiThread { notifyAwardError(failCallback) }
    }

    /**
     * 按 Tab 过滤剧目（排除已有的剧目），再把配置了固定位置的剧目插入到对应位置
     */
    private fun filterDramaList(
        excludeIds: List<String>,
        tabIndex: Int,
        category: String,
        fixedDramas: List<DramaConfig.IndexConfig.Data.FixedDrama?>?,
        allDramas: List<DramaItem>
    ): List<DramaItem> {
        val result = ArrayList<DramaItem>()
        if (tabIndex == 0) {
            for (item in allDramas) {
                item.tabIndex = tabIndex
                if (!excludeIds.contains(item.drama.id.toString())) {
                    val copy = DramaItem.copyOf(item)
                    result.add(copy)
                }
            }
        } else {
            for (item in allDramas) {
                item.tabIndex = tabIndex
                if (item.drama.category == category && !excludeIds.contains(item.drama.id.toString())) {
                    val copy = DramaItem.copyOf(item)
                    result.add(copy)
                }
            }
        }
        val fixedItems = ArrayList<DramaItem>()
        val positionMap = HashMap<Int, DramaItem>()
        result.forEachIndexed { _, item ->
            fixedDramas?.forEachIndexed { _, fixed ->
                if (fixed != null && fixed.dramaId == item.drama.id.toString()) {
                    fixedItems.add(item)
                    positionMap[fixed.position] = item
                }
            }
        }
        result.removeAll(fixedItems)
        val positions = sortedSetOf<Int>()
        positions.addAll(positionMap.keys)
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
        ComponentManager.getInstance().getDramaProvider().requestIndexConfig { success ->
            callback(success)
        }
    }

    private fun notifyDramaList(callback: (List<DramaItem>) -> Unit, list: List<DramaItem>) {
        callback(list)
    }

    private fun findDramaById(id: String, list: List<DramaItem>): DramaItem? {
        for (item in list) {
            if (item.drama.id.toString() == id) {
                return item
            }
        }
        return null
    }

    @Throws(JSONException::class)
    private fun updateUserConfig(config: DramaConfig.UserConfig?, data: JSONObject?) {
        if (config != null) {
            this.userConfig = config
            val params = JSONObject()
            params.put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            val body: String? = JsonUtils.toJsonString(params)
            if (body != null && data != null) {
                try {
                    val request = JSONObject(body)
                    request.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), data)
                    sendRequest(request)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * 请求失败：回调错误信息，并把进度回退一格（最小为 0）
     */
    private fun onRequestError(callback: ((String) -> Unit)?, error: VolleyError) {
        ThreadUtils.runOnUiThread { callbackErrorMessage(callback) }
        val count = progress - 1
        updateProgress(if (count < 0) 0 else count, totalCount)
    }

    private fun notifyCount(callback: ((Int) -> Unit)?, count: Int) {
        callback?.invoke(count)
    }

    private fun notifyDramaItem(callback: (DramaItem) -> Unit, item: DramaItem) {
        callback(item)
    }

    private fun createAllDramaListRequest(time: Long, emitter: ObservableEmitter<Boolean>) {
        requestIndexNeedConfig(time) { success ->
            ThreadUtils.post { emitter.onNext(success) }
        }
    }

    private fun notifyDramaResult(callback: ((DramaResult) -> Unit)?, result: DramaResult) {
        callback?.invoke(result)
    }
}

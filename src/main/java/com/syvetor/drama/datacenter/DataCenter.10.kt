package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.drama.model.DramaNetModel
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject
import unnamed.AwardBean
import unnamed.DramaEpisodeInfo
import unnamed.JsonMmkvStore
import unnamed.RedpackData
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UserConfigResponse

class DataCenter {
    companion object {
        private const val DEFAULT_TIMEOUT_MS = 30000L
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        const val MODE_MULTI = 2
        private const val MAX_TIME = 9223372036854775807L

        private val instanceHolder: Lazy<DataCenter> = lazy { DataCenter() }
        const val DEFAULT_PAGE = 1
        fun getInstance(): DataCenter {
            return instanceHolder.value

        }
        private const val CACHE_EXPIRE_MS = 10L * 60L * 1000L // 10分钟

    }

    private var currentAward: UserConfigResponse.BalanceInfo? = null
    private var carouselCache: UserConfigResponse.MemberInfo? = null
    private var withdrawInfos: List<UserConfigResponse.WithdrawInfo> ? = null
    private var adConfig: UserConfigResponse.ConfigInfo ? = null
    private var cachedWithdrawGuide = 0
    private var baseUrl: String? = null
    private var pageNumber: Int  =0
    private var retryCount2 = 0

    private val booleanListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private var loading = AtomicBoolean(false)

    private var dramaList: List<UserConfigResponse.ViewDramaDetail>? = null

    fun getProfileAd(): UserConfigResponse.MemberInfo.UserMemberInfo? {
        return carouselCache?.userMemberInfo
    }

    /**
     * 请求短剧信息
     */
    @Suppress("UNCHECKED_CAST")
    fun requestDramaDetail(value: String, callback: (DramaEpisodeInfo) -> Unit) {
        val mutableListOf =  mutableListOf<String>()
        mutableListOf.add(value)
        requestDramaDetails(mutableListOf, DramaDetailCallback(callback))
    }


    /**
     * 当前用户的模式
     */
    fun requestUserMode(callback: (String?) -> Unit) {
        val key = baseUrl
        if (key != null) {
            callback(key)
        } else {
            ensureUserConfig() {
                val key = baseUrl
                if (key != null) {
                    callback(key)
                } else {
                    callback(null)
                }
            }

        }
    }

    fun fetchConfig(callback: (RedpackData) -> Unit) {
        DramaNetModel.getInstance().fetchConfig(
            {  parseAndDeliver(callback, it) },
            {  onRequestError2(callback, it)}
        )
    }

    fun containsKeyword(value: String?): Boolean {
        // 逻辑等同于 Java 的 String.contains()
        return value?.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: false
    }

    fun saveWithdrawAmount(amount: Int) {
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
            saveJson(jsonObject)
        }

    }


    fun getWithdrawGuide(callback: (Int) -> Unit) {
        // 1. 优先检查内存缓存
        val cached = cachedWithdrawGuide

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
        val callbackWrapper = WithdrawGuideTestCallback(ui=callback, center=this)
        ensureUserConfig(callback = callbackWrapper)
    }

    @Suppress("UNCHECKED_CAST")
    fun getBalanceInfo(callback: (UserConfigResponse.BalanceInfo) -> Unit) {
        val obj = JSONObject()
        val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), key)
        val json = JsonMmkvStore.load(obj)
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
        currentAward?.let { info ->
            info.showBalance =  resolveValue(info, info.balance.toString())
            ThreadUtils2.runOnMainThreadSafe { deliverItemResult(callback, info) }
            return
        }
        // 缓存都没有 -> 请求网络
        // 只要底层的请求完成了 (ensureConfig)，无论成功失败，都尝试读一次内存缓存
        ensureConfig {
            val item = currentAward
            if (item != null) {
                item.showBalance = formatAmount(item, item.balance.toString())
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
        adConfig?.let {
            val recommendDramaConfigs = it.recommendDramaConfigs
            callback(recommendDramaConfigs)
            return
        }
        // 缓存都没有 -> 请求网络
        ensureUserConfig {
            val getBalanceInfo = adConfig;
            if (getBalanceInfo == null) return@ensureUserConfig
            val recommendDramaConfigs = getBalanceInfo.recommendDramaConfigs
            callback(recommendDramaConfigs)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun requestDramaUrl(dramaId: Int, episodeNo: Int, chapter: Int, operator: String?, callback: (String) -> Unit) {
        DramaNetModel.getInstance().reportStats(
            dramaId, episodeNo, chapter, operator,
            { handleBalance(callback, it) },
            { handleRequestFailure(callback, it) }
        )
    }

    fun getGlobalAdAwardTicket(callback: (Int) -> Unit) {
        // 1. 优先查内存
        adConfig?.let {
            callback(it.globalAdAwardTicket)
            return
        }


        // 2. 请求网络
        ensureUserConfig { adConfig?.globalAdAwardTicket?.let { callback(it) } }
    }

    fun loadAwardTicket(callback: ((Int) -> Unit)?) {
        val obj = JSONObject()
        val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), key)
        val json = JsonMmkvStore.load(obj)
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
            DramaNetModel.getInstance().requestData(
                { handleResponseCount(it) },
                { onRequestError(it) }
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
        val idx = dramaInfo.resolvedIndex
        if (idx > 0) return idx

        // 2. 从全局集合匹配
        dramaList?.let { list ->
            list.forEach { item ->
                if ((dramaInfo.gzdpDrama != null && item.dramaId == dramaInfo.gzdpDrama!!.id.toString()) ||
                    (dramaInfo.gzKsDrama != null && item.dramaId == dramaInfo.gzKsDrama!!.info.id.toString())) {
                    val viewOrder = item.viewOrder
                    if (viewOrder > 0) {
                        dramaInfo.resolvedIndex = viewOrder
                        return viewOrder
                    }
                }
            }
        }

        // 3. 失败后的兜底策略
        return retryCount2 + 1
    }


    fun requestPlayInfo(onSuccess: ((AwardBean) -> Unit)?, onError: ((String) -> Unit)? = null) {
        DramaNetModel.getInstance().fetchPlayInfo(
            { receiveAward(onSuccess, onError, it) },
            { handleLoadError(onError, it) }
        )
    }

    /**
     * 请求短剧剧集信息
     */
    @Suppress("UNCHECKED_CAST")
    fun requestDramaDetails(dramaIds: List<String>, callback: (List<DramaEpisodeInfo>) -> Unit) {
        queryDramaList(dramaIds, -1L, RequestDramaDetailsCallback(dramaIds, this, callback))
    }

}

package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import org.json.JSONObject
import unnamed.DateUtil
import unnamed.DramaEpisodeInfo
import unnamed.ItemInfo
import unnamed.JsonMmkvStore
import unnamed.StringDecoder
import unnamed.TaskExecutor
import unnamed.ThreadUtils2
import unnamed.UserConfigResponse

class DataCenter {
    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val dataCenter: DataCenter by lazy { DataCenter() }
        val instance: DataCenter
            get() = dataCenter
        private const val DEFAULT_TIMEOUT_MS = 30000L
        private const val CACHE_EXPIRE_MS = 10 * 60 * 1000L
        private const val MIN_TIME: Long = Long.MIN_VALUE

        const val DEFAULT_PAGE = 1
        const val MODE_MULTI = 2
    }

    private var dramaSourceType: Int? = null
    private var adConfig: UserConfigResponse.ConfigInfo? = null
    private var retryCount = 0
    private var configList: List<UserConfigResponse.ConfigEntry>? = null
    private var carouselCache: UserConfigResponse.MemberInfo? = null
    private var fastAdConfig: UserConfigResponse.AdConfig? = null

    private var retryCount2 = 0

    private var mEpisode: DramaEpisodeInfo? = null

    /** 弱网非会员 */
    fun isWeakNoYIP(callback: (Boolean) -> Unit) {
        fetchUserId {
            if (it == null) {
                isMemberUser {
                    callback(!it)
                }
            } else {
                callback(false)
            }
        }
    }

    /** 获取轮播图 */
    fun getCarouselDramas(callback: (List<UserConfigResponse.ConfigInfo.RecommendDrama>?) -> Unit) {
        if (adConfig != null) {
            callback.invoke(carouselCache?.carouselDramas)
            return
        }
        loadItems {
            callback.invoke(carouselCache?.carouselDramas)
        }
    }

    /** 获取短剧来源类型，未获取到时回调1 */
    fun dramaSourceType(callback: (Int) -> Unit) {
        dramaSourceType?.let {
            ThreadUtils2.runOnMainThreadSafe {
                callback.invoke(it)
            }
            return
        }
        loadItems {
            dramaSourceType?.let { value ->
                ThreadUtils2.runOnMainThreadSafe {
                    callback.invoke(value)
                }
                return@loadItems
            }
            ThreadUtils2.runOnMainThreadSafe {
                callback.invoke(1)
            }
        }
    }

    /** 获取等级经验范围 */
    fun getExpRangeForLv(level: Int, callback: (Pair<Long, Long>) -> Unit) {
        adConfig?.lvConfigs?.let { configs ->
            for (config in configs) {
                if (config.lv == level) {
                    callback.invoke(config.startExp to config.endExp)
                    return
                }
            }
        }

        loadItems {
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
        fastAdConfig?.let {
            callback.invoke(it)
            return
        }

        loadItems {
            fastAdConfig?.let {
                callback.invoke(it)
                return@loadItems
            }
            callback.invoke(null)
        }
    }

    fun setListener(episode: DramaEpisodeInfo?) {
        this.mEpisode = episode
    }

    /** 从本地缓存读取配置，跨天时清零当日统计并重新请求 */
    fun getDramaIndexByCache(): UserConfigResponse? {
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
        memberUserWhetherItWorks(1000L, callback)
    }

    /** 增加用户经验 */
    fun addUserExp(expToAdd: Long, callback: (Boolean) -> Unit) {
        requestUserExp { _, _ -> }
    }

    /** 按热度类型请求全部短剧列表 */
    fun requestAllDramaListByHeatType(callback: (List<ItemInfo>) -> Unit) {
        val startTime = SystemClock.elapsedRealtime()
        //开始
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val startLog = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + startTime
        callWithDefaultTimeout { episodeList ->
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
        loadItems {
            adConfig?.let {
                callback.invoke(it.episodeBalanceAward)
            }
        }
    }

    /** 获取抽奖与等级提现入口版本 */
    fun getLotteryAndLevelWithdrawVersion(callback: (Int) -> Unit) {
        val version = retryCount
        if (version != 0) {
            callback.invoke(version)
            return
        }

        loadItems {
            callback.invoke(retryCount)
        }
    }
}

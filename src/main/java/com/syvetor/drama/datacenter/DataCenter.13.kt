package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.drama.model.DramaNetModel
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.AwardBean
import unnamed.DramaEpisodeInfo
import unnamed.DramaEpisodeInfo.Episode
import unnamed.DramaRecord
import unnamed.JsonMmkvStore
import unnamed.LazyFactory
import unnamed.LazyValue
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.TicketRequest
import unnamed.UserConfigResponse
import unnamed.UserConfigResponse.ViewDramaDetail
import unnamed.UserProfile

class DataCenter {

    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        const val MODE_MULTI = 2


        const val DEFAULT_PAGE = 1
        private const val DEFAULT_TIMEOUT_MS = 30_000L
        private const val MIN_TIME = Long.MIN_VALUE
        private const val MAX_TIME = Long.MAX_VALUE
        private const val CACHE_EXPIRE_MS = 10 * 60 * 1000L // 10分钟
        private val instanceHolder: LazyValue<DataCenter> = LazyFactory.create { DataCenter() }

        private val dataCenter: DataCenter
            get() = instanceHolder.value

        fun getInstance(): DataCenter {
            return dataCenter
        }
    }

    private var awardStatus: Int = 0
    private val loadingMore = AtomicBoolean()
    private var configBean: UserConfigResponse.UserStatistics? = null // 配置信息
    private var awardList: List<UserConfigResponse.WithdrawInfo>? = null // 奖励列表
    private var currentItem: DramaEpisodeInfo? = null
    private var lastUpdateTime: Long = 0L
    private lateinit var loading: AtomicBoolean
    private var cachedWithdrawGuide: Int = 0
    private var retryCount2: Int = 0


    //1、是抽奖或者等级入口
    fun isLotteryAndLevelWithdraw(callback: (result: Boolean) -> Unit) {
        getInstance().fetchConfig { configRes ->
            // 检查入口并回调结果
            if (containsMarker(configRes))
            {
                callback(true)
            }
            else
            {
                callback(false)
            }
        }
    }

    fun requestDramaDetailKS(item: DramaRecord, onResult: (DramaEpisodeInfo) -> Unit) {

        val episodeInfo = DramaEpisodeInfo();
        episodeInfo.dramaSourceType = 2;
        episodeInfo.ksDrama = item
        val tubeData = item.info;
        if (tubeData != null) {
            requestIndexConfig { success ->
                val list = getDramaList(this);
                if (list != null) {
                    for ((index, entry) in (list as List<ViewDramaDetail>).withIndex()) {
                        val detail = entry;
                        if ("${tubeData.tubeId}" == detail.dramaId) {
                            episodeInfo.lastViewNo = detail.lastViewNo;
                            episodeInfo.lastViewTime = detail.lastViewTime;
                            episodeInfo.unlockEpisodes = detail.unLockEpisodes;
                            episodeInfo.finishEpisodes = detail.finishEpisodes;
                            episodeInfo.viewOrder = detail.viewOrder;
                            episodeInfo.receiveFinishAwardNo = detail.receiveFinishAwardNo;
                            val eps1 = sortedSetOf<Episode>();
                            for (i in 1..tubeData.totalEpisodeCount) {
                                eps1.add(Episode.create(i, true));
                            }
                            val eps2 = sortedSetOf<Episode>();
                            if (episodeInfo.unlockEpisodes != null) {
                                for (range in episodeInfo.unlockEpisodes) {
                                    val parts = range.split(*emptyArray<String>());
                                    if (parts.isNotEmpty()) {
                                        try {
                                            if (parts.size > 1) {
                                                for (i in parts[0].toInt()..parts[1].toInt()) {
                                                    eps2.add(Episode.create(i, false));
                                                }
                                            } else {
                                                eps2.add(Episode.create(parts[0].toInt(), false));
                                            }
                                        } catch (e: Exception) {

                                        }
                                    }
                                }
                            }
                            if (episodeInfo.indexUnlock > 0) {
                                for (i in 1..episodeInfo.indexUnlock) {
                                    eps2.add(Episode.create(i, false));
                                }
                            }
                            eps1.removeAll(eps2)
                            eps1.addAll(eps2)
                            val episodes = ArrayList<Episode>()
                            episodes.addAll(eps1)
                            episodeInfo.episodes = episodes;

                            if (episodeInfo.finishEpisodes != null) {
                                for (i in episodeInfo.finishEpisodes) {
                                    val parts = i.split(*arrayOf())
                                    if (parts.isNotEmpty()) {
                                        try {
                                            if (parts.size > 1) {
                                                for (j in parts[0].toInt()..parts[1].toInt()) {
                                                    episodeInfo.episodes[j - 1].finished = true;
                                                }
                                            } else {
                                                episodeInfo.episodes[parts[0].toInt() - 1].finished = true;
                                            }
                                        } catch (e: Exception) {

                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }


        ThreadUtils2.runOnMainThreadSafe { invokeItemCallback(onResult, episodeInfo) }



    }


    fun getUserExpAndLevel(callback: (exp: Long, level: Int) -> Unit) {
        val postData = JSONObject()
        postData.put(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        )
        // 1.检查缓存有效性
        val cachedData = (JsonMmkvStore.getCached(postData))
        if (cachedData != null) {
            // 缓存有效：解析并返回缓存数据
            try {
                val cachedConfig = JSON.parseObject(cachedData, UserConfigResponse::class.java)
                if (cachedConfig != null) {
                    lastUpdateTime = cachedConfig.userExp
                    awardStatus = cachedConfig.userLevel
                    callback.invoke(lastUpdateTime, awardStatus)
                    return // 成功使用缓存，直接返回
                }
            } catch (e: Exception) {
            }
        }

        requestIndexConfig { success ->
            if (success) {
                if (awardStatus != 0) {
                    // 处理用户奖励成功后的逻辑
                    val userConfig = configBean?.user_config
                    callback.invoke(
                        userConfig?.cur_exp ?: 0, awardStatus
                    )
                }
            }
        }
    }

    fun reportDramaValue(
        episodeInfo: DramaEpisodeInfo,
        value: Double?,
        onSuccess: ((level: AwardBean) -> Unit)?,
        onError: ((errorMessage: String) -> Unit)?
    ) {
        DramaNetModel.getInstance().reportValue(value, { handleReceiveAward(this, onSuccess, onError, it) }, { onRequestError(onError, it) })
    }

    fun reportDramaEvent(
        episodeInfo: DramaEpisodeInfo,
        event: TicketRequest,
        onSuccess: ((level: UserProfile) -> Unit)?,
        onError: ((errorMessage: String) -> Unit)?
    ) {
        DramaNetModel.getInstance().reportEvent(event, { addMovieTicket(this, episodeInfo, onSuccess, onError, it) }, { onFailureCallback(onError, it) })
    }
}

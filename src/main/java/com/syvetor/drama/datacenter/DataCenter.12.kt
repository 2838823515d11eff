package com.syvetor.drama.datacenter

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import unnamed.AdRequest
import unnamed.DramaEntryParams
import unnamed.DramaEpisodeInfo
import unnamed.JsonMmkvStore
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UserConfigResponse

class DataCenter private constructor() {


    companion object {
        private val instanceHolder: Lazy<DataCenter> = lazy { DataCenter() }

        const val TYPE_SINGLE = 1
        const val MODE_MULTI = 2
        private const val MAX_TIME = Long.MAX_VALUE
        private const val CACHE_EXPIRE_MS = 600000L

        private fun lookupInstance(): DataCenter {
            return instanceHolder.value
        }

        fun getInstance(): DataCenter {
            return lookupInstance()
        }

    }

    // ===================================================================
    // Field Declarations
    // ===================================================================

    private var adConfig: UserConfigResponse.ConfigInfo? = null
    private var retryCount = 0
    private var baseUrl: String? = null
    private var configVersion = 0L
    private var errorCode: Int? = null
    private var retryCount2 = 0
    private var currentItem: DramaEpisodeInfo? = null
    private var dramaSourceType: Int? = null

    private var currentAward: UserConfigResponse.BalanceInfo? = null
    private var withdrawInfos: List<UserConfigResponse.WithdrawInfo>? = null
    private var cachedWithdrawGuide = 0

    private var carouselCache: UserConfigResponse.MemberInfo? = null
    private var awardList: List<AdRequest>? = null
    private var dramaList: List<UserConfigResponse.ViewDramaDetail>? = null

    private var adConfig2: DramaEntryParams? = null
    private var memberInfo: DramaEpisodeInfo? = null



    // ===================================================================
    // Public Methods
    // ===================================================================

    fun getMemberGoodsConfigs(callback: (List<UserConfigResponse.MemberInfo.MemberGoods>?) -> Unit) {
        if (adConfig != null) {
            callback(carouselCache?.memberGoodsConfigs)
        } else {
            requestUserConfig { callback(carouselCache?.memberGoodsConfigs) }
        }
    }

    fun setSelectedDrama(item: DramaEpisodeInfo?) {
        memberInfo = item
    }

    fun requestDramaListHistory(callback: (List<DramaEpisodeInfo>) -> Unit) {
        getDramaSourceType { sourceType ->
            if (sourceType == 2) {
                ThreadUtils2.runOnMainThreadSafe {
                    callback(ArrayList())
                }
            } else {
                loadItemsAsync(Long.MAX_VALUE) { dramas -> callback(dramas) }
            }
        }
    }

    fun requestUserStatisticalData(callback: (UserConfigResponse.UserStatistics) -> Unit) {
        requestUserStatistics {
            ThreadUtils2.runOnMainThreadSafe {
                val stats = userStatistics
                if (stats != null) {
                    callback(stats)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun queryDramaList(
        tags: List<String>,
        viewType: Long,
        callback: (List<DramaEpisodeInfo>) -> Unit
    ) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        Observable.zip(
            Observable.create { emitter -> requestDramaDetails(tags, emitter) },
            Observable.create { emitter -> requestDramaDetail(viewType, emitter) },
            createListConverter()
        ).subscribeOn(Schedulers.io())
            .subscribe(
                { result -> postListCallback(callback, result) },
                { throwable -> postError(callback, throwable) }
            )
    }

    fun requestMinEcpm(callback: (String) -> Unit) {
        loadConfigInfo(Long.MAX_VALUE) {
            val config = adConfig
            if (config != null) {
                callback(config.minEcpm)
            }
        }
    }

    fun setAdConfig(params: DramaEntryParams?) {
        adConfig2 = params
    }

    fun applyDramaSettings(drama: DramaEpisodeInfo, skipFour: Boolean) {
        dramaList?.forEachIndexed { _, viewDramaDetail ->
            if (drama.gzdpDrama.gzKsDrama.toString() == viewDramaDetail.dramaId) {
                if (skipFour) {
                    drama.gzdpDrama.receiveFinishAwardNo = viewDramaDetail.lastViewNo
                }
                drama.lastViewNo = viewDramaDetail.lastViewNo
                drama.lastViewTime = viewDramaDetail.lastViewTime
                drama.unlockEpisodes = viewDramaDetail.unLockEpisodes
                drama.finishEpisodes = viewDramaDetail.finishEpisodes
                drama.viewOrder = viewDramaDetail.viewOrder
                drama.receiveFinishAwardNo = viewDramaDetail.receiveFinishAwardNo
                val treeSet = sortedSetOf<DramaEpisodeInfo.Episode>()
                val seq = drama.gzdpDrama.episodeCount
                var sequence = 0
                while (sequence < seq) {
                    sequence++
                    treeSet.add(DramaEpisodeInfo.Episode.create(sequence, true))
                }

                // Each entry is either a single episode number or a range "start<separator>end".
                val unlockEpisodeSet = sortedSetOf<DramaEpisodeInfo.Episode>()
                drama.unlockEpisodes?.forEach { s ->
                    val strArr = s.split(*arrayOf<String>())
                    if (strArr.isNotEmpty()) {
                        try {
                            if (strArr.size > 1) {
                                val num = strArr[0].toInt()
                                val num2 = strArr[1].toInt()
                                for (episodeNo in num..num2) {
                                    unlockEpisodeSet.add(
                                        DramaEpisodeInfo.Episode.create(
                                            episodeNo,
                                            false
                                        )
                                    )
                                }
                            } else {
                                unlockEpisodeSet.add(
                                    DramaEpisodeInfo.Episode.create(
                                        strArr[0].toInt(),
                                        false
                                    )
                                )
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                }
                for (episodeNo in 1..drama.indexUnlock) {
                    unlockEpisodeSet.add(DramaEpisodeInfo.Episode.create(episodeNo, false))
                }

                treeSet.removeAll(unlockEpisodeSet)
                treeSet.addAll(unlockEpisodeSet)
                val episodesList = ArrayList<DramaEpisodeInfo.Episode>()
                episodesList.addAll(treeSet)
                drama.episodes = episodesList
                drama.finishEpisodes?.forEach { s ->
                    val strArr2 = s.split(*arrayOf<String>())
                    if (strArr2.isNotEmpty()) {
                        try {
                            if (strArr2.size > 1) {
                                val num5 = strArr2[0].toInt()
                                val num6 = strArr2[1].toInt()
                                for (episodeNo in num5..num6) {
                                    drama.episodes[episodeNo - 1].isFinished = true
                                }
                            } else {
                                drama.episodes[strArr2[0].toInt() - 1].isFinished = true
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                }
                return
            }
        }
    }

    fun loadDisplayText(typeFlag: Int, dramaId: Int, episode: Int, callback: (String) -> Unit) {
        requestDramaUrl(typeFlag, dramaId, episode, null, callback)
    }

    fun needShowNewUserRedPocket(callback: (Boolean, Int) -> Unit) {
        val params = JSONObject()
        params.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val json = JsonMmkvStore.getJsonAsync(params)
        if (json != null) {
            try {
                val configResponse =
                    JSON.parseObject(json, UserConfigResponse::class.java)
                if (configResponse != null) {
                    errorCode = configResponse.firstUnlockAwardStatus
                    cachedWithdrawGuide = configResponse.withdrawGuide
                }
            } catch (ignored: Exception) {
            }
        }

        val statusCode = errorCode
        if (statusCode != null) {
            statusCode.toInt()
            val status = errorCode
            if (status == null || status != 1) {
                callback(false, cachedWithdrawGuide)
            } else {
                callback(true, cachedWithdrawGuide)
            }
        } else {
            requestUserConfig {
                errorCode?.let { mc ->
                    mc.toInt()
                    val count = errorCode
                    if (count == null || count != 1) {
                        callback(false, cachedWithdrawGuide)
                    } else {
                        callback(true, cachedWithdrawGuide)
                    }
                }
            }
        }
    }

    fun searchDrama(query: String, callback: (List<DramaEpisodeInfo>) -> Unit) {
        val dramaList = ArrayList<DramaEpisodeInfo>()
        loadItemsAsync(1800000L) { dramas ->
            dramas.filterTo(dramaList) { it.gzdpDrama.title?.contains(query) == true }
            callback(dramaList)
        }
    }

    fun dealShowFanli(typeFlag: String, callback: (String) -> Unit) {
        getBalanceInfo { info -> callback(resolveValue(info, typeFlag)) }
    }

    fun getPendingDrama(): DramaEpisodeInfo? {
        return currentItem
    }
}

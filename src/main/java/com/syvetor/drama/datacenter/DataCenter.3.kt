package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.drama.web.DramaCommonWebView
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject
import unnamed.DramaEntryParams
import unnamed.DramaEpisodeInfo
import unnamed.JsonMmkvStore
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UserConfigResponse
import unnamed.UserProfile

class DataCenter {

    companion object {
        private val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private const val DEFAULT_TIMEOUT_MS = 30000L

        const val MODE_MULTI = 2
        const val DEFAULT_PAGE = 1
        private const val CACHE_EXPIRE_MS = 10L * 60 * 1000 // 10分钟

        private val dataCenter: DataCenter by lazy { DataCenter() }

        private const val MAX_TIME = Long.MAX_VALUE

        private const val MIN_TIME = Long.MIN_VALUE

        fun getInstance(): DataCenter = dataCenter

        private fun onAddMovieTicketResponse(
            dataCenter: DataCenter, dramaEpisodeInfo: DramaEpisodeInfo,
            completionCallback: ((UserProfile) -> Unit)?, errorCallback: ((String) -> Unit)?,
            response: JSONObject?
        ) {
            val userStatistics = response?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // optString yields "" for a missing key, so an empty value counts as missing
            if (!userStatistics.isNullOrEmpty()) {
                val root = JSONObject(userStatistics)
                val userProfile = JSON.parseObject(userStatistics, UserProfile::class.java)
                dataCenter.updateConfig(userProfile.balance, userProfile.totalBalance, userProfile.addTimes, userProfile.adTimes)
                dataCenter.updateStatus(userProfile.currMovieTicket, userProfile.totalMovieTicket)
                dataCenter.saveConfig(userProfile.userStatisticalData, root.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                dataCenter.sendArrayPayload(root.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                dataCenter.cacheDramaList(userProfile.viewDramaDetails, root.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                userProfile.taskCount = dataCenter.awardStatus
                dataCenter.saveUserState(userProfile.userExp, userProfile.userLevel)
                dataCenter.dealShowBalance(userProfile.awardBalance.toString(), { userProfile.uid = it })
                dataCenter.dealShowBalance(userProfile.balance.toString(), { userProfile.token = it })
                dataCenter.applyDramaSettings(dramaEpisodeInfo, false)
                dataCenter.setMarkerCallback {
                    if (dataCenter.containsMarker(it)) {
                        DramaCommonWebView.floatWindow.refresh()
                    }
                }
                ThreadUtils2.runOnMainThreadSafe {
                    notifyItemCallback(completionCallback, userProfile)
                }
            } else {
                ThreadUtils2.runOnMainThreadSafe { notifyFailed(errorCallback) }
            }
        }

        private fun notifyListOrEmpty(itemList: List<DramaEpisodeInfo>?, callback: (List<DramaEpisodeInfo>) -> Unit) {
            if (itemList == null) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                callback(ArrayList())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                callback(itemList)
            }
        }

        private fun handleResponseCount(dataCenter: DataCenter, dataObj: JSONObject) {
            val jsonObject = dataObj.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (jsonObject != null) {
                val tempCount = jsonObject.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), DEFAULT_PAGE)
                val jsonObject2 = JSONObject()

                jsonObject2.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                jsonObject2.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), tempCount)
                JsonMmkvStore.save(jsonObject2)

                ThreadUtils2.runOnMainThreadSafe {
                    dispatchCallbacks(dataCenter,tempCount)
                }
            }
        }

        private fun onRequestError(dataCenter: DataCenter, volleyError: VolleyError) {
            ThreadUtils2.runOnMainThreadSafe {
                dispatchDefaultCallbacks(dataCenter)
            }
        }

        private fun invokeWithNullArg(callback: (String?) -> Unit) {
            callback(null)
        }

        private fun dispatchCallbacks(dataCenter: DataCenter,tempCount: Int) {
            dataCenter.callbacks.forEach { it(tempCount) }
            dataCenter.callbacks.clear()
            dataCenter.cached.set(false)
        }

        private fun dispatchDefaultCallbacks(dataCenter: DataCenter) {
            dataCenter.callbacks.forEach { it(DEFAULT_PAGE) }
            dataCenter.callbacks.clear()
            dataCenter.cached.set(false)
        }

        private fun invokeWithMessage(callback: ((String) -> Unit)?) {
            callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun invokeEmptyCallback(callback: (String?) -> Unit) {
            callback(null)
        }

        private fun onFailureCallback(callback: (Int) -> Unit, volleyError: VolleyError) {
            ThreadUtils2.runOnMainThreadSafe {
                notifyDone(callback)
            }
        }

        private fun onErrorReturnFalse(callback: (Boolean) -> Unit, volleyError: VolleyError) {
            callback.invoke(false)
        }

    }

    private var pageNumber: Int = DEFAULT_PAGE

    private var enabled: Boolean = false

    private val callbacks = CopyOnWriteArrayList<(Int) -> Unit>()

    private val cached = AtomicBoolean()

    private var lastAppliedTime: Long = 0

    private var statusFlag: Boolean? = null

    private var configBean: UserConfigResponse.UserStatistics? = null
    private var adConfig: UserConfigResponse.ConfigInfo? = null
    private var withdrawInfos: List<UserConfigResponse.WithdrawInfo>? = null

    private var currentItem: DramaEpisodeInfo? = null

    private var fastAdConfig: UserConfigResponse.AdConfig? = null
    private var adConfig2: DramaEntryParams?=null

    private var cachedWithdrawGuide: Int = 0
    private var retryCount2: Int = 0
    private var carouselCache: UserConfigResponse.CarouselInfo? = null
    private var currentAward: UserConfigResponse.BalanceInfo? = null
    private var awardStatus: Int = 0

    private fun sendIfDue(data: JSONObject, priority: Long = 0) {
        if (priority != -1L && priority < lastAppliedTime) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), data)

            lastAppliedTime = SystemClock.elapsedRealtime()
            JsonMmkvStore.save(jsonObject)
        }
    }

    private fun sendArrayPayload(arr: JSONArray?) {
        if (arr != null) {
            val jsonObj = JSONObject()
            jsonObj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val cache = JsonMmkvStore.load(jsonObj)
            if (cache != null) {
                try {
                    val root = JSONObject(cache)
                    root.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), arr)
                    sendIfDue(root)
                } catch (e: Exception) {
                    // ignore
                }
            }
        }
    }

}

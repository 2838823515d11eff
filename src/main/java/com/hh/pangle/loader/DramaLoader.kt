/*
 * Fetches short dramas from the SDK and builds their detail player. Single-ID and multi-ID lookups
 * each keep their own retry counter and main-looper Handler. On an SDK error they re-issue the
 * same request after 200 ms until the counter reaches three, and a success resets that counter.
 * Catalogue loading walks pages recursively until one comes back empty. DramaConverter keeps each
 * SDK object in AdRequest.source so createDramaDetail can cast it back.
 */
package com.hh.pangle.loader

import android.os.Handler
import android.os.Looper
import android.view.View
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPWidgetFactory
import unnamed.AdRequest
import unnamed.AdViewResult
import unnamed.DramaEventAdapter
import unnamed.StringDecoder

/**
 * 短剧加载实现类
 */

private const val DRAMA_RETRY_DELAY_MS = 200L

private const val DRAMA_MAX_RETRY_COUNT = 3

class DramaLoader {

    /**
     * 单个短剧ID重试计数
     */
    private var dramaIdRetryCount = 0

    /**
     * 多个短剧ID重试计数
     */
    private var dramaIdsRetryCount = 0

    /**
     * Created on first use and bound to the main looper, so delayed retries run on the main
     * thread.
     */
    private val requestDramaDramaIdRetryCountHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val requestDramaDramaIdsRetryCountHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Looks up one drama by ID and returns it as an AdRequest. It returns null when the SDK finds
     * none or when every retry fails. Calling it again drops any retry still scheduled from an
     * earlier call.
     */
    fun requestDrama2(dramaId: Long, callback: (AdRequest?) -> Unit) {
        // 先清理之前可能存在的重试回调
        requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)

        DPSdk.factory().requestDrama(listOf(dramaId), object : IDPWidgetFactory.DramaCallback {
            override fun onSuccess(dramaList: List<DPDrama>?, ext: Map<String, Any>?) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaList

                // 成功时重置重试计数
                dramaIdRetryCount = 0
                // 清理重试回调
                requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)

                // Only the first entry is used; a null or empty list gives null.
                if (dramaList?.isNotEmpty() == true) {
                    val drama = dramaList[0]
                    val adRequest = DramaConverter.toDrama(drama)
                    callback(adRequest)
                } else {
                    callback(null)
                }
            }

            override fun onError(code: Int, msg: String?) {
                // 重试机制
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + code + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg
                // When each failure is reported after the retrying call returns, errors at counts
                // 0, 1 and 2 each schedule a retry. The failure at count 3 returns null and resets
                // the count to 0, so one call makes up to four SDK requests.
                if (dramaIdRetryCount < DRAMA_MAX_RETRY_COUNT) {
                    // 先移除可能存在的重试消息，避免重复
                    requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)

                    requestDramaDramaIdRetryCountHandler.postDelayed({
                        requestDrama2(dramaId, callback)
                        dramaIdRetryCount++
                    }, DRAMA_RETRY_DELAY_MS)
                } else {
                    // 达到最大重试次数，清理回调并返回空
                    requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
                    dramaIdRetryCount = 0
                    callback(null)
                }
            }
        })
    }

    /**
     * Multi-ID counterpart of requestDrama2, with its own counter and handler. It delivers an
     * empty list instead of null when nothing is found or retries run out, and it drops entries
     * that convert to null.
     */
    fun requestDramasByIds(dramaIds: List<Long>, callback: (List<AdRequest>) -> Unit) {
        // 先清理之前可能存在的重试回调
        requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)

        DPSdk.factory().requestDrama(dramaIds, object : IDPWidgetFactory.DramaCallback {
            override fun onSuccess(dramaList: List<DPDrama>?, ext: Map<String, Any>?) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaList

                // 成功时重置重试计数
                dramaIdsRetryCount = 0
                // 清理重试回调
                requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)

                if (dramaList != null) {
                    val adRequests = dramaList.mapNotNull { drama ->
                        DramaConverter.toDrama(drama)
                    }
                    callback(adRequests)
                } else {
                    callback(ArrayList())
                }
            }

            override fun onError(code: Int, msg: String?) {
                // 重试机制
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + code + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg

                if (dramaIdsRetryCount < DRAMA_MAX_RETRY_COUNT) {
                    // 先移除可能存在的重试消息，避免重复
                    requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)

                    requestDramaDramaIdsRetryCountHandler.postDelayed({
                        requestDramasByIds(dramaIds, callback)
                        dramaIdsRetryCount++
                    }, DRAMA_RETRY_DELAY_MS)
                } else {
                    // 达到最大重试次数，清理回调并返回空
                    dramaIdsRetryCount = 0
                    requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
                    callback(ArrayList())
                }
            }
        })
    }

    /**
     * Passes type and page to the SDK's catalogue request with the third argument fixed to true.
     * Results and errors both come back through DramaListCallback, with no retries.
     */
    fun requestAllDrama2(
        type: Int, // 分页参数
        page: Int,
        callback: (List<AdRequest>) -> Unit
    ) {
        val dramaCallback = DramaListCallback(callback)
        DPSdk.factory().requestAllDrama(type, page, true, dramaCallback)
    }


    /**
     * Each non-empty result is appended to the shared list, and then the next page is requested.
     * The first empty result ends the walk and hands over the whole list; DramaListCallback also
     * gives an empty result on error. For example, pages 1 and 2 returning 10 and 5 dramas,
     * followed by an empty page 3, deliver 15.
     */
    private fun requestAllDrama(
        page: Int,
        allGZdpDramas: MutableList<AdRequest>,
        callBack: (List<AdRequest>) -> Unit
    ) {
        // The page number goes in as the first argument of requestAllDrama2, and Int.MAX_VALUE as
        // the second.
        requestAllDrama2(page, Int.MAX_VALUE) { results ->
            if (results.isEmpty()) {
                // 最后一页或请求失败，完成递归
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + allGZdpDramas
                callBack(allGZdpDramas)
            } else {
                allGZdpDramas.addAll(results)
                requestAllDrama(page + 1, allGZdpDramas, callBack)
            }
        }
    }

    /**
     * Starts the walk at page 1 with an empty list, so the callback gets every page collected, not
     * just the first.
     */
    fun requestFirstDramaPage(callback: (List<AdRequest>) -> Unit) {
        requestAllDrama(1, mutableListOf(), callback)
    }


    /**
     * Expects an AdRequest made by DramaConverter: the cast below throws if source is null or not
     * a DPDrama. Without a click listener the left-top tips are hidden; with one, the listener is
     * handed to the config. Infinite scroll is off, the more option is hidden, and player events
     * reach eventAdapter through DramaListenerAdapter.
     */
    fun createDramaDetail(
        drama: AdRequest,
        bottomOffset: Int,
        scriptTipsTopMargin: Int,
        listener: View.OnClickListener?,
        eventAdapter: DramaEventAdapter
    ): AdViewResult {
        // 从AdRequest中获取source字段中的原始DPDrama
        val dpDrama = drama.source as DPDrama

        return DramaWidgetWrapper(
            widget = DPSdk.factory().createDramaDetail(
                DPWidgetDramaDetailParams
                    .obtain()
                    .id(dpDrama.id)
                    .index(drama.index)
                    .detailConfig(
                        DPDramaDetailConfig
                            .obtain(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            .bottomOffset(bottomOffset)
                            .infiniteScrollEnabled(false)
                            .scriptTipsTopMargin(scriptTipsTopMargin)
                            .hideLeftTopTips(listener == null, listener)
                            .hideMore(true)
                            .listener(DramaListenerAdapter(eventAdapter))
                    )
            )
        )
    }


    /**
     * Copies the SDK drama's fields into a new AdRequest and stores the original in source. It
     * returns null only for a null input.
     */
    companion object DramaConverter {
        fun toDrama(dpDrama: DPDrama?): AdRequest? {
            return dpDrama?.run {
                AdRequest().apply {
                    id = this@run.id
                    title = this@run.title
                    coverImage = this@run.coverImage
                    status = this@run.status
                    total = this@run.total
                    index = this@run.index
                    type = this@run.type
                    desc = this@run.desc
                    scriptName = this@run.scriptName
                    scriptAuthor = this@run.scriptAuthor
                    source = dpDrama
                }
            }
        }
    }
}

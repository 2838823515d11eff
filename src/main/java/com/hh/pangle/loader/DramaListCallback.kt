/*
 * Turns the SDK's drama-list callback into a single Kotlin function call. A successful list is
 * converted entry by entry through DramaConverter. A null list or an error both produce an empty
 * list, so the caller cannot tell a failure from having no results.
 */
package com.hh.pangle.loader

import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.IDPWidgetFactory
import unnamed.AdRequest
import unnamed.StringDecoder

/**
 * 短剧回调处理器
 */
class DramaListCallback(
    private val onResult: (List<AdRequest>) -> Unit
) : IDPWidgetFactory.DramaCallback {

    override fun onSuccess(dramaList: List<DPDrama>?, ext: Map<String, Any>?) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaList
        if (dramaList != null) {
            val adRequests = dramaList.mapNotNull { drama ->
                DramaLoader.DramaConverter.toDrama(drama)
            }
            onResult(adRequests)
        } else {
            onResult(ArrayList())
        }
    }

    override fun onError(code: Int, msg: String?) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + code + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg
        onResult(ArrayList())
    }

}

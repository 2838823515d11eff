/*
 * Builds and submits an ACompareLoadCenter load request from the user's ad config.
 * withdrawGuideTest picks two weighted entries: a fixed weight of 1.0 and one parsed from
 * rewardVideoEcpmDiscount by NumberParser.parseDoubleAt, with argument 1 for 1002 and 0 for 1004.
 * Any other value submits the request with an empty weight map. The listener is a
 * ShowDramaAltCallback holding this same request, so it can show and clear it once loaded.
 */
package com.syvetor.drama.view

import com.syvetor.drama.a.ACompareLoadCenter
import unnamed.NumberParser
import unnamed.StringDecoder
import unnamed.UserConfigResponse

internal class ShowDramaAConfigCallback(
    private val view: NewUserTipView,
    private val withdrawGuideTest: Int
) : (UserConfigResponse.AdConfig?) -> Unit {

    override fun invoke(adConfig: UserConfigResponse.AdConfig?) {
        val loadRequest = ACompareLoadCenter.LoadRequest()
        // LinkedHashMap keeps the weight entries in insertion order.
        val weights = LinkedHashMap<String, ACompareLoadCenter.LoadRequest.Weight>()
        when (withdrawGuideTest) {
            1002 -> {
                weights[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = ACompareLoadCenter.LoadRequest.Weight().apply { value = 1.0 }
                weights[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = ACompareLoadCenter.LoadRequest.Weight().apply {
                    // adConfig may be null; the null-safe access then passes null into
                    // parseDoubleAt, whose handling decides this weight.
                    value = NumberParser.parseDoubleAt(adConfig?.rewardVideoEcpmDiscount, 1)
                }
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${NumberParser.parseDoubleAt(adConfig?.rewardVideoEcpmDiscount, 1)}"
            }
            1004 -> {
                weights[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = ACompareLoadCenter.LoadRequest.Weight().apply { value = 1.0 }
                weights[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = ACompareLoadCenter.LoadRequest.Weight().apply {
                    value = NumberParser.parseDoubleAt(adConfig?.rewardVideoEcpmDiscount, 0)
                }
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${NumberParser.parseDoubleAt(adConfig?.rewardVideoEcpmDiscount, 0)}"
            }
        }
        loadRequest.weights = weights
        loadRequest.activity = view.activity
        loadRequest.listener = ShowDramaAltCallback(view, loadRequest)
        ACompareLoadCenter.instance.loadRequest(loadRequest)
    }
}

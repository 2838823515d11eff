/*
 * Same flow as DealShowBalanceCallback, but the text goes to dealShowFanli: a non-empty it is
 * resolved against the BalanceInfo by DataCenter.resolveValue, and an empty one yields the
 * StringDecoder result.
 */
package com.syvetor.drama.datacenter

import android.text.TextUtils
import unnamed.StringDecoder
import unnamed.UserConfigResponse.BalanceInfo

internal class DealShowFanliCallback(
    private val it: String,
    private val dealShowFanli: (String) -> Unit,
    private val dataCenter: DataCenter
) : (BalanceInfo) -> Unit {
    override fun invoke(p1: BalanceInfo) {
        if (!TextUtils.isEmpty(it)) {
            dealShowFanli(dataCenter.resolveValue(p1, it))
        } else {
            dealShowFanli(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }
}

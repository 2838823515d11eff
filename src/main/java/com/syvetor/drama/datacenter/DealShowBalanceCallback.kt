/*
 * Builds display text from a BalanceInfo: a non-empty it string is combined with the balance by
 * DataCenter.resolveValue, while an empty one passes the StringDecoder result on instead.
 */
package com.syvetor.drama.datacenter

import android.text.TextUtils
import unnamed.StringDecoder
import unnamed.UserConfigResponse.BalanceInfo

internal class DealShowBalanceCallback(
    private val it: String,
    private val dealShowBalance: (String) -> Unit,
    private val dataCenter: DataCenter
) : (BalanceInfo) -> Unit {
    override fun invoke(p1: BalanceInfo) {
        if (!TextUtils.isEmpty(it)) {
            dealShowBalance(dataCenter.resolveValue(p1, it))
        } else {
            dealShowBalance(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }
}

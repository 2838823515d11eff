/*
 * Passes the memberGoodsConfigs from dataCenter.carouselCache to the caller, or null when no cache
 * exists; the received result is ignored.
 */
package com.syvetor.drama.datacenter

import unnamed.UserConfigResponse.MemberInfo

internal class MemberGoodsConfigsCallback(
    private val callback: (List<MemberInfo.MemberGoods>?) -> Unit,
    private val dataCenter: DataCenter
): (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        val detail = dataCenter.carouselCache
        callback(detail?.memberGoodsConfigs)
    }
}

/*
 * After a refresh, passes the carousel dramas from carouselCache to the caller, or null when
 * nothing is cached; result is ignored.
 */
package com.syvetor.drama.datacenter

import unnamed.UserConfigResponse.ConfigInfo

internal class CarouselDramasCallback(
    private val callback: (List<ConfigInfo.RecommendDrama>?) -> Unit,
    private val dataCenter: DataCenter
): (Boolean) -> Unit{
    override fun invoke(result: Boolean) {
        val detail = dataCenter.carouselCache
        callback(detail?.carouselDramas)
    }
}

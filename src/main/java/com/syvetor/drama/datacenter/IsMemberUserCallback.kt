/*
 * Reports whether dataCenter.carouselCache is non-null, ignoring the received result.
 */
package com.syvetor.drama.datacenter

internal class IsMemberUserCallback(
    private val callback: (Boolean) -> Unit,
    private val dataCenter: DataCenter
): (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        callback(dataCenter.carouselCache != null)
    }
}

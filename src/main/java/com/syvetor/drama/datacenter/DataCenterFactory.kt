/*
 * Creates a DataCenter, starts its index config request with a no-op callback, and returns the
 * instance.
 */
package com.syvetor.drama.datacenter

internal object DataCenterFactory : () -> DataCenter {
    override fun invoke(): DataCenter {
        val dataCenter = DataCenter()
        dataCenter.requestIndexConfig(Long.MIN_VALUE, DataCenterInitCallback)
        return dataCenter
    }
}

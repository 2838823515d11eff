/*
 * Turns a fetched drama episode list into grouped items for a caller. invoke passes the list to a
 * shared task executor, postResult builds the items there from the data center's ad config, and
 * reportResult hands them to the callback on the main thread. If there is no ad config or its type
 * configs are null or empty, the callback still fires, with an empty list.
 */
package com.syvetor.drama.datacenter

import android.os.SystemClock
import unnamed.DramaEpisodeInfo
import unnamed.ItemInfo
import unnamed.TaskExecutor
import unnamed.ThreadUtils2

internal class AllDramaListCallback(
    private val startMillis: Long,
    private val center: DataCenter,
    private val callback: (List<ItemInfo>) -> Unit,
) : (List<DramaEpisodeInfo>) -> Unit {

    override fun invoke(list: List<DramaEpisodeInfo>) {
        // elapsed time since the request started
        val endTime = SystemClock.elapsedRealtime() - startMillis
        val executor = TaskExecutor.getInstance()
        // The list building runs off the calling thread; only the final delivery is posted back to
        // the main thread.
        executor.execute { postResult(center, list, startMillis, callback) }
    }

    private fun postResult(center: DataCenter, list: List<DramaEpisodeInfo>, startMillis: Long, callback: (List<ItemInfo>) -> Unit) {
        val data = ArrayList<ItemInfo>()
        val balanceBean = center.adConfig
        balanceBean?.let {
            val configs = it.dramaTypeConfigs
            if (!configs.isNullOrEmpty()) {
                // only the first type config is used
                for (i in configs.indices) {
                    // Stops after index 0, so at most one item is added even when several configs
                    // exist.
                    if (i > 0) break
                    val config = configs[i]
                    val item = ItemInfo()
                    // 类型
                    item.count = config.type
                    item.name = config.typeName
                    // The exclude ids, the type, its name and the special index configs from this
                    // one config filter and shape the fetched list.
                    item.items = center.buildList(config.excludeIds, config.type, config.typeName, config.specialIdxConfigs, list)
                    data.add(item)
                }
            }
        }
        ThreadUtils2.runOnMainThreadSafe {
            reportResult(startMillis, callback, data)
        }
    }

    private fun reportResult(startMillis: Long, callback: (List<ItemInfo>) -> Unit, data: ArrayList<ItemInfo>) {
        // elapsed time since the request started
        val endTime = SystemClock.elapsedRealtime() - startMillis
        callback.invoke(data)
    }
}

/*
 * Filters a drama list result by title and hands the accumulated matches to the caller on the main
 * thread.
 */
package com.syvetor.drama.datacenter

import unnamed.DramaEpisodeInfo
import unnamed.ThreadUtils2

class SearchDramaCallback(
    private val dramaName: String,
    private val dramaItemResult: MutableList<DramaEpisodeInfo>,
    private val callback: (List<DramaEpisodeInfo>) -> Unit
) : (List<DramaEpisodeInfo>) -> Unit {
    override fun invoke(result: List<DramaEpisodeInfo>) {
        val dramaName = dramaName
        val dramaItemResult = dramaItemResult
        for (item in result) {
            // Items with a null gzdpDrama are skipped, and contains here is case-sensitive.
            if (item.gzdpDrama?.let { it.title.contains(dramaName) } == true) {
                dramaItemResult.add(item)
            }
        }
        ThreadUtils2.runOnMainThreadSafe {
            // The shared dramaItemResult list itself is passed, so matches added by earlier calls
            // stay in it.
            callback.invoke(dramaItemResult)
        }
    }
}

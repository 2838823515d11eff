/*
 * Handles the DataCenter detail response for the recommended ids, using it directly when complete
 * and otherwise handing over to DramaUtil.fetchUpDpDramaByIndex, which finishes through
 * RequestDataCallback.
 */
package com.syvetor.drama.view

import com.syvetor.drama.util.DramaUtil
import unnamed.DramaEpisodeInfo

internal class RequestDataWithIdsCallback(
    private val recommendDramaConfigIds: List<String>,
    private val view: NewUserTipView,
    private val sourceType: Int
) : (List<DramaEpisodeInfo>?) -> Unit {

    override fun invoke(result: List<DramaEpisodeInfo>?) {
        // Accepted only when non-null, non-empty and holding at least one entry per id; for
        // example, 3 ids with 2 results take the fallback path.
        if (result != null && result.isNotEmpty() && recommendDramaConfigIds.size <= result.size) {
            view.dramas.clear()
            view.dramas.addAll(result)
            view.onDataLoaded(sourceType, view.dramaItems)
        } else {
            DramaUtil.fetchUpDpDramaByIndex(
                recommendDramaConfigIds,
                result ?: emptyList(),
                RequestDataCallback(view, sourceType)
            )
        }
    }
}

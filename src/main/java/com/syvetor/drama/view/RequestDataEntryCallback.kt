/*
 * Loads dramas for a source type: type 1 asks DataCenter for details of the recommended config ids
 * and finishes in RequestDataWithIdsCallback, while any other type converts the view's dramaItems
 * locally.
 */
package com.syvetor.drama.view

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.DramaUtil

internal class RequestDataEntryCallback(
    private val recommendDramaConfigIds: List<String>,
    private val view: NewUserTipView
) : (Int) -> Unit {

    override fun invoke(sourceType: Int) {
        if (sourceType == 1) {
            DataCenter.getInstance().requestDramaDetails(
                recommendDramaConfigIds,
                RequestDataWithIdsCallback(recommendDramaConfigIds, view, sourceType)
            )
        } else {
            val list = DramaUtil.toDramaList(sourceType, view.dramaItems)
            // An empty conversion leaves the current dramas in place, yet onDataLoaded still runs
            // in this branch, so the view is notified either way.
            if (list.isNotEmpty()) {
                view.dramas.clear()
                view.dramas.addAll(list)
            }
            view.onDataLoaded(sourceType, view.dramaItems)
        }
    }
}

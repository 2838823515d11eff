/*
 * Replaces the view's dramas with the fetched episodes, then reports the load for the stored
 * sourceType.
 */
package com.syvetor.drama.view

import unnamed.DramaEpisodeInfo

internal class RequestDataCallback(
    private val view: NewUserTipView,
    private val sourceType: Int
) : (List<DramaEpisodeInfo>) -> Unit {

    override fun invoke(result: List<DramaEpisodeInfo>) {
        view.dramas.clear()
        view.dramas.addAll(result)
        // onDataLoaded receives dramaItems, not the dramas list just filled.
        view.onDataLoaded(sourceType, view.dramaItems)
    }
}

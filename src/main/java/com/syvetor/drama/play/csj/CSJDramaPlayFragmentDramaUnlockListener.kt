/*
 * Runs after an unlock: it records an episode, clears a locked flag, reports tracking and signals
 * viewDrama1CallFinish with current.
 */
package com.syvetor.drama.play.csj

import unnamed.DramaEpisodeInfo
import unnamed.DramaTrackReporter

class CSJDramaPlayFragmentDramaUnlockListener(private val fragment: CSJDramaPlayFragment,private val dramaItem: DramaEpisodeInfo,private val current:Int):
    Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        fragment.hasUnLockList.add(dramaItem.getEpisode(current))
        // The flag is cleared on the episode found by internalId, not by current; a null
        // internalId clears nothing.
        dramaItem.internalId?.let { dramaItem.getEpisode(it)?.locked = false }

        DramaTrackReporter.trackEvent3(dramaItem, fragment.moduleName, fragment.moduleOrder, fragment.searchKeywords)
        fragment.dramaPlayCallBack?.viewDrama1CallFinish(current)
    }
}

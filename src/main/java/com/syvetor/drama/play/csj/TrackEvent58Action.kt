/*
 * Turns a trackEvent58 report into a no-argument action. The fragment's module name, order and
 * search keywords are read when the action is invoked, not when it is created.
 */
package com.syvetor.drama.play.csj

import unnamed.DramaEpisodeInfo as DramaItem
import unnamed.DramaTrackReporter

class TrackEvent58Action(
    private val dramaItem: DramaItem,
    private val fragment: CSJDramaPlayFragment,
) : () -> Unit {
    override fun invoke() {
        DramaTrackReporter.trackEvent58(
            dramaItem,
            fragment.moduleName,
            fragment.moduleOrder,
            fragment.searchKeywords
        )
    }
}

/*
 * Runs when the drama player is dismissed: it notifies the fragment's callback if one is set, then
 * reports a tracking event with the fragment's source fields.
 */
package com.syvetor.drama.play.csj

import unnamed.DramaEpisodeInfo
import unnamed.DramaTrackReporter

class CSJDramaPlayFragmentDramaDismissAction(private val fragment: CSJDramaPlayFragment,private val dramaItem: DramaEpisodeInfo):
    Function0<Unit> {
    override fun invoke() {
        fragment.dramaPlayCallBack?.onDismissed()
        DramaTrackReporter.trackEvent59(dramaItem, fragment.moduleName, fragment.moduleOrder, fragment.searchKeywords)
    }
}

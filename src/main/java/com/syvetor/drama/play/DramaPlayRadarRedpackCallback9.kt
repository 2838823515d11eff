/*
 * Logs a popup display for the current drama with the activity's module and search fields and one
 * decoded label.
 */
package com.syvetor.drama.play

import unnamed.DramaTrackReporter
import unnamed.StringDecoder

class DramaPlayRadarRedpackCallback9(
   private val playActivity: DramaPlayActivity,
) : () -> Unit {
    override fun invoke() {
        DramaTrackReporter.trackPopup(
            playActivity.dramaItem,
            playActivity.moduleName,
            playActivity.moduleOrder,
            playActivity.searchKeywords,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }
}

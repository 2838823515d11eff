/*
 * Logs a popup click for the current drama with the activity's module and search fields and two
 * decoded labels; the string argument is ignored.
 */
package com.syvetor.drama.play

import unnamed.DramaTrackReporter
import unnamed.StringDecoder

class DramaPlayRadarRedpackCallback8(
   private val playActivity: DramaPlayActivity,
) : (String?) -> Unit {
    override fun invoke(it: String?) {
        DramaTrackReporter.trackPopupClick(
            playActivity.dramaItem,
            playActivity.moduleName,
            playActivity.moduleOrder,
            playActivity.searchKeywords,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }
}

/*
 * Tracks a red packet float event using the activity's drama context plus the given source string.
 * A null source skips tracking entirely, with no other effect.
 */
package com.syvetor.drama.play

import unnamed.DramaTrackReporter
import unnamed.StringDecoder

class ProgressRedpackTrack(private val activity: DramaPlayActivity) : (String?) -> Unit {
    override fun invoke(source: String?) {
        source?.let {
            DramaTrackReporter.trackRedpacketFloat(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                it
            )
        }
    }
}

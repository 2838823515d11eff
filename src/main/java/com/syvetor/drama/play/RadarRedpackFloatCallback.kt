/*
 * Reports a red-packet float event for the activity's drama, module and search context each time
 * it receives a non-null string.
 */
package com.syvetor.drama.play

import unnamed.DramaTrackReporter
import unnamed.StringDecoder

class RadarRedpackFloatCallback(private val owner: DramaPlayActivity) :
    Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        // A null value is dropped, so no float event is sent for it.
        p1?.let {
            DramaTrackReporter.trackRedpacketFloat(
                owner.dramaItem,
                owner.moduleName, owner.moduleOrder, owner.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()), it
            )
        }
    }

}

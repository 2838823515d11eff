/*
 * Sends a popup-detail tracking event carrying the given eCPM and the activity's drama, module and
 * search context, through the same tracker call the detail callback uses.
 */
package com.syvetor.drama.play

import unnamed.DramaTrackReporter
import unnamed.StringDecoder

class RadarRedpackPopupDetailRetryCallback(private val owner: DramaPlayActivity) :
    Function2<String, Boolean, Unit> {
    override fun invoke(eCPM: String, isDraw: Boolean) {
        // The isDraw flag only selects which branch supplies the decoded labels, and no other
        // state is touched.
        if (isDraw) {
            DramaTrackReporter.trackPopupDetail(owner.dramaItem,owner.moduleName,owner.moduleOrder,owner.searchKeywords,StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), eCPM)
        } else {
            DramaTrackReporter.trackPopupDetail(owner.dramaItem,owner.moduleName,owner.moduleOrder,owner.searchKeywords,StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), eCPM)
        }
    }
}

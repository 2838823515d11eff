/*
 * Records a click on the red-packet popup with the activity's drama, module and search context.
 */
package com.syvetor.drama.play

import unnamed.DramaTrackReporter
import unnamed.StringDecoder

class RadarRedpackPopupClickCallback(private val owner: DramaPlayActivity) : Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        // This runs for any argument, null included, because the string parameter is never read.
        DramaTrackReporter.trackPopupClick(owner.dramaItem,owner.moduleName,owner.moduleOrder,owner.searchKeywords,StringDecoder.decode(byteArrayOf(), byteArrayOf()),StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

}

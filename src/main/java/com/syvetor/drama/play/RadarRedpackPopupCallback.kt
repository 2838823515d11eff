/*
 * On a non-null string, records two events for the radar red-packet popup, both tagged with the
 * owning activity's drama, module and search context.
 */
package com.syvetor.drama.play

import unnamed.DramaTrackReporter
import unnamed.StringDecoder

/**
 * 雷达模式，红包弹窗
 */
class RadarRedpackPopupCallback(private val owner: DramaPlayActivity) : Function1<String?, Unit> {
    override fun invoke(p: String?) {
        p?.let {
            // This event is sent before the popup event; the incoming string is only checked for
            // null and is not passed on.
            DramaTrackReporter.trackEvent8(owner.dramaItem,owner.moduleName,owner.moduleOrder,owner.searchKeywords)
            DramaTrackReporter.trackPopup(owner.dramaItem,owner.moduleName,owner.moduleOrder,owner.searchKeywords,StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

}

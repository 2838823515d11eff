/*
 * Click-tracking callback for the progress red packet popup. It reports a popup click using the
 * activity's drama item, module name and order, search keywords and two decoded strings. The
 * ActivityData argument is ignored, so null produces the same report.
 */
package com.syvetor.drama.play

import unnamed.ActivityData
import unnamed.DramaTrackReporter
import unnamed.StringDecoder

class ProgressRedpackReport(private val activity: DramaPlayActivity) :
    (ActivityData?) -> Unit {
    override fun invoke(progressRedpackBean: ActivityData?) {
        DramaTrackReporter.trackPopupClick(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }
}

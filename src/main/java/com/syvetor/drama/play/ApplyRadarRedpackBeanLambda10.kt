/*
 * Sends a popup-click report through a no-argument callback, built from the play activity's drama
 * item, module name, module order and search keywords.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.DramaTrackReporter
import unnamed.StringDecoder

class ApplyRadarRedpackBeanLambda10(
    private val activity: DramaPlayActivity
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Reading the activity at call time keeps the report in step with whatever drama item and
        // module are current when the click happens.
        val dramaItem = activity.dramaItem
        val moduleName = activity.moduleName
        val moduleOrder = activity.moduleOrder
        val searchKeywords = activity.searchKeywords
        val popupName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        DramaTrackReporter.trackPopupClick(dramaItem, moduleName, moduleOrder, searchKeywords, popupName, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }
}

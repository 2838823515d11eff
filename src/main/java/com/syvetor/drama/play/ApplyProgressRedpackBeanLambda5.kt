/*
 * Sends a popup-click report for the play activity through a one-argument callback. The drama
 * item, module name, module order and search keywords are read from the activity each time the
 * callback runs.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.ActivityData
import unnamed.DramaTrackReporter
import unnamed.StringDecoder

class ApplyProgressRedpackBeanLambda5(
    private val activity: DramaPlayActivity
) : Lambda<Unit>(1), Function1<ActivityData?, Unit> {
    override fun invoke(p1: ActivityData?) {
        val dramaItem = activity.dramaItem
        val moduleName = activity.moduleName
        val moduleOrder = activity.moduleOrder
        val searchKeywords = activity.searchKeywords
        val popupName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // The ActivityData argument is never read, so the click is reported even when that
        // argument is null.
        DramaTrackReporter.trackPopupClick(dramaItem, moduleName, moduleOrder, searchKeywords, popupName, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }
}

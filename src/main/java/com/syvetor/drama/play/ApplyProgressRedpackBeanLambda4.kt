/*
 * Sends a popup-display report for the play activity when a one-argument callback receives
 * ActivityData. It reads the activity's drama item, module name, module order and search keywords
 * at the moment the callback runs.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.ActivityData
import unnamed.DramaTrackReporter
import unnamed.StringDecoder

class ApplyProgressRedpackBeanLambda4(
    private val activity: DramaPlayActivity
) : Lambda<Unit>(1), Function1<ActivityData?, Unit> {
    override fun invoke(p1: ActivityData?) {
        // A null argument reports nothing. The payload is only tested and is never passed to
        // either report call.
        if (p1 != null) {
            DramaTrackReporter.trackEvent8(activity.dramaItem, activity.moduleName, activity.moduleOrder,
                activity.searchKeywords
            )
            val dramaItem = activity.dramaItem
            val moduleName = activity.moduleName
            val moduleOrder = activity.moduleOrder
            val searchKeywords = activity.searchKeywords
            val popupName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            DramaTrackReporter.trackPopup(dramaItem, moduleName, moduleOrder, searchKeywords, popupName)
        }
    }
}

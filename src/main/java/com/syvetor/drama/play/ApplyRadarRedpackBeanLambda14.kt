/*
 * Sends a popup-detail report for the play activity when a three-argument callback fires. It
 * combines the activity's drama item, module name, module order and search keywords with two
 * decoded strings and the callback's second argument, while the boolean third argument picks the
 * branch.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.DramaTrackReporter
import unnamed.StringDecoder
import kotlin.Function3 as TripleCallback

class ApplyRadarRedpackBeanLambda14(
    private val activity: DramaPlayActivity
) : Lambda<Unit>(3), TripleCallback<String?, String, Boolean, Unit> {
    /**
     * The first argument is ignored. The second must be non-null, because Kotlin checks non-null
     * parameters on entry and throws before any report is sent.
     */
    override fun invoke(p1: String?, p2: String, p3: Boolean) {
        if (p3) {
            val dramaItem = activity.dramaItem
            val moduleName = activity.moduleName
            val moduleOrder = activity.moduleOrder
            val searchKeywords = activity.searchKeywords
            val popupName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val result = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // The callback's second argument is passed last, after the popup name and the other
            // decoded string. For example, a second argument of "7" reaches trackPopupDetail as
            // its final value.
            DramaTrackReporter.trackPopupDetail(dramaItem, moduleName, moduleOrder, searchKeywords, popupName, result, p2)
        } else {
            val dramaItem = activity.dramaItem
            val moduleName = activity.moduleName
            val moduleOrder = activity.moduleOrder
            val searchKeywords = activity.searchKeywords
            val popupName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val result = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // This branch passes the same activity fields and the same trailing second argument.
            DramaTrackReporter.trackPopupDetail(dramaItem, moduleName, moduleOrder, searchKeywords, popupName, result, p2)
        }
    }
}

/*
 * Forwards the eCPM from each ValidCache it receives to the drama tracker, tagged with the owning
 * activity's drama, module and search context.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import unnamed.DramaTrackReporter

class RadarRedpackAdEcpmCallback(private val owner: DramaPlayActivity) :
    Function1<ValidCache, Unit> {
    override fun invoke(p1: ValidCache) {
        DramaTrackReporter.trackAdEcpm(owner.dramaItem,owner.moduleName,owner.moduleOrder,owner.searchKeywords, p1.ecpm)
    }

}

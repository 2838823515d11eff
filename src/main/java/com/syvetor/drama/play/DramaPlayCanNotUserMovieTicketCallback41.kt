/*
 * Builds and sends a show record for the unlock dialog, using the activity's current drama, module
 * and search fields. It keeps the record on the activity so a later callback can send its
 * follow-up. It then sets the dialog's addBalance to the received string and shows the dialog in
 * one of two modes.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.UserGroupTestManager
import unnamed.DramaEpisodeInfo
import unnamed.DramaTrackReporter
import unnamed.StringDecoder

class DramaPlayCanNotUserMovieTicketCallback41(
   private val playActivity: DramaPlayActivity,
   private val unLockEpisode: DramaEpisodeInfo.Episode,
   private val ecpm: Double,
) : (String) -> Unit {
    override fun invoke(unifiedEcpm: String) {
        val track50Data = DramaTrackReporter.Track50Data()
        track50Data.dramaItem = playActivity.dramaItem
        track50Data.moduleName = playActivity.moduleName
        track50Data.moduleOrder = playActivity.moduleOrder
        track50Data.searchKeywords = playActivity.searchKeywords
        track50Data.popName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // The ecpm given at construction is recorded as text, apart from the string passed to
        // invoke.
        track50Data.popButton = ecpm.toString()
        track50Data.success = true
        // Example: a cached totalAddTicketTimes of 3 gives 4; with no cached config or statistics
        // the fallback of 1 gives 2.
        track50Data.elapsedSeconds =
            1 + (DataCenter.instance.loadCachedConfig()?.userStatistics?.totalAddTicketTimes
                ?: 1)
        playActivity.lastUnlockDramaDialogShowTrack50Data = track50Data
        DramaTrackReporter.sendTrack50Data(track50Data)
        playActivity.unlockDramaDialog.addBalance = unifiedEcpm
        // Mode 1 needs both a null ksDramaPlayFragment and no group-code membership; failing
        // either condition selects mode 2.
        if (playActivity.ksDramaPlayFragment == null && !UserGroupTestManager.getManager()
                .isInGroupCode()
        ) {
            playActivity.unlockDramaDialog.show(
                playActivity.dramaItem,
                unLockEpisode,
                1
            )
        } else {
            playActivity.unlockDramaDialog.show(
                playActivity.dramaItem,
                unLockEpisode,
                2
            )
        }
    }
}

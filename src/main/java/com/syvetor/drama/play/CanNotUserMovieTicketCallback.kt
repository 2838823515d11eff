/*
 * Hides the loading indicator once an ad lookup finishes. It then either offers a rebate priced
 * from the ad's eCPM or records a track-50 event and opens the unlock dialog.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.UserGroupTestManager
import unnamed.AdHolder
import unnamed.DramaEpisodeInfo
import unnamed.DramaTrackReporter
import unnamed.NumberUtils
import unnamed.StringDecoder

//电影票不可用时的回调：有广告信息则走返利，否则弹出解锁弹窗
class CanNotUserMovieTicketCallback(private val activity: DramaPlayActivity, private val unLockEpisode: DramaEpisodeInfo.Episode) : (AdHolder?) -> Unit {
    override fun invoke(adHolder: AdHolder?) {
        activity.hideLoading()
        // The rebate path needs both a holder and an ad source. Without either, control falls
        // through to the unlock dialog.
        if (adHolder != null && adHolder.adInfo.adSource != null) {
            val ecpm = adHolder.adInfo.ecpm
            // The eCPM is divided by 1000 before being shown as text, so 2500 gives 2.5. The raw
            // value goes to the follow-up callback.
            DataCenter.get().showFanliDeal("${NumberUtils.divideDouble(ecpm, 1000.0)}"
                ,DramaPlayCanNotUserMovieTicketCallback41(activity,unLockEpisode,ecpm))
        } else {
            //ts落点50数据
            val track50 = DramaTrackReporter.Track50Data()
            val userStatistics =
                DataCenter.get().loadCachedConfig()?.userStatistics
            // With no cached statistics the count defaults to 1, so time is 2. A stored total of 4
            // gives 5.
            val time: Int = (userStatistics?.totalAddTicketTimes ?: 1) + 1
            track50.dramaItem = activity.dramaItem
            track50.moduleName = activity.moduleName
            track50.moduleOrder = activity.moduleOrder
            track50.searchKeywords = activity.searchKeywords
            track50.popName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            track50.popButton = ""
            track50.success = false
            track50.elapsedSeconds = time
            activity.lastUnlockDramaDialogShowTrack50Data = track50
            DramaTrackReporter.sendTrack50Data(track50)
            activity.unlockDramaDialog.addBalance = ""
            // Mode 1 is chosen only when there is no ks fragment and the user is outside the
            // group-code test. Either condition selects mode 2.
            if (!(activity.ksDramaPlayFragment != null || UserGroupTestManager.getManager().isInGroupCode())) {
                activity.unlockDramaDialog.show(activity.dramaItem, unLockEpisode, 1)
            } else {
                activity.unlockDramaDialog.show(activity.dramaItem, unLockEpisode, 2)
            }
        }
    }
}

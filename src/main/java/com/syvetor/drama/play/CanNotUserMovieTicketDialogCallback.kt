/*
 * Takes two eCPM values, records a track-50 report and then configures and shows the second unlock
 * dialog. The report is stored on the activity, and three Runnables are attached to the dialog:
 * one for watching a rewarded ad, one for opening a splash ad to earn a movie ticket, and one for
 * closing. Each Runnable builds a track-51 report from the stored track-50 record when one exists,
 * sends it and clears the stored field. The Runnables and both eCPMs are assigned before show is
 * called on the last line.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType
import com.syvetor.drama.datacenter.DataCenter
import org.greenrobot.eventbus.EventBus
import unnamed.DramaEpisodeInfo
import unnamed.DramaEvent
import unnamed.DramaTrackReporter
import unnamed.StringDecoder

class CanNotUserMovieTicketDialogCallback(
    private val runActivity: DramaPlayActivity,
    private val unLockEpisode: DramaEpisodeInfo.Episode,
    private val activity: DramaPlayActivity) : (Double,Double) -> Unit {
    /**
     * kpEcpm picks the open handler's path and is sent with the SPLASH source type. jlEcpm is only
     * handed to the dialog here.
     */
    override fun invoke(kpEcpm: Double, jlEcpm: Double) {
        //ts落点50数据
        //ts落点50数据
        val track50 = DramaTrackReporter.Track50Data()
        val userStatistics =
            DataCenter.get().loadCachedConfig()?.userStatistics
        // This uses the same count rule as the direct unlock callback: no cached statistics gives
        // 1 + 1 = 2, and a stored total of 3 gives 4.
        val time: Int = (userStatistics?.totalAddTicketTimes ?: 1) + 1
        track50.dramaItem = activity.dramaItem
        track50.moduleName = activity.moduleName
        track50.moduleOrder = activity.moduleOrder
        track50.searchKeywords = activity.searchKeywords
        track50.popName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        track50.popButton = ""
        track50.success = (false)
        track50.elapsedSeconds = (time)
        activity.lastUnlockDramaDialog2ShowTrack50Data = track50
        DramaTrackReporter.sendTrack50Data(track50)

        runActivity.unlockDramaDialog2.kpEcpm = kpEcpm
        runActivity.unlockDramaDialog2.jlEcpm = jlEcpm
        // Rewarded-ad path: it shows an animated loader, then the presenter's callback reports
        // whether the unlock worked.
        runActivity.unlockDramaDialog2.doubleRunnable = Runnable {
            val track50 = runActivity.lastUnlockDramaDialog2ShowTrack50Data
            if (track50 != null) {
                val track51 = DramaTrackReporter.Track51Data(track50)
                track51.ecpm = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                DramaTrackReporter.sendTrack51Data(track51)
                activity.lastUnlockDramaDialog2ShowTrack50Data = (null)
            }
            val drama = runActivity.dramaItem
            // Without a current drama item nothing is unlocked, although the track-51 report above
            // is still sent.
            if (drama != null) {
                runActivity.showLoadingWithAni()
                (runActivity.presenter as DramaPlayPresenter).
                    watchUnlockMovieSkitAd(drama,drama.dramaId,unLockEpisode){
                    // On success only the loader is hidden. On failure an auto-hiding message
                    // appears and the episode goes to the reward-failure handling.
                    if(it){
                        runActivity.hideLoading()
                    }else{
                        runActivity.showLoadingAutoHide(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        runActivity.dramaRewardArrivedFail(unLockEpisode)
                    }
                }
            }
        }
        runActivity.unlockDramaDialog2.openRunnable = Runnable {
            val track50 = runActivity.lastUnlockDramaDialog2ShowTrack50Data
            if (track50 != null) {
                val track51 = DramaTrackReporter.Track51Data(track50)
                track51.ecpm = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                DramaTrackReporter.sendTrack51Data(track51)
                activity.lastUnlockDramaDialog2ShowTrack50Data = (null)
            }
            val drama = runActivity.dramaItem
            if (drama != null) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val adSourceType = AInfoAdSourceType.SPLASH
                val message = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$kpEcpm${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${adSourceType}"
                runActivity.showLoading("")
                // A positive splash eCPM is sent as its text form, so 12.5 becomes "12.5". Zero or
                // negative values fall back to the minimum eCPM, which is loaded asynchronously.
                if (kpEcpm > 0) {
                    (runActivity.presenter as DramaPlayPresenter).addMovieTicket(drama,
                        drama.dramaId,
                        unLockEpisode.episodeIndex,
                        "$kpEcpm",
                        adSourceType.type)
                }else{
                    // The loaded minimum is passed straight through as the eCPM string, still
                    // tagged with the SPLASH source type.
                    DataCenter.get().loadMinEcpm {
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        val p = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it
                        (runActivity.presenter as DramaPlayPresenter).addMovieTicket(drama,
                            drama.dramaId,
                            unLockEpisode.episodeIndex,
                            it,
                            AInfoAdSourceType.SPLASH.type)
                    }
                }
            }
        }
        runActivity.unlockDramaDialog2.closeRunnable = Runnable {
            // All close work runs inside the statistics-load callback, so none of it happens until
            // that load reports back.
            DataCenter.get().loadUserStatistics {
                EventBus.getDefault().post(DramaEvent(1))
                runActivity.resumeScanRedPacked()
                var track50 = runActivity.lastUnlockDramaDialog2ShowTrack50Data
                if (track50 != null) {
                    val track51 = DramaTrackReporter.Track51Data(track50)
                    track51.ecpm = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    DramaTrackReporter.sendTrack51Data(track51)
                    activity.lastUnlockDramaDialog2ShowTrack50Data = (null)
                }
                // Closing the dialog is handled the same way as a failed reward for this episode.
                runActivity.dramaRewardArrivedFail(unLockEpisode);
             }
        }
        runActivity.unlockDramaDialog2.show(runActivity.dramaItem,unLockEpisode)
    }
}

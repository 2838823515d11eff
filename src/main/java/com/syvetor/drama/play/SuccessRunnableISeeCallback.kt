/*
 * Installed as the level-up dialog's acknowledge action; it records a popup-click event and
 * branches on isClose.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.DramaEvent
import unnamed.DramaTrackReporter
import unnamed.StringDecoder

//升级了时 on 我知道了
internal class SuccessRunnableISeeCallback(
    private val activity: DramaPlayActivity
) : (Boolean) -> Unit {

    override fun invoke(isClose: Boolean) {
        // When isClose is true, no event is posted; instead whenCanUserMovieTicketGotoWithdrawPage
        // is set on the activity.
        if (isClose) {
            DramaTrackReporter.trackPopupClick(
                activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            activity.whenCanUserMovieTicketGotoWithdrawPage = true
        } else {
            // Otherwise the flow ends the same way as the close action, by posting DramaEvent(1).
            DramaTrackReporter.trackPopupClick(
                activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            EventBus.getDefault().post(DramaEvent(1))
        }
    }
}

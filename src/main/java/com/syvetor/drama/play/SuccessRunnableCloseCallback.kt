/*
 * Installed by SuccessRunnableRefreshCallback as the level-up dialog's close action. It records a
 * popup-click event with the activity's drama, module and search data, then posts DramaEvent(1).
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.DramaEvent
import unnamed.DramaTrackReporter
import unnamed.StringDecoder

//升级关闭
internal class SuccessRunnableCloseCallback(
    private val activity: DramaPlayActivity
) : (Boolean) -> Unit {

    override fun invoke(fromClickClose: Boolean) {
        DramaTrackReporter.trackPopupClick(
            activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // Posted after tracking, as in the other closing paths of this chain.
        EventBus.getDefault().post(DramaEvent(1))
    }
}

/*
 * Builds a task that reports a popup with the drama's item, module and search details. It then
 * posts DramaEvent(0) to the default EventBus and shows the level-up dialog.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.DramaEvent
import unnamed.DramaTrackReporter
import unnamed.StringDecoder

class DramaPlayActivityUpLevelDramaDialogRunnableFactory(
    private val activity: DramaPlayActivity,
) : () -> Runnable {
    override fun invoke(): Runnable {
        return Runnable {
            // The activity can be destroyed before the task runs, so every step is skipped once it
            // has been destroyed.
            if (!activity.isDestroyed) {
                DramaTrackReporter.trackPopup(
                    activity.dramaItem,
                    activity.moduleName,
                    activity.moduleOrder,
                    activity.searchKeywords,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                EventBus.getDefault().post(DramaEvent(0))
                activity.upLevelDramaDialog.show()
            }
        }
    }
}

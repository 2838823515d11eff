/*
 * Receives the maximum withdraw info. A null result posts DramaEvent(1). Otherwise it sets the
 * close and acknowledge actions on the activity's level-up dialog, fills the dialog with the info
 * and schedules the activity's dialog runnable on the main thread.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.DramaEvent
import unnamed.ThreadUtils2 as ThreadUtils
import unnamed.UserConfigResponse

internal class SuccessRunnableRefreshCallback(
    private val activity: DramaPlayActivity
) : (UserConfigResponse.WithdrawInfo?) -> Unit {

    override fun invoke(withdrawInfo: UserConfigResponse.WithdrawInfo?) {
        if (withdrawInfo == null) {
            EventBus.getDefault().post(DramaEvent(1))
        } else {
            // Each new result replaces the actions set by an earlier one.
            activity.upLevelDramaDialog.closeRunnable = SuccessRunnableCloseCallback(
                    activity
                )
            activity.upLevelDramaDialog.iSeeRunnable = SuccessRunnableISeeCallback(
                    activity
                )
            activity.upLevelDramaDialog.refreshWithdrawInfo(withdrawInfo)

            // Removing any pending post first leaves only one scheduled run, delayed by 800, even
            // when results repeat.
            ThreadUtils.removeFromMainThread(activity.upLevelDramaDialogRunnable)
            ThreadUtils.postToMainThreadDelayed(activity.upLevelDramaDialogRunnable, 800)
        }
    }
}

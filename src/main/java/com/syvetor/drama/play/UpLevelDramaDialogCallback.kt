/*
 * When the ad fails to show, fails to load or is closed, this listener reschedules the activity's
 * up-level dialog runnable on the main thread.
 */
package com.syvetor.drama.play

import unnamed.AdInfo
import unnamed.AdStateListener
import unnamed.ThreadUtils2 as ThreadUtils

internal class UpLevelDramaDialogCallback(private val activity: DramaPlayActivity) :
    AdStateListener() {
    override fun onAdShowFailed(info: AdInfo?) {
        super.onAdShowFailed(info)
        // Removing before posting leaves at most one pending copy, so repeated ad callbacks never
        // queue the dialog twice.
        ThreadUtils.removeFromMainThread(activity.upLevelDramaDialogRunnable)
        // A 1 ms delay runs the dialog after the current main-thread work instead of inline.
        ThreadUtils.postToMainThreadDelayed(
            activity.upLevelDramaDialogRunnable,
            1L
        )
    }

    override fun onAdFailed(s: String?) {
        super.onAdFailed(s)
        ThreadUtils.removeFromMainThread(activity.upLevelDramaDialogRunnable)
        ThreadUtils.postToMainThreadDelayed(
            activity.upLevelDramaDialogRunnable,
            1L
        )
    }

    override fun onAdClosed() {
        super.onAdClosed()
        ThreadUtils.removeFromMainThread(activity.upLevelDramaDialogRunnable)
        ThreadUtils.postToMainThreadDelayed(
            activity.upLevelDramaDialogRunnable,
            1L
        )
    }
}

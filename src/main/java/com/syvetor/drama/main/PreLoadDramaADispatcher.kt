/*
 * Maps a frequency value to one preload stage. Values 1001 to 1005 go through
 * UserUtil.needShowNewUserRedPocket with a two-argument stage. Any other value goes through
 * UserUtil.isNewUser with the one-argument PreLoadDramaAStage5.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.drama.util.UserUtil

class PreLoadDramaADispatcher(private val activity: Activity): ((Int) -> Unit) {
    override fun invoke(frequencyValue: Int) {
        when (frequencyValue) {
            // 1001 and 1004 share Stage1, so both preload the same three placements.
            1001, 1004 -> {
				UserUtil.needShowNewUserRedPocket(PreLoadDramaAStage1(activity))
            }
            1002 -> {
				UserUtil.needShowNewUserRedPocket(PreLoadDramaAStage2(activity))
            }
            1003 -> {
				UserUtil.needShowNewUserRedPocket(PreLoadDramaAStage3(activity))
            }
            1005 -> {
				UserUtil.needShowNewUserRedPocket(PreLoadDramaAStage4(activity))
            }
            else -> {
				UserUtil.isNewUser(PreLoadDramaAStage5(activity))
            }
        }
    }
}

/*
 * Handles the result of the lottery and level withdraw version request. Only the integer is read:
 * 2 checks whether to show the new-user red pocket, and any other value checks new-user status
 * instead.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.util.UserUtil

class DramaMainPresenterCheckPreLoadDramaA1_2(private val activity: Activity) : Function2<Boolean, Int, Unit> {
    override fun invoke(p1: Boolean, p2: Int) {
        if (p2 == 2) {
            //展示新人红包
            UserUtil.needShowNewUserRedPocket(DramaMainPresenterCheckPreLoadDramaA1_2_1(activity))
        } else {
            UserUtil.isNewUser(DramaMainPresenterCheckPreLoadDramaA1_2_2(activity))
        }
    }
}

/*
 * Works like ShowAOnPauseLambda1 but opens the player page for codes 5 and 6, and ignores every
 * other code.
 */
package com.syvetor.drama.play

import android.app.Activity
import kotlin.jvm.internal.Lambda
import kotlin.Function1 as Callback1
import kotlin.Unit as UnitValue

class ShowAOnPauseLambda2(
    val presenter: DramaPlayPresenter,
    val activity: Activity
) : Lambda<UnitValue>(1), Callback1<Int, UnitValue> {

    override fun invoke(num: Int): UnitValue {
        if (num == 5 || num == 6) {
            this.presenter.openPlayerPage(this.activity)
        }
        return UnitValue
    }
}

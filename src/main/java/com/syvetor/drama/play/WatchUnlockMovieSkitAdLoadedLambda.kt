/*
 * Shows a loaded ad using the activity from the presenter's ticket callback. Operate mode 5
 * selects showWithTip, and every other mode selects showAsDialog.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.AdHolder
import kotlin.Function1 as Callback1
import unnamed.StringDecoder
import kotlin.Unit as UnitValue

class WatchUnlockMovieSkitAdLoadedLambda(
    val adHolder: AdHolder,
    val presenter: DramaPlayPresenter
) : Lambda<UnitValue>(1), Callback1<Int, UnitValue> {

    override fun invoke(num: Int): UnitValue {
        if (num == 5) {
            // When no ticket callback is set, the activity argument is null.
            this.adHolder.showWithTip(this.presenter.getTicketCallback()?.getActivity(), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            this.adHolder.showAsDialog(this.presenter.getTicketCallback()?.getActivity(), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        return UnitValue
    }
}

/*
 * Wraps another string callback so it runs only while the presenter has a ticket callback. The
 * value is passed through unchanged, or dropped when there is no ticket callback.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import kotlin.Function1 as Callback1
import kotlin.Unit as UnitValue

class WatchRedEnvelopeAdClosedLambda(
    val presenter: DramaPlayPresenter,
    val watchRedEnvelopeAdFunction: Callback1<in String?, UnitValue>
) : Lambda<UnitValue>(1), Callback1<String?, UnitValue> {

    override fun invoke(value: String?): UnitValue {
        if (this.presenter.getTicketCallback() != null) {
            this.watchRedEnvelopeAdFunction.invoke(value)
        }
        return UnitValue
    }
}

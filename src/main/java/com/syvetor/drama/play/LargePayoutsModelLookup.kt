/*
 * Looks up the red-envelope view by resource id on every call, returning null when the current
 * layout lacks it.
 */
package com.syvetor.drama.play

import com.syvetor.drama.R

internal class LargePayoutsModelLookup(private val activity: DramaPlayActivity) : Function0<DoubleItRedEnvelopeView?> {

    override fun invoke(): DoubleItRedEnvelopeView? {
        return activity.findViewById<DoubleItRedEnvelopeView>(R.id.double_it_red_envelope_view)
    }
}

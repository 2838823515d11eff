/*
 * Looks up the view with id double_it_red_envelope_view2 as a RadarRedPacketsView on every call,
 * null when absent.
 */
package com.syvetor.drama.play

import com.syvetor.drama.R

internal class LargeRebateModelLookup(private val activity: DramaPlayActivity) : Function0<RadarRedPacketsView?> {

    override fun invoke(): RadarRedPacketsView? {
        return activity.findViewById<RadarRedPacketsView>(R.id.double_it_red_envelope_view2)
    }
}

/*
 * Looks up the activity's balance view by resource id on every call, returning null when absent.
 */
package com.syvetor.drama.play

import com.syvetor.drama.R

internal class DramaBalanceViewLookup(private val activity: DramaPlayActivity) : Function0<DramaBalanceView?> {

    override fun invoke(): DramaBalanceView? {
        return activity.findViewById<DramaBalanceView>(R.id.drama_balance_view)
    }
}

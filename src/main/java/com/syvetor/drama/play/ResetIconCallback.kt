/*
 * Puts the big red packet drawable back on the view's red packet icon.
 */
package com.syvetor.drama.play

import com.syvetor.drama.R

class ResetIconCallback(private val view: RadarRedPacketsView) : () -> Unit {
    override fun invoke() {
        view.ivRedPocket.setImageResource(R.drawable.hh_drama_detail_big_red_pocket)
    }
}

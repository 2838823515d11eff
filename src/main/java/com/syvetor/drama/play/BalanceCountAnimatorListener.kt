/*
 * When a count animation ends, writes the sum of the starting balance and the added amount into
 * the view's balance text, replacing whatever it showed during the animation.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import unnamed.NumberUtils

class BalanceCountAnimatorListener(
    private val balance: String,
    private val addBalance: String,
    private val view: DoubleItRedEnvelopeView
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        view.tvBalanceNum.text = NumberUtils.addAndFormat(balance, addBalance)
    }
}

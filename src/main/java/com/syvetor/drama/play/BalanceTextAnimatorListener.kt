/*
 * Listener that, when a balance animation ends, writes the summed and formatted balance into the
 * view's balance text.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import unnamed.NumberUtils

/** 动画结束后显示两数相加后的余额 */
class BalanceTextAnimatorListener(val first: String, val second: String, private val view: RadarRedPacketsView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        // onAnimationEnd also runs after a cancel, so the final text is set either way.
        super.onAnimationEnd(animation)
        val showBalanceStr = NumberUtils.addAndFormat(first, second)
        view.tvBalanceNum.text = showBalanceStr
    }
}

/*
 * Listener that finishes the big red packet animation by hiding its image and then running the
 * supplied end action.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** 动画结束后隐藏大红包图片并执行回调 */
class HideImageAnimatorListener(val view: RadarRedPacketsView, val onEnd: () -> Unit): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        // INVISIBLE keeps the image's layout space, and a null image only skips the hiding.
        view.bigRedPocketImage?.visibility = View.INVISIBLE
        onEnd.invoke()
    }
}

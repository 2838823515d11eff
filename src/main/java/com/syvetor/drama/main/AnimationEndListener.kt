/*
 * Runs the given callback when an animator finishes, which on Android also happens after cancel();
 * the animator argument is ignored.
 */
package com.syvetor.drama.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * 动画结束监听。
 * 调用传入的 callback（无参）。
 */
internal class AnimationEndListener(private val callback: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        callback.invoke()
    }
}

/*
 * Wraps a no-argument callback as an Animator listener; only the end event runs it, and the other
 * events do nothing.
 */
package com.syvetor.drama.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * 动画结束监听，调用传入的 callback（参数为无返回值函数）。
 */
internal class AnimationEndCallbackListener(private val callback: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        callback.invoke()
    }
}

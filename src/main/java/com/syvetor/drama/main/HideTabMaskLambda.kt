package com.syvetor.drama.main

import android.view.View

/**
 * 隐藏 tab 遮罩 view 的回调。
 */
internal class HideTabMaskLambda(private val mTabMaskView: View) : () -> Unit {
    override fun invoke() {
        mTabMaskView.visibility = View.GONE
    }
}

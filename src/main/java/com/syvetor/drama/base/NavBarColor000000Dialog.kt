/*
 * Dialog base on AnimationDialog whose init paints the window's navigation bar with the
 * color_000000 resource through BarUtils.
 */
package com.syvetor.drama.base

import android.content.Context

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R

/**
 * 底部导航栏颜色
 */
abstract class NavBarColor000000Dialog(context: Context, theme: Int) : AnimationDialog(context, theme) {
    override fun init() {
        // Does nothing when the dialog has no window.
        window?.let { window ->
            BarUtils.setNavBarColor(window, ContextCompat.getColor(window.context, R.color.color_000000))
        }
    }
}

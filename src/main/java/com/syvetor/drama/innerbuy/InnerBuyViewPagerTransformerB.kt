/*
 * Scales ViewPager2 pages by their offset in the same way as InnerBuyViewPagerTransformer, but
 * with a 0.9 minimum, so neighboring pages shrink only slightly.
 */
package com.syvetor.drama.innerbuy

import android.view.View

import androidx.viewpager2.widget.ViewPager2

class InnerBuyViewPagerTransformerB: ViewPager2.PageTransformer {
    //最小缩放系数
    private val mMinScale = 0.9f

    //默认缩放系数
    private val mDefaultScale = 1.0f

    override fun transformPage(page: View, position: Float) {
        val w: Int = page.width
        //调整pivot
        page.pivotY = (page.height / 2).toFloat()
        // Every branch below overwrites pivotX; pivotY stays at the vertical center.
        page.pivotX = (w / 2).toFloat()
        //其中position也就是偏移量
        if (position < -1) { //[-Infinity,-1)
            //视图在屏幕左边，这个页面在左边隐藏屏幕
            page.scaleX = mMinScale
            page.scaleY = mMinScale
            page.pivotX = w.toFloat()
        } else if (position <= 1) { //[-1,1]

            if (position < 0) { //[-1,0)
                //手动设置pivot，页面缩小从右侧中心进行
                val scale = (1 + position) * (mDefaultScale - mMinScale) + mMinScale
                page.scaleX = scale
                page.scaleY = scale
                page.pivotX = w.toFloat()
            } else {
                // For pages at or right of center, position 0.5 gives 0.5*0.1+0.9 = 0.95, with the
                // pivot on the left edge so the page shrinks toward the center page.
                val scale = (1 - position) * (mDefaultScale - mMinScale) + mMinScale
                page.scaleX = scale
                page.scaleY = scale
                page.pivotX = 0f
            }
        } else {
            // Pages beyond one position to the right stay at 0.9.
            page.pivotX = 0f
            page.scaleX = mMinScale
            page.scaleY = mMinScale
        }
    }
}

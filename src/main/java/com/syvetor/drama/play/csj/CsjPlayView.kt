/*
 * Decides only at finger lift whether a gesture is taken from the child views: moves just update a
 * horizontal guess, and ACTION_UP weighs the total offset from ACTION_DOWN against it. Sideways
 * distance is halved before every comparison. A lift within touch slop fires tapCallback and is
 * intercepted.
 */
package com.syvetor.drama.play.csj

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils

class CsjPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Starts as a quarter of the screen height; onLayout replaces it with a quarter of this view's
     * height.
     */
    private var verticalLimit = ScreenUtils.getScreenHeight() / 4

    private var lastX = 0f
    private var lastY = 0f
    private var touchSlop = 0
    /**
     * Set from the latest move step alone, so at lift it reflects the final step, not the whole
     * gesture.
     */
    private var horizontalMode = false
    private var downX = 0f
    private var downY = 0f
    var tapCallback: Runnable? = null

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Reset so a guess from the previous gesture cannot leak into this one.
                horizontalMode = false
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                lastY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {

                val diffX = (ev.x - lastX)
                val diffY = (ev.y - lastY)
                val newDiffX = Math.abs(diffX) * 0.5f
                val newDiffY = Math.abs(diffY) * 1.0f
                lastX = ev.x
                lastY = ev.y
                // With a slop of 16, a step of dx 40 and dy 30 gives 20 and 30, and 30 < 20 * 3,
                // so it counts as horizontal.
                if (newDiffX > touchSlop || newDiffY > touchSlop) {
                    if (newDiffY > newDiffX * 5) {
                        // 上下滑动
                        horizontalMode = false
                    } else if (newDiffY < newDiffX * 3) {
                        horizontalMode = true
                    } else {
                        if (newDiffY < newDiffX) {
                            horizontalMode = true
                        } else {
                            if (newDiffX < touchSlop) {
                                horizontalMode = false
                            } else {
                                if (newDiffX > touchSlop * 1.5) {
                                    horizontalMode = true
                                } else {
                                    horizontalMode = false
                                }
                            }
                        }
                    }
                } else {
                    //可点击
                    horizontalMode = true
                }
            }
            MotionEvent.ACTION_UP -> {
                val diffX = ev.x - downX
                val diffY = ev.y - downY
                val newDiffX = Math.abs(diffX) * 0.5f
                val newDiffY = Math.abs(diffY) * 1.0f
                if (newDiffX > touchSlop || newDiffY > touchSlop) {
                    if (newDiffY > newDiffX) {
                        if (newDiffY > verticalLimit) {
                            // long vertical swipe is left to the children
                            return false
                        }
                        // Short vertical swipes follow the last step's guess; true steals the
                        // lift, so children get ACTION_CANCEL instead of ACTION_UP.
                        return horizontalMode
                    } else { //left or right
                        return true
                    }
                } else {
                    //可点击

                    tapCallback?.run()
                    // Intercepting here sends the children ACTION_CANCEL, so they never see this
                    // tap as a click.
                    return true
                }
            }
        }
        // DOWN and MOVE fall through to here, so children receive every move unintercepted.
        return false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        verticalLimit = height / 4
    }
}

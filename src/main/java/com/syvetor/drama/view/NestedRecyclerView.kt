/*
 * Wraps RecyclerView so that most nested-scrolling calls (start, pre-scroll, scroll, enable) and
 * intercepted touch events build a text message from their arguments and from the base result.
 * Every override passes the same arguments to the RecyclerView implementation and returns its
 * value unchanged. Scrolling behaviour is therefore the same as the base class. The overrides keep
 * no state between calls.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.drama.R
import unnamed.DimenUtils
import unnamed.StringDecoder

class NestedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Read once at construction, in pixels, from the dimension resource; nothing in the shown
     * methods reads it back.
     */
    private var minTop = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_84)

    /**
     * Plain pass-through; the fling and pre-fling overrides add nothing to the base behaviour.
     */
    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return super.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return super.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dx + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dy + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + type
        // The consumed array is only read when the caller supplies one; its index 0 holds the
        // horizontal and index 1 the vertical consumed distance.
        consumed?.run {
            val consumedMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + consumed[0] + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + consumed[1]
        }
        // apply runs the block with the Boolean from super as this and then returns that same
        // Boolean, so the caller sees exactly the base result.
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type).apply {
            val resultMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this
        }
    }

    /**
     * Five-argument overload without a type, kept separate from the typed overload further down;
     * both delegate to their own base counterpart.
     */
    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {

        val message =
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dxConsumed + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dyConsumed + StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + dxUnconsumed + StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + dyUnconsumed


        return super.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        ).apply {
            val resultMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this

        }
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return super.isNestedScrollingEnabled().apply {
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev).apply {
            // actionMasked strips the pointer index, so multi-touch variants match too; a null
            // event yields null and matches no branch, and CANCEL or pointer actions fall through
            // untouched.
            when (ev?.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this
                }
                MotionEvent.ACTION_MOVE -> {
                    val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this
                }
                MotionEvent.ACTION_UP -> {
                    val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this
                }
            }
        }
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        val message =
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + enabled
        super.setNestedScrollingEnabled(enabled)
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return super.startNestedScroll(axes, type).apply {
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + axes + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + type + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this
        }
    }


    /**
     * Typed overload, where type distinguishes touch-driven scrolling from fling-driven
     * (non-touch) scrolling; the arguments are forwarded as received.
     */
    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        val message =
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dxConsumed + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dyConsumed + StringDecoder.decode(
                byteArrayOf(), byteArrayOf()
            ) + dxUnconsumed + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dyUnconsumed + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + type
        return super.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
            type
        ).apply {
            val resultMessage =
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + this
        }
    }
}

/*
 * Shows a drawable stretched to the view bounds and spins it like a radar sweep. start runs two
 * linear, endlessly repeating animators: a timer that calls onRepeat at the end of every period of
 * second seconds, and a spin that turns the view a full circle six times per period. pause, resume
 * and destory act on both, and after destory the repeat callback no longer fires.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.syvetor.drama.R

class RadarRedPacketsCirqueView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Angle in degrees from 0 to 360, copied into rotation on each frame.
     */
    private var sweepAngle = 0f
    private var animator: ValueAnimator? = null
    private var onlyRotation: ValueAnimator? = null

    init {
        scaleType = ImageView.ScaleType.FIT_XY
        setImageResource(R.drawable.radar_red_packets_cirque_view_ani)
    }

    private fun startScanMode(second: Int) {
        // Cancelling the old spin and resetting rotation lets a restart begin upright.
        onlyRotation?.cancel()
        this.rotation = 0f
        this.visibility = VISIBLE
        onlyRotation = ValueAnimator.ofFloat(0f, 360f).apply {
            addUpdateListener {
                sweepAngle = 360f * it.animatedFraction
                this@RadarRedPacketsCirqueView.rotation = sweepAngle
            }
            interpolator = LinearInterpolator()
            // one full turn takes a sixth of the scan period
            val duration = (second * 1000 / 6L).toLong()
            repeatCount = ValueAnimator.INFINITE
            setDuration(duration)

        }
        onlyRotation?.start()
    }

    /**
     * Set by destory and checked before onRepeat runs.
     */
    private var isDestory = false

    fun destory() {
        onlyRotation?.cancel()
        animator?.cancel()
        isDestory = true

    }

    fun pause() {
        onlyRotation?.pause()
        animator?.pause()
    }

    fun resume() {
        onlyRotation?.resume()
        animator?.resume()
    }

    fun addCircle() {

        animator?.let {
            // Only a finite repeat count is raised, and start then restarts the animator.
            if (it.repeatCount == ValueAnimator.INFINITE) return
            it.repeatCount = it.repeatCount + 1
            it.start()
        }
    }


    fun subCircle() {

        animator?.let {
            if (it.repeatCount == ValueAnimator.INFINITE) return
            val num = it.repeatCount - 1
            // Clamped so the count never drops below 0.
            it.repeatCount = if (num < 0) 0 else num
        }
    }

    fun start(second: Int, yuan: Int, onRepeat: () -> Unit) {
        // Has no update listener, so its only effect is the repeat timing that drives onRepeat.
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)

                }

                override fun onAnimationRepeat(animation: Animator?) {
                    super.onAnimationRepeat(animation)
                    if (isDestory) return
                    onRepeat()
                }
            })
            repeatCount = ValueAnimator.INFINITE
            // ValueAnimator has no visibility, so inside apply this sets the view's own.
            visibility = VISIBLE
            setDuration(second.toLong() * 1000).start()
        }
        startScanMode(second)
    }
}

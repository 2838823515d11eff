/*
 * When its animation starts, passes the reward ids and two actions to a three-argument callback,
 * which decides which action runs and when. The first action stops the rotation, shows the big red
 * pocket and slides it from the end offsets back to the start offsets over 500 ms, then leaves the
 * finish to HideImageAnimatorListener. The second shows the radar red packet at once and empties
 * flAni. bigRedPocketAnimator on the radar view is shared state: the first action cancels the
 * stored set and stores its own.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import unnamed.StringDecoder
import kotlin.Function3 as TripleCallback

class RadarPacketStartListener(
    private val callback: TripleCallback<IntArray?, Function0<Unit>, Function0<Unit>, Unit>,
    private val rewardIds: IntArray,
    private val radarView: RadarRedPacketsView,
    private val endTranslationX: Float,
    private val startTranslationX: Float,
    private val endTranslationY: Float,
    private val startTranslationY: Float,
    private val showRadarRedPacket: Function0<Unit>,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)
        // Neither lambda runs here; only the callback invokes them.
        callback.invoke(rewardIds,
            {
                // Checked before the cancel below, since after cancelling isRunning would be false
                // and the background would never change.
                radarView.rotateAnimator?.let {
                    if (it.isRunning) {
                        radarView.flAni.setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                    }
                }
                radarView.rotateAnimator?.cancel()
                radarView.lottieView?.visibility = View.INVISIBLE
                radarView.lightImage?.visibility = View.INVISIBLE
                radarView.bigRedPocketImage?.visibility = View.VISIBLE
                // Cancelling the earlier set keeps two animations from driving the same
                // translation at once.
                radarView.bigRedPocketAnimator?.cancel()
                val animatorSet = AnimatorSet()

                // The values run from end to start, so with endTranslationX 300 and
                // startTranslationX 0 the pocket moves from 300 back to 0.
                val xAnimator = ValueAnimator.ofFloat(endTranslationX, startTranslationX).apply {
                    interpolator = AccelerateInterpolator()
                    duration = 500
                    addUpdateListener {
                        radarView.bigRedPocketImage?.translationX = it.animatedValue as Float
                    }
                }

                val yAnimator = ValueAnimator.ofFloat(endTranslationY, startTranslationY).apply {
                    interpolator = AccelerateInterpolator()
                    duration = 500
                    addUpdateListener {
                        radarView.bigRedPocketImage?.translationY = it.animatedValue as Float
                    }
                }

                // Same duration and interpolator on both axes keep the x and y fractions equal, so
                // the pocket travels in a straight line.
                animatorSet.playTogether(xAnimator, yAnimator)
                animatorSet.addListener(
                    HideImageAnimatorListener(radarView, showRadarRedPacket)
                )
                animatorSet.start()
                // Kept so a later start can cancel this set.
                radarView.bigRedPocketAnimator = animatorSet
                Unit
            },
            {
                // The direct path skips the movement and shows the packet immediately.
                showRadarRedPacket.invoke()
                radarView.flAni.setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                radarView.flAni.removeAllViews()
                Unit
            })
    }
}

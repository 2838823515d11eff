/*
 * Shows a light image sliding diagonally across the view together with a looping Lottie animation.
 * playLightAnimation builds the slide animation and configures the Lottie view on the first call,
 * then reuses both on later calls. stopAnimation clears the slide and cancels the Lottie
 * animation.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.syvetor.drama.R
import com.syvetor.drama.util.UserUtil

import kotlin.jvm.JvmOverloads

import unnamed.StringDecoder

class LightAnimatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var slideAnimation: Animation? = null
    private var lottieView: LottieAnimationView? = null

    /**
     * Inflating with this as the root attaches the layout to this FrameLayout, so the lookups
     * below search this view's children.
     */
    private var inflatedView: View? =
        LayoutInflater.from(context).inflate(R.layout.gz_drama_light_animator_view, this)

    /**
     * The lookup runs once and its result, possibly null, is cached.
     */
    private val lightImageLazy: ImageView? by lazy {
        inflatedView?.findViewById<ImageView>(R.id.light_iv)
    }


    fun stopAnimation() {
        getLightImageView()?.clearAnimation()
        lottieView?.cancelAnimation()
    }

    fun playLightAnimation() {
        if (slideAnimation == null) {
            // RELATIVE_TO_SELF values are multiples of the image's own size, so it moves from one
            // width and height up-left to one down-right.
            slideAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, // fromXType, fromXValue
                Animation.RELATIVE_TO_SELF, 1.0f, // toXType, toXValue
                Animation.RELATIVE_TO_SELF, -1.0f, // fromYType, fromYValue
                Animation.RELATIVE_TO_SELF, 1.0f // toYType, toYValue
            ).apply {
                duration = 3000L
                repeatCount = Animation.INFINITE
                repeatMode = Animation.RESTART
            }
        }
        getLightImageView()?.run {
            startAnimation(slideAnimation)
        }
        // Configured only once; later calls just replay the same animation.
        if (lottieView == null) {
            lottieView = inflatedView?.findViewById<LottieAnimationView>(R.id.lottie_animation_view)?.apply {
                // Group 1 loads one animation asset, and every other group loads the other.
                if (UserUtil.getUserGroup() == 1) {
                    setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                } else {
                    setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                repeatCount = LottieDrawable.INFINITE
                repeatMode = LottieDrawable.RESTART
            }
        }
        lottieView?.playAnimation()
    }

    private fun getLightImageView(): ImageView? {
        return lightImageLazy
    }
}

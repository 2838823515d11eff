/*
 * Inflates a loading layout into this FrameLayout, sets its description text and exposes a method
 * to start the Lottie animation. Child views are looked up lazily from the inflated root.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.StringDecoder

class NewUserRedPocketLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : FrameLayout (
    context, attrs, defStyleRes
) {

    companion object {
        @JvmField
        val loadingText = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
    /**
     * The lazy lookups only run on first access, which must come after init assigns rootView;
     * touching them earlier throws for the uninitialized lateinit.
     */
    private val lottieView: LottieAnimationView? by lazy {
        rootView.findViewById(R.id.lottie_animation_view)
    }

    private val tvDesc: TextView ? by lazy {
        rootView.findViewById(R.id.tv_desc)
    }

    private lateinit var rootView: View
    var onStateChange: ((Boolean)->Unit)? = null

    init {
        // With attachToRoot true, inflate adds the layout as children and returns the parent
        // passed in, so rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_red_pocket_loading, this, true)
        tvDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Setting a click listener also makes the view clickable, so taps on the loading view are
        // taken here and reported to the analytics helper instead of reaching views beneath.
        rootView.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun playLottie() {
        lottieView?.playAnimation()
    }

    /**
     * Uses the context directly when it is an Activity, otherwise asks ActivityUtils to resolve
     * one from the context; the result may be null.
     */
    private fun getActivity(): Activity? {

        var activity: Activity? = null
        if (context is Activity) {
            activity = context as Activity
        }
        return activity ?: ActivityUtils.getActivityByContext(context)
    }

}

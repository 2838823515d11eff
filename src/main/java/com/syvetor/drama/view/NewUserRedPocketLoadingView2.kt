/*
 * Shows a loading overlay that inflates its own layout into itself and sets its description text
 * once during construction. The Lottie animation runs only when a caller invokes playAnimation.
 * Clicks on the inflated root are reported to analytics and, because the root is clickable, are
 * consumed there.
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

/** 新人红包 Loading 视图 */
class NewUserRedPocketLoadingView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {

    private lateinit var rootView: View

    /**
     * Both views are looked up lazily from rootView, so they must not be read before init has
     * inflated the layout.
     */
    private val lottieAnimationView by lazy { rootView.findViewById<LottieAnimationView>(R.id.lottie_animation_view) }
    private val tvDesc by lazy { rootView.findViewById<TextView>(R.id.tv_desc) }

    var onFinished: ((Boolean) -> Unit)? = null

    init {
        // With attachToRoot set to true, inflate returns this FrameLayout itself rather than the
        // layout's own top element.
        rootView = LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_red_pocket_loading2, this, true)
        rootView.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    private fun getActivity(): Activity? {
        return context as? Activity ?: ActivityUtils.getActivityByContext(context)
    }

    /** 播放动画 */
    fun playAnimation() {
        // If the layout has no view with this id, the lookup yields null and nothing plays.
        lottieAnimationView?.playAnimation()
    }

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}

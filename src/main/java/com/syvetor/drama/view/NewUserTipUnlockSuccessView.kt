/*
 * Shows a popup tip built from an inflated layout that contains an animated view; callers can
 * shift that view vertically with setAnimatorTopMargin. Each attach to a window reports a popup
 * exposure. Tapping the close view reports a click and then calls onDismissListener, and the host
 * is expected to remove the view. The view never detaches itself. Construction also sets the host
 * activity's navigation bar to color_000000.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.DramaEpisodeInfo
import unnamed.DramaTrackReporter
import unnamed.StringDecoder

/**  新人解锁成功 Tip */
class NewUserTipUnlockSuccessView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {

    private lateinit var rootView: View

    private val tipRootLayout by lazy { rootView.findViewById<ViewGroup>(R.id.tip_root_cl) }
    private val closeView by lazy { rootView.findViewById<View>(R.id.close_v) }

    private val animatorView: KSNewUserTipAnimatorView by lazy { rootView.findViewById(R.id.animator_view) }

    var onDismissListener: OnDismissListener? = null

    init {
        // With attachToRoot set to true, rootView is this FrameLayout, and the lazy lookups search
        // the inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_tip_kuaishou, this, true)
        tipRootLayout?.setOnClickListener { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
        closeView?.setOnClickListener {
            // A fresh DramaEpisodeInfo carries only dramaSourceType 2, the same value the exposure
            // report in onAttachedToWindow uses.
            DramaTrackReporter.trackPopupClick(DramaEpisodeInfo().also { it.dramaSourceType = 2 }, StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0, "", StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            notifyDismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // This runs once, at construction. If the context resolves to no Activity, the bar color
        // is left unchanged.
        getActivity()?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(context, R.color.color_000000))
        }
    }

    private fun getActivity(): Activity? {
        return context as? Activity ?: ActivityUtils.getActivityByContext(context)
    }

    fun setAnimatorTopMargin(topMargin: Int) {
        // The cast throws unless animatorView's parent in the layout is a ConstraintLayout.
        val layoutParams = animatorView.layoutParams as ConstraintLayout.LayoutParams
        // Example: topMargin 100 with strokeWidth 4 gives a margin of 96. Any fractional result is
        // truncated toward zero.
        layoutParams.topMargin = (topMargin - animatorView.strokeWidth).toInt()
        // Reassigning layoutParams requests a new layout pass, so the margin takes effect.
        animatorView.layoutParams = layoutParams
    }

    /**
     * This sends the same callback as the close button, but without the click report. With no
     * listener set, it does nothing.
     */
    fun notifyDismiss() {
        onDismissListener?.onDismiss(this)
    }

    /**
     * Re-adding the same instance to a window reports the popup again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        DramaTrackReporter.trackPopup(DramaEpisodeInfo().also { it.dramaSourceType = 2 }, StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0, "", StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    interface OnDismissListener {
        /**
         * The view passes itself as selfView, so the host can remove it from its parent.
         */
        fun onDismiss(selfView: View)
    }

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}

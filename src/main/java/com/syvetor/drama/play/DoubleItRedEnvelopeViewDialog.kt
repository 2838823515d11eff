/*
 * Shows a reward dialog with a slowly spinning image and three exits (bottom button, close icon,
 * give-up text), each of which dismisses the dialog and then calls its own caller-supplied
 * callback. The caller assigns progressRedpackBean and the callbacks before showing it. init wires
 * the views and builds the rotation animator once, onStart fills the amount texts from the bean
 * and starts the spin, and onStop cancels it.
 */
package com.syvetor.drama.play

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import unnamed.ActivityData
import unnamed.NumberUtils
import unnamed.StringDecoder
import unnamed.ViewBoundsHelper

class DoubleItRedEnvelopeViewDialog(context: Context) :
    NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog2) {

    private val ivRedPack: View? by lazy { findViewById(R.id.iv_red_pack_ani) }
    private val ivRedPocket: View? by lazy { findViewById(R.id.iv_red_pocket) }
    private val tvBalanceNum: TextView? by lazy { findViewById(R.id.tv_balance_num) }
    private val tvRedEnvelopeBottom: TextView? by lazy { findViewById(R.id.tv_red_envelope_bottom) }
    private val tvGiveUup: TextView? by lazy { findViewById(R.id.give_up) }
    /**
     * Built once in init, started in every onStart and cancelled in onStop, so the spin runs only
     * while the dialog is started.
     */
    private var animator: ValueAnimator? = null

    /**
     * Read only in onStart, so it must be set before show(); when null the amount texts keep
     * whatever init or the layout gave them.
     */
    var progressRedpackBean: ActivityData? = null

    var watchVideoRunnable: (() -> Unit)? = null
    var closeRunnable: (() -> Unit)? = null
    var giveUpRunnable: ((IntArray?) -> Unit)? = null

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope_dialog
    }

    override fun init() {
        super.init()
        // Back presses and outside taps cannot close it, so the three click handlers are the only
        // exits.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_balance_unit)?.text  = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.give_up)?.text  = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        val animator = ValueAnimator.ofFloat(0F, 360F)
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 10_000
        animator.addUpdateListener {
            // Angle is the fraction of the 10-second cycle times 360: at 2.5 s the fraction is
            // 0.25, giving 90°, and each repeat wraps back to 0°.
            ivRedPack?.rotation = (360F * it.animatedFraction)
        }
        this.animator = animator

        findViewById<View>(R.id.red_envelope_bottom)?.setOnClickListener {
            dismiss()
            watchVideoRunnable?.invoke()
        }

        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
            closeRunnable?.invoke()
        }

        tvGiveUup?.setOnClickListener {
            // The red pocket's position is handed on so the caller can animate from it
            val bounds = ivRedPocket?.let { ViewBoundsHelper.getBoundsInWindow(it) }
            dismiss()
            giveUpRunnable?.invoke(bounds)
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        progressRedpackBean?.let {
            // Only the last entry of circleAward is shown; a null or empty list skips both texts.
            it.achieveCondition.circleAward?.lastOrNull()?.let {
                val formatDouble = NumberUtils.formatDouble(it)
                tvBalanceNum?.text = "+$formatDouble"
                tvGiveUup?.text = "${StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}$formatDouble"
            }

            tvRedEnvelopeBottom?.text = "${StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )}${NumberUtils.formatDouble(it.awardNumber)}"
        }
        animator?.start()
    }

    override fun onStop() {
        super.onStop()
        animator?.cancel()
    }
}

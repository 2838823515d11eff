/*
 * Shows a dialog that cannot be cancelled, with a spinning red-pack image, the added amount
 * prefixed by a plus sign, and two buttons. init builds the rotation animator and click handlers,
 * onStart fills in the text from addBalance and starts the spin, and onStop cancels it. addBalance
 * must be set before the dialog starts, since only onStart reads it; the two runnables are read
 * when their button is clicked.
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

import unnamed.StringDecoder

class DoubleItRedEnvelopeView2Dialog(context: Context) :
    NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog2) {

    private val ivRedPack: View? by lazy { findViewById(R.id.iv_red_pack_ani) }
    private val ivRedPocket: View? by lazy { findViewById(R.id.iv_red_pocket) }
    private val tvBalanceNum: TextView? by lazy { findViewById(R.id.tv_balance_num) }
    private val tvRedEnvelopeBottom: TextView? by lazy { findViewById(R.id.tv_red_envelope_bottom) }


    /**
     * Created in init, so onStart and onStop skip it while it is still null.
     */
    private var animator: ValueAnimator? = null

    var addBalance: String? = null
    var closeRunnable: (() -> Unit)? = null
    var watchVideoRunnable: (() -> Unit)? = null

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope2_dialog
    }

    override fun init() {
        super.init()
        // With both flags off, back and outside touches do nothing, so only the two buttons close
        // the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val tvBalanceUnit:TextView? = this.findViewById(R.id.tv_balance_unit)
        tvBalanceUnit?.text = StringDecoder.decode(byteArrayOf(),byteArrayOf())
        // Linear, one full turn every 10000 ms, and repeating without end (repeatCount -1), so the
        // rotation speed stays constant.
        val animator = ValueAnimator.ofFloat(0f, 360F)
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = -1
        animator.duration = 10000
        animator.addUpdateListener {
            ivRedPack?.rotation = 360F * it.animatedFraction
        }
        this.animator = animator

        findViewById<View?>(R.id.red_envelope_bottom)
            ?.setOnClickListener {
                dismiss()
                watchVideoRunnable?.invoke()
            }
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
            closeRunnable?.invoke()
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // When addBalance is null, both texts keep their layout defaults.
        addBalance?.let { addBalance ->
            tvRedEnvelopeBottom?.text = StringDecoder.decode(byteArrayOf(),byteArrayOf())
            // For addBalance "5" the number reads "+5".
            tvBalanceNum?.text = "+$addBalance"
        }

        animator?.start()
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here stops the endless animator while the dialog is hidden; the next onStart
        // restarts it from the beginning.
        animator?.cancel()
    }
}

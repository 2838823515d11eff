/*
 * Shows a reward dialog that grows out of a given screen point, shows the added balance and offers
 * close and go actions. The caller sets addBalance, the origin array through xy() and the two
 * callbacks before showing it. onStart fills in the amount and starts the pop-in of the root and
 * the looping pulse of the go button, and onStop cancels both. Either button first records the
 * red-packet view's window bounds, then dismisses without the base dialog's animation and passes
 * those bounds to its callback.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import unnamed.StringDecoder
import unnamed.ViewBoundsHelper

class RadarRedPacketsBigViewDialog(context: Context) : NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog) {

    /**
     * Copied into tvBalanceNum on each onStart; null leaves the layout's text unchanged.
     */
    var addBalance: String? = null
    /**
     * Read as four ints: elements 0 and 1, plus half the absolute value of elements 2 and 3, give
     * the scale pivot. An array shorter than four throws in onStart.
     */
    private var xy: IntArray? = null
    var closeRunnable: ((openXY: IntArray?) -> Unit)? = null
    var goRunnable: ((openXY: IntArray?) -> Unit)? = null

    fun xy(it: IntArray) {
        xy = it
    }

    override fun getLayoutResource() = R.layout.gz_drama_radar_red_packets_big_success_dialog

    override fun init() {
        super.init()
        // Back presses and outside taps do nothing, so the user leaves through the two buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        tvBalanceNumUnitRight?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvBalanceNumDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvBalanceBottomDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            // Bounds are taken before the shrink starts, so the callback gets the red packet's
            // full-size position.
            ivRedPocketPosition = ivRedPocket?.let { ViewBoundsHelper.getBoundsInWindow(it) }
            clRoot?.run {
                animate().setDuration(300).scaleX(0f).scaleY(0f).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        dismissNoAnimation()
                        // Clearing the listener stops a later animate() on the same view from
                        // dismissing and invoking the callback again.
                        animate().setListener(null)
                        closeRunnable?.invoke(ivRedPocketPosition)
                    }
                }).start()
            }
        }
        findViewById<View>(R.id.iv_go)?.setOnClickListener {
            ivRedPocketPosition = ivRedPocket?.let { ViewBoundsHelper.getBoundsInWindow(it) }
            dismissNoAnimation()
            goRunnable?.invoke(ivRedPocketPosition)
        }
    }

    /**
     * Returning null for both disables the base class's enter and exit animations, since scaling
     * is driven in this class instead.
     */
    override fun getInAnimation(): AnimationSet? {
        return null
    }

    override fun getOutAnimation(): AnimationSet? {
        return null
    }

    override fun onStart() {
        super.onStart()
        addBalance?.let {
            tvBalanceNum?.text = it
        }
        clRoot?.let {
            it.scaleX = 0f
            it.scaleY = 0f
            // For example, xy = [100, 200, 60, -40] gives pivotX 130 and pivotY 220, so the root
            // scales from 0 through 1.2 back to 1 around that point.
            xy?.let { xy ->
                it.pivotX = xy[0] + Math.abs(xy[2].toFloat()) / 2
                it.pivotY = xy[1] + Math.abs(xy[3].toFloat()) / 2
            }
            // Cancelling first keeps a repeated onStart from leaving an earlier set running.
            clRootAni?.cancel()
            clRootAni = AnimatorSet().apply {
                playTogether(
                    ValueAnimator.ofFloat(0f, 1.2f, 1f).apply {
                        interpolator = LinearInterpolator()
                        duration = 300
                        addUpdateListener { animation ->
                            val value = animation.animatedValue as Float
                            clRoot?.scaleX = value
                            clRoot?.scaleY = value
                        }
                    }
                )
                start()
            }
        }

        ivGoAni?.cancel()
        ivGoAni = AnimatorSet().apply {
            playTogether(
                ValueAnimator.ofFloat(0f, 1.2f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 300
                    addUpdateListener { animation ->
                        val value = animation.animatedValue as Float
                        ivGo?.scaleX = value
                        ivGo?.scaleY = value
                    }
                },
                ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 880
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener { animation ->
                        val value = animation.animatedValue as Float
                        ivGo?.scaleX = value
                        ivGo?.scaleY = value
                    }
                },
            )
            start()
        }

    }

    override fun onStop() {
        super.onStop()
        // Stops the endless pulse once the dialog is no longer visible.
        clRootAni?.cancel()
        ivGoAni?.cancel()
    }

    private var ivRedPocketPosition: IntArray? = null//红包视图的位置信息

    private var clRootAni: AnimatorSet? = null
    private var ivGoAni: AnimatorSet? = null

    /**
     * Each lazy view caches its first lookup, so reading one before the layout is set would keep
     * null for the dialog's lifetime.
     */
    private val clRoot by lazy {
        findViewById<View>(R.id.cl_root)
    }
    private val ivGo by lazy {
        findViewById<View>(R.id.iv_go)
    }
    private val ivRedPocket by lazy {
        findViewById<View>(R.id.iv_red_pocket)
    }
    private val tvBalanceNum by lazy {
        findViewById<TextView>(R.id.tv_balance_num)
    }
    private val tvTotalBalanceNum by lazy {
        findViewById<TextView>(R.id.tv_total_balance_num)
    }
    private val tvTotalBalanceDesc by lazy {
        findViewById<TextView>(R.id.tv_total_balance_desc)
    }
    private val tvBalanceNumUnitRight by lazy {
        findViewById<TextView>(R.id.tv_balance_num_unit_right)
    }
    private val tvBalanceNumDesc by lazy {
        findViewById<TextView>(R.id.tv_balance_num_desc)
    }
    private val tvBalanceBottomDesc by lazy {
        findViewById<TextView>(R.id.tv_balance_bottom_desc)
    }

}

/*
 * Shows a ticket row and a balance row whose counters count up from the old amount to the new one,
 * each with a rising "+amount" tip. It also flies copies of reward icons from caller-given screen
 * bounds onto those counters. attach reads the operate mode from OperateModeUtil and fills both
 * rows from a UserProfile. For each reward above zero it starts animateRewardRow and keeps that
 * counter icon's window bounds as a flight target; a zero reward clears the target, so no icon
 * flies there. In modes 4 and 5 the rows swap what they show. Row and tip animations are kept in
 * runningAnimators per view, so a rerun on the same view cancels the old one.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.util.OperateModeUtil
import unnamed.DimenUtils
import unnamed.NumberUtils
import unnamed.StringDecoder
import unnamed.UserProfile
import unnamed.ViewBinder
import unnamed.ViewBoundsHelper

class DramaBalanceView1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ViewBinder {

    /**
     * Start offset of each add tip: the tip begins this far below its resting place and rises back
     * to translationY 0.
     */
    private val dp64: Float by lazy {
        DimenUtils.getDimen(R.dimen.gz_dp_64)
    }
    /**
     * Holds the animator set currently driving a row or tip view. animateRewardRow cancels the
     * stored set before storing a new one, and onDetachedFromWindow cancels every stored set.
     */
    private val runningAnimators =
        HashMap<View, AnimatorSet>()

    /**
     * The view fields are lazy, so findViewById runs on first use, which init makes sure comes
     * after the layout is inflated into this FrameLayout; an earlier lookup would find no child.
     */
    private val llTicketNum: ViewGroup by lazy {
        findViewById(R.id.ll_ticket_num)
    }
    private val ivTicketNum: ImageView by lazy {
        findViewById(R.id.iv_ticket_num)
    }
    private val tvTicketNum: TextView by lazy {
        findViewById(R.id.tv_ticket_num)
    }
    private val tvTicketNumUnit: TextView by lazy {
        findViewById(R.id.tv_ticket_num_unit)
    }
    private val llBalanceNum: ViewGroup by lazy {
        findViewById(R.id.ll_balance_num)
    }
    private val llBalanceAddTip: View by lazy {
        findViewById(R.id.ll_balance_add_tip)
    }

    private val llExpAddTip: View by lazy {
        findViewById(R.id.ll_exp_add_tip)
    }
    private val ivExpAdd: ImageView by lazy {
        findViewById(R.id.iv_exp_add)
    }
    private val tvExpAdd: TextView by lazy {
        findViewById(R.id.tv_exp_add)
    }
    private val tvExpAddUnit: TextView by lazy {
        findViewById(R.id.tv_exp_add_unit)
    }
    private val tvBalanceAddUnit: TextView by lazy {
        findViewById(R.id.tv_balance_add_unit)
    }
    private val ivBalanceAdd: ImageView by lazy {
        findViewById(R.id.iv_balance_add)
    }
    private val ivBalanceNum: ImageView by lazy {
        findViewById(R.id.iv_balance_num)
    }
    private val tvBalanceNum: TextView by lazy {
        findViewById(R.id.tv_balance_num)
    }
    private val tvBalanceNumUnit: TextView by lazy {
        findViewById(R.id.tv_balance_num_unit)
    }
    private val tvBalanceAdd: TextView by lazy {
        findViewById(R.id.tv_balance_add)
    }

    init {
        // Must run before any lazy view field is read, including the unit labels set just below.
        View.inflate(context, R.layout.gz_drama_balance_1, this)
        // Initial unit labels come from StringDecoder; attach overwrites most of them again for
        // the current mode.
        tvTicketNumUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvExpAddUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvBalanceNumUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvBalanceAddUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Each helper below copies the animator's current value into one view property; the Float cast
     * holds only because every caller builds its animator with ofFloat.
     */
    private fun scaleView(view: View, animation: ValueAnimator) {
        view.scaleX = animation.animatedValue as Float
        view.scaleY = animation.animatedValue as Float
    }
    private fun fadeOutRowView(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }

    private fun fadeInIconView(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }

    private fun translateYView(view: View, animation: ValueAnimator) {
        view.translationY = animation.animatedValue as Float
    }

    private fun fadeOutIconView(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }

    private fun fadeInRowView(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }

    /**
     * Draws one frame of the counting effect: the value shown is baseValue plus rewardValue times
     * the animator's current value (0 to 1), computed by NumberUtils on strings, then fitted to
     * the character length of baseValue.
     */
    private fun animateCounterText(
        baseValue: String,
        rewardValue: String,
        textView: TextView,
        unit: String,
        valueAnimator: ValueAnimator
    ) {
        //翻牌动画(新达积分等小于现积分长度)
        var updateScoreText =
            NumberUtils.addAndFormat(
                baseValue,
                NumberUtils.multiplyBig(
                    rewardValue,
                    valueAnimator.animatedValue.toString()
                ).toString()
            )
        // Keeps the text exactly as long as baseValue so the counter does not change width
        // mid-count. Example with base "100": a frame result of "12" is padded to "120", and
        // "125.5" is cut to "125".
        if (baseValue.length - updateScoreText.length > 0) {
            for (i in 0 until baseValue.length - updateScoreText.length) {
                updateScoreText += "0"
            }
        } else {
            updateScoreText = updateScoreText.substring(
                0,
                baseValue.length
            )
        }
        // The same unit is appended on every frame, so only the digits appear to change.
        textView.text = updateScoreText + unit
    }

    /**
     * Runs one row's reward effect: fade the row in, pulse its icon, count textView from baseValue
     * to baseValue + rewardValue, then fade the row out. If somethingAddLayout is given, it also
     * floats that tip upward. unit is appended to every counter frame.
     */
    private fun animateRewardRow(
        layout: View,
        icon: View,
        textView: TextView,
        baseValue: String,
        rewardValue: String,
        somethingAddLayout: View?,
        unit: String
    ) {
        // Cancels a set still running on this row, so two counts never write to the same text at
        // once. Cancelling a counter animator that has started also fires its end listener, which
        // writes that run's final sum.
        runningAnimators[layout]?.cancel()

        var animatorSet = AnimatorSet().apply {
            // The row is made visible before the fade-in starts from alpha 0; nothing here sets it
            // back to GONE, so after the fade-out it stays VISIBLE at alpha 0.
            layout.visibility = VISIBLE

            // All four animators start together, so each startDelay below is measured from the
            // moment the row effect begins.
            playTogether(
                ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 150
                    addUpdateListener {
                        fadeInRowView(
                            layout,
                            it as ValueAnimator
                        )
                    }
                },
                ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                    interpolator = LinearInterpolator()
                    repeatCount = ValueAnimator.RESTART
                    // The icon pulse (scale 1 → 1.2 → 1) begins 500 ms in, after the 200 ms count
                    // has finished.
                    startDelay = 500
                    duration = 100
                    addUpdateListener {
                        scaleView(
                            icon,
                            it as ValueAnimator
                        )
                    }
                },
                ValueAnimator.ofFloat(0f, 1f).apply {
                    // The count runs over the first 200 ms, alongside the 150 ms fade-in.
                    interpolator = LinearInterpolator()
                    duration = 200
                    addListener(object : AnimatorListenerAdapter() {
                        @SuppressLint("")
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            // On end, the exact sum is written without the length fitting used
                            // during frames. For example, base "100" plus reward "50" ends on the
                            // NumberUtils sum rather than a truncated string.
                            val updateScoreText =
                                NumberUtils.addAndFormat(baseValue, rewardValue)
                            textView.text = updateScoreText + unit
                        }
                    })
                    addUpdateListener {
                        animateCounterText(
                            baseValue,
                            rewardValue,
                            textView,
                            unit,
                            it as ValueAnimator
                        )
                    }
                },
                ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    // The fade-out starts 1800 ms in and lasts 150 ms, so the whole row effect
                    // spans about 1950 ms.
                    startDelay = 1800
                    duration = 150
                    addUpdateListener {
                        fadeOutRowView(
                            layout,
                            it as ValueAnimator
                        )
                    }
                },
            )
            runningAnimators[layout] = this
            start()
        }

        // Rows called without a tip skip this block and get only the row effect.
        somethingAddLayout?.let {
            // Resets the tip to transparent and one offset down before its delayed start, so a
            // cancelled earlier run cannot leave it half moved.
            somethingAddLayout.alpha = 0f
            somethingAddLayout.visibility = VISIBLE
            somethingAddLayout.translationY = dp64
            runningAnimators[somethingAddLayout]?.cancel()
            animatorSet = AnimatorSet().apply {
                // Steps run one after another: 100 ms fade-in, 1000 ms rise from dp64 to 0, 100 ms
                // fade-out.
                playSequentially(
                    //渐显
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        interpolator = LinearInterpolator()
                        duration = 100
                        addUpdateListener {
                            fadeInIconView(
                                somethingAddLayout,
                                it as ValueAnimator
                            )
                        }
                    },
                    //上移
                    ValueAnimator.ofFloat(dp64, 0f).apply {
                        interpolator = LinearInterpolator()
                        duration = 1000
                        addUpdateListener {
                            translateYView(
                                somethingAddLayout,
                                it as ValueAnimator
                            )
                        }
                    },
                    //渐隐
                    ValueAnimator.ofFloat(1f, 0f).apply {
                        interpolator = LinearInterpolator()
                        duration = 100
                        addUpdateListener {
                            fadeOutIconView(
                                somethingAddLayout,
                                it as ValueAnimator
                            )
                        }
                    },
                )
                // This delay applies to the whole sequence, so the tip shows from about 400 ms to
                // 1600 ms, inside the row's visible window.
                startDelay = 400
                runningAnimators[somethingAddLayout] = this
                start()
            }
        }

    }

    /**
     * Fills both rows from movieTicketBalanceBean, starts the row effects, then launches the icon
     * flights into flAni. Each location array is read as [x, y, width, height]: x and y become
     * translation values inside flAni, and width and height become the flying view's size.
     */
    override fun attach(
        flAni: ViewGroup,
        ivMoveTickectLocation: IntArray?,
        ivRedPocketLocation: IntArray?,
        movieTicketBalanceBean: UserProfile
    ) {
        // All work happens in the operate-mode callback, so nothing is shown until OperateModeUtil
        // delivers the mode.
        OperateModeUtil.getInstance().getOperateMode { operateMode ->
            var ivTicketNumPositon: IntArray? = null
            var blanceLocation: IntArray? = null

            // Flies copies of the reward icons from the given locations onto the counters
            fun startIvMoveTickectBalanceAni(startDelay: Long) {
                // The first flight runs only when the caller gave a start bounds and a target
                // survived. It asks for the operate mode again to choose its image.
                if (ivMoveTickectLocation != null && ivTicketNumPositon != null) {
                    OperateModeUtil.getInstance().getOperateMode { mode ->
                        val ivMove = ImageView(context)
                        // The flying copy starts at the size of the caller's source bounds and
                        // shrinks to scale 0 on the way.
                        val layoutParams = FrameLayout.LayoutParams(
                            ivMoveTickectLocation[2],
                            ivMoveTickectLocation[3]
                        )
                        ivMove.scaleType = ImageView.ScaleType.FIT_XY
                        if (mode != 4 && mode != 5) {
                            ivMove.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                        } else {
                            ivMove.setImageResource(R.drawable.hh_drama_detail_exp)
                        }
                        flAni.addView(ivMove, layoutParams)
                        val startX = ivMoveTickectLocation[0].toFloat()
                        // Centers the copy over the target. Example: target x 300, width 40,
                        // source width 80 gives endX = 300 − (80 − 40) / 2 = 280, so the 80-wide
                        // copy is centered at 320, the target's center.
                        val endX = ivTicketNumPositon!![0] -
                            (ivMoveTickectLocation[2] - ivTicketNumPositon!![2]) / 2f
                        val startY = ivMoveTickectLocation[1].toFloat()
                        val endY = ivTicketNumPositon!![1] -
                            (ivMoveTickectLocation[3] - ivTicketNumPositon!![3]) / 2f
                        ivMove.translationX = startX
                        ivMove.translationY = startY
                        // Over 800 ms, x overshoots then settles while y moves linearly, giving a
                        // curved path as the copy shrinks to nothing.
                        AnimatorSet().apply {
                            playTogether(
                                ValueAnimator.ofFloat(startX, endX).apply {
                                    interpolator = OvershootInterpolator()
                                    duration = 800
                                    addUpdateListener {
                                        ivMove.translationX = it.animatedValue as Float
                                    }
                                },
                                ValueAnimator.ofFloat(startY, endY).apply {
                                    interpolator = LinearInterpolator()
                                    duration = 800
                                    addUpdateListener {
                                        ivMove.translationY = it.animatedValue as Float
                                    }
                                },
                                ValueAnimator.ofFloat(1f, 0f).apply {
                                    interpolator = LinearInterpolator()
                                    duration = 800
                                    addUpdateListener {
                                        ivMove.scaleX = it.animatedValue as Float
                                        ivMove.scaleY = it.animatedValue as Float
                                    }
                                },
                            )
                            this.startDelay = startDelay
                            start()
                        }
                    }
                }
                // The second flight, to blanceLocation, uses the same centering math but a fixed
                // image and a shorter 500 ms run.
                if (ivRedPocketLocation != null && blanceLocation != null) {
                    val ivRedPocket = ImageView(context)
                    val layoutParams = FrameLayout.LayoutParams(
                        ivRedPocketLocation[2],
                        ivRedPocketLocation[3]
                    )
                    ivRedPocket.scaleType = ImageView.ScaleType.FIT_XY
                    ivRedPocket.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                    flAni.addView(ivRedPocket, layoutParams)
                    val startX = ivRedPocketLocation[0].toFloat()
                    val endX = blanceLocation!![0] -
                        (ivRedPocketLocation[2] - blanceLocation!![2]) / 2f
                    val startY = ivRedPocketLocation[1].toFloat()
                    val endY = blanceLocation!![1] -
                        (ivRedPocketLocation[3] - blanceLocation!![3]) / 2f
                    ivRedPocket.translationX = startX
                    ivRedPocket.translationY = startY
                    AnimatorSet().apply {
                        playTogether(
                            ValueAnimator.ofFloat(startX, endX).apply {
                                interpolator = OvershootInterpolator()
                                duration = 500
                                addUpdateListener {
                                    ivRedPocket.translationX = it.animatedValue as Float
                                }
                            },
                            ValueAnimator.ofFloat(startY, endY).apply {
                                interpolator = LinearInterpolator()
                                duration = 500
                                addUpdateListener {
                                    ivRedPocket.translationY = it.animatedValue as Float
                                }
                            },
                            ValueAnimator.ofFloat(1f, 0f).apply {
                                interpolator = LinearInterpolator()
                                duration = 500
                                addUpdateListener {
                                    ivRedPocket.scaleX = it.animatedValue as Float
                                    ivRedPocket.scaleY = it.animatedValue as Float
                                }
                            },
                        )
                        this.startDelay = startDelay
                        start()
                    }
                }
            }

            // Modes 4 and 5 take the else branch; every other mode uses this layout.
            if (operateMode != 4 && operateMode != 5) {
                // Bounds are read from the counter icons as they are now, before this branch
                // changes their images or text.
                ivTicketNumPositon = ViewBoundsHelper.getBoundsInWindow(ivTicketNum)
                blanceLocation = ViewBoundsHelper.getBoundsInWindow(ivBalanceNum)
                // The balance text is set here, but the row effect below starts counting from
                // token minus uid, so it is rewritten on the first frame.
                tvBalanceNum.text = movieTicketBalanceBean.token.toString()
                tvBalanceNumUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                tvBalanceAdd.text = "+${movieTicketBalanceBean.uid}"
                // 追加显示结果
                tvBalanceAddUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                tvBalanceAdd.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                ivBalanceNum.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                ivTicketNum.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                ivExpAdd.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                tvExpAdd.text = "+${movieTicketBalanceBean.awardMovieTicket}"
                tvExpAddUnit.visibility = View.VISIBLE
                // The ticket counter starts at the amount before the award. Example: current 12
                // with award 3 shows 9, then counts up to 12.
                tvTicketNum.text = "${movieTicketBalanceBean.currMovieTicket - movieTicketBalanceBean.awardMovieTicket}"
                tvTicketNumUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // A row effect starts only for a positive award. Otherwise its flight target is
                // cleared, so that counter gets no flying icon.
                if (movieTicketBalanceBean.awardMovieTicket > 0) {
                    animateRewardRow(
                        llTicketNum,
                        ivTicketNum,
                        tvTicketNum,
                        "${(movieTicketBalanceBean.currMovieTicket - movieTicketBalanceBean.awardMovieTicket)}",
                        "${movieTicketBalanceBean.awardMovieTicket}",
                        llExpAddTip,
                        ""
                    )
                } else {
                    ivTicketNumPositon = null
                }
                if (movieTicketBalanceBean.awardBalance > 0) {
                    // The balance count starts at token minus uid, formatted as a double, and adds
                    // uid back, so it ends at token.
                    animateRewardRow(
                        llBalanceNum,
                        ivBalanceNum,
                        tvBalanceNum,
                        NumberUtils.formatDouble(
                            NumberUtils.subtractBig(
                                movieTicketBalanceBean.token,
                                movieTicketBalanceBean.uid
                            ).toDouble()
                        ),
                        movieTicketBalanceBean.uid,
                        llBalanceAddTip,
                        ""
                    )
                } else {
                    blanceLocation = null
                }
            }else {
                // In these modes the targets are taken crosswise: the first flight goes to the
                // balance-row icon, which now shows the exp image, and the red-pocket flight goes
                // to the ticket-row icon.
                ivTicketNumPositon = ViewBoundsHelper.getBoundsInWindow(ivBalanceNum)
                blanceLocation = ViewBoundsHelper.getBoundsInWindow(ivTicketNum)
                ivTicketNum.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                ivExpAdd.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                tvTicketNum.text = "${movieTicketBalanceBean.token}"
                tvTicketNumUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                tvExpAdd.text = "+${movieTicketBalanceBean.uid}"
                tvExpAddUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                ivBalanceNum.setImageResource(R.drawable.hh_drama_detail_exp)
                ivBalanceAdd.setImageResource(R.drawable.hh_drama_detail_exp)
                tvBalanceAdd.text = "+${movieTicketBalanceBean.awardExp}"
                tvBalanceAdd.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                // The exp counter starts at the value before the award, userExp minus awardExp,
                // and counts up to userExp.
                tvBalanceNum.text = "${movieTicketBalanceBean.userExp - movieTicketBalanceBean.awardExp}"
                tvBalanceNumUnit.text = ""
                tvBalanceAddUnit.text = ""
                // A zero exp award clears the first flight's target, whose icon sits in the
                // balance row in these modes.
                if (movieTicketBalanceBean.awardExp > 0) {
                    animateRewardRow(
                        llBalanceNum,
                        ivBalanceNum,
                        tvBalanceNum,
                        "${(movieTicketBalanceBean.userExp - movieTicketBalanceBean.awardExp)}",
                        "${movieTicketBalanceBean.awardExp}",
                        llBalanceAddTip,
                        ""
                    )
                } else {
                    ivTicketNumPositon = null
                }
                // In these modes the ticket row counts token from token minus uid. It runs only
                // for a positive awardBalance, the same check the other branch uses for its
                // balance row.
                if (movieTicketBalanceBean.awardBalance > 0) {
                    animateRewardRow(
                        llTicketNum,
                        ivTicketNum,
                        tvTicketNum,
                        NumberUtils.formatDouble(
                            NumberUtils.subtractBig(
                                movieTicketBalanceBean.token,
                                movieTicketBalanceBean.uid
                            ).toDouble()
                        ),
                        movieTicketBalanceBean.uid,
                        llExpAddTip,
                        ""
                    )
                } else {
                    blanceLocation = null
                }
            }
            // Clears every child of flAni, including copies left by an earlier call, before new
            // copies are added.
            flAni.removeAllViews()
            // Three calls 100 ms apart put three staggered copies on each target that is still
            // set, so each counter gets a short stream of icons.
            startIvMoveTickectBalanceAni(0)
            startIvMoveTickectBalanceAni(100)
            startIvMoveTickectBalanceAni(200)
        }
    }

    /**
     * The ViewBinder callbacks below do no work in this view; stopping its animations happens only
     * in onDetachedFromWindow.
     */
    override fun onDismiss() {
    }

    override fun setVisible(visible: Boolean) {
    }

    override fun refresh() {
    }

    /**
     * Cancels the stored row and tip sets so their listeners stop writing to views that have left
     * the window. Flights started by attach are not stored in runningAnimators and keep running.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        for((view, animator) in runningAnimators){
            animator.cancel()
        }
    }
}

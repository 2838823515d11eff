/*
 * Shows a ring-progress red envelope widget that counts completed circles toward a goal taken from
 * an ActivityData and, once the goal is reached, runs a chain of claim dialogs. start reads the
 * bean's achieveCondition, seeds currentCount and totalCount, and plays the ring; the ring's
 * per-circle callback advances the count through showBalanceNum, and its final callback reveals
 * the full-state tip. Taps on the ring or the full tip go to clickDoubleView, which either flashes
 * a not-yet-full hint or opens the claim dialog, whose watch-video branch runs startWatchVideo and
 * then a success dialog. The host wires behavior through the public callback properties, calls
 * playDoubleAnimation to fly envelopes into the balance icon while the balance counts up, and
 * calls reset to cancel animations and clear the callbacks it lists. DramaEvent(0) is posted on
 * EventBus when the claim dialog opens and DramaEvent(1) when closing, giving up or finishing the
 * success dialog ends the flow.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityData
import unnamed.DimenUtils
import unnamed.DramaEvent
import unnamed.NumberUtils
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.ViewBoundsHelper
import java.util.LinkedHashSet

/**
 * FrameLayout that inflates its own layout in init, so every child lookup below resolves against
 * that inflated tree.
 */
class DoubleItRedEnvelopeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    //圈数变化后拿到的展示文案
    var stringCallback: ((String?) -> Unit)? = null

    //满圈弹窗关闭的回调
    var doubleSuccessCallback: ((ActivityData?) -> Unit)? = null

    //满圈弹窗中看视频的回调
    var watchVideoCallback: ((ActivityData?) -> Unit)? = null

    var giveUpCallback: (() -> Unit)? = null

    var hideCallback: (() -> Unit)? = null

    //看视频成功弹窗显示前的回调
    var successDialogShowCallback: (() -> Unit)? = null

    /**
     * Invoked only after the success dialog is closed or its go action runs, following the
     * DramaEvent(1) post and a balance refresh.
     */
    var closeCallback: (() -> Unit)? = null

    //满圈弹窗放弃的回调
    var onGiveUpListener: ((ActivityData?) -> Unit)? = null

    //满圈弹窗显示前的回调
    var showListener: ((ActivityData?) -> Unit)? = null

    //发起看视频请求，回传文案不为空时显示成功弹窗
    var requestListener: (((String?) -> Unit) -> Unit)? = null

    /**
     * Bean from the latest start call; the dialog runnables read this field when they fire, not
     * when they are assigned, so a later start changes what they report.
     */
    private var redPacket: ActivityData? = null
    /**
     * Views whose ViewPropertyAnimator reset cancels; being a set, repeated taps add each view
     * only once.
     */
    private val viewList = LinkedHashSet<View>()
    /**
     * Starting translationY for the balance-add tip, which slides from here up to 0 in
     * playDoubleAnimation.
     */
    private val offsetY = DimenUtils.getDimen(R.dimen.gz_dp_64).toFloat()

    /**
     * Circles done; advanced by the ring's per-circle callback and forced to totalCount when the
     * ring ends, which is what makes the equality check in clickDoubleView pass.
     */
    private var currentCount = 0
    private var totalCount = 0
    /**
     * Kept so a repeat call to playDoubleAnimation or reset can cancel the previous run before new
     * animators write the same alpha and translation.
     */
    private var balanceAnimator: AnimatorSet? = null
    private var entryAnimator: AnimatorSet? = null

    /**
     * Lazy, so findViewById runs on first use, which is after View.inflate in init; an eager
     * lookup in a property initializer would run before inflation and find nothing.
     */
    private val doubleItRedEnvelopeCirqueView by lazy { findViewById<DoubleItRedEnvelopeCirqueView>(R.id.double_it_red_envelope_cirque_view) }
    private val tvCircle by lazy { findViewById<TextView>(R.id.tv_circle) }
    private val tvNoFullTip by lazy { findViewById<TextView>(R.id.tv_no_full_tip) }
    val tvBalanceNum by lazy { findViewById<TextView>(R.id.tv_balance_num) }
    private val tvBalanceAdd by lazy { findViewById<TextView>(R.id.tv_balance_add) }
    private val llBalanceNum by lazy { findViewById<View>(R.id.ll_balance_num) }
    private val llBalanceAddTip by lazy { findViewById<View>(R.id.ll_balance_add_tip) }
    private val flAni by lazy { findViewById<ViewGroup>(R.id.fl_ani) }
    private val ivBalanceNum by lazy { findViewById<View>(R.id.iv_balance_num) }
    val ivRedPocket by lazy { findViewById<View>(R.id.iv_red_pocket) }
    private val tvNoFullTipArrow by lazy { findViewById<View>(R.id.tv_no_full_tip_arrow) }
    private val ivFullTip by lazy { findViewById<View>(R.id.iv_full_tip) }
    private val ivFullTipBg by lazy { findViewById<View>(R.id.iv_full_tip_bg) }
    private val tvFullTip by lazy { findViewById<TextView>(R.id.tv_full_tip) }
    private val tvBalanceNumUnit by lazy { findViewById<TextView>(R.id.tv_balance_num_unit) }
    private val tvBalanceAddUnit by lazy { findViewById<TextView>(R.id.tv_balance_add_unit) }
    /**
     * Handler() binds to the looper of the thread that first touches it; here that is the click
     * handler, so the delayed fade runs on the UI thread.
     */
    private val noFullTipHandler by lazy { Handler() }
    private val llBalanceNumHandler by lazy { Handler() }
    /**
     * Each dialog is created once and reused; clickDoubleView and startWatchVideo reassign their
     * runnables on every use.
     */
    private val doubleItRedEnvelopeViewDialog by lazy { DoubleItRedEnvelopeViewDialog(context) }
    private val doubleItSuccessRedEnvelopeViewDialog by lazy { DoubleItSuccessRedEnvelopeViewDialog(context) }

    init {
        View.inflate(context, R.layout.gz_drama_view_doubleit_red_envelope, this)
        // Stays hidden until start finds a bean with status 0 and an achieveCondition.
        visibility = INVISIBLE
        // The full tip and the ring share one tap handler, which decides by count whether to show
        // the dialog or the hint.
        ivFullTip.setOnClickListener {
            clickDoubleView()
        }
        doubleItRedEnvelopeCirqueView.setOnClickListener {
            clickDoubleView()
        }
        tvBalanceNumUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvBalanceAddUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvFullTip.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Branches on whether the ring is full: equal counts open the claim dialog; otherwise the
     * remaining-circles hint fades in for three seconds and the view is dimmed back to 0.6.
     */
    private fun clickDoubleView() {
        if (currentCount == totalCount) {
            alpha = 1f
            doubleItRedEnvelopeViewDialog.progressRedpackBean = redPacket
            // Paired with DramaEvent(1) posted in the close, give-up and success-done paths.
            EventBus.getDefault().post(DramaEvent(0))
            //关闭
            doubleItRedEnvelopeViewDialog.closeRunnable = {
                EventBus.getDefault().post(DramaEvent(1))
                doubleSuccessCallback?.invoke(redPacket)
            }
            //放弃领取
            doubleItRedEnvelopeViewDialog.giveUpRunnable = {
                EventBus.getDefault().post(DramaEvent(1))
                onGiveUpListener?.invoke(redPacket)
                redPacket?.let { bean ->
                    DataCenter.getInstance()
                        .loadDisplayText(bean.activityType, -1, 0) { }
                }
            }
            //看视频领取
            doubleItRedEnvelopeViewDialog.watchVideoRunnable = {
                watchVideoCallback?.invoke(redPacket)
                startWatchVideo()
            }
            // Runs before show so the host sees the bean before the dialog is on screen.
            showListener?.invoke(redPacket)
            doubleItRedEnvelopeViewDialog.show()
        } else {
            alpha = 1f
            // Drops any pending fade-out from an earlier tap, so a quick second tap keeps the hint
            // visible for a full three seconds instead of being cut short.
            noFullTipHandler.removeCallbacksAndMessages(null)
            viewList.add(tvNoFullTip)
            tvNoFullTip.animate().cancel()
            // Reset to transparent after cancelling so each tap replays the fade from 0 rather
            // than from wherever an interrupted animation left it.
            tvNoFullTip.alpha = 0f
            tvNoFullTip.visibility = VISIBLE
            tvNoFullTip.animate()
                .setDuration(300)
                .alpha(1f)
                .start()

            viewList.add(tvNoFullTipArrow)
            tvNoFullTipArrow.animate().cancel()
            tvNoFullTipArrow.alpha = 0f
            tvNoFullTipArrow.visibility = VISIBLE
            tvNoFullTipArrow.animate()
                .setDuration(300)
                .alpha(1f)
                .start()
            //3秒后淡出未满圈提示
            noFullTipHandler.postDelayed({
                tvNoFullTip.animate()
                    .setDuration(300)
                    .alpha(0f)
                    .start()
                tvNoFullTipArrow.animate()
                    .setDuration(300)
                    .alpha(0f)
                    .start()
                // Undoes the full opacity set at the start of the tap once the hint is gone.
                alpha = 0.6f
            }, 3000)
        }
    }

    /**
     * 刷新圈数进度和未满圈提示
     */
    @SuppressLint("")
    private fun showBalanceNum(achieveCondition: ActivityData.AchieveCondition?) {
        // When achieveCondition is null only the two labels are updated; no balance or display
        // text is requested.
        achieveCondition?.let {
            // Balance work runs only while the ring is still short of full; the final circle is
            // handled by the end callback in start.
            if (currentCount < totalCount) {
                DataCenter.getInstance()
                    .getBalanceInfo { balanceInfo ->
                        alpha = 0.6f
                        // currentCount was already incremented by the caller, so index
                        // currentCount - 1 is the circle just finished; e.g. after the second
                        // circle, currentCount is 2 and circleAward[1] is sent.
                        DataCenter.getInstance()
                            .dealShowBalance(it.circleAward[currentCount - 1].toString()) { }
                    }
            }
            // Fetches the display text for the new count and forwards it to stringCallback, which
            // the host may have set to null.
            redPacket?.let { bean ->
                DataCenter.getInstance()
                    .loadDisplayText(bean.activityType, currentCount, 0) { title ->
                        stringCallback?.invoke(title)
                    }
            }
        }
        tvCircle.text = "$currentCount/$totalCount"
        // Rebuilt on every refresh so the hint always shows totalCount - currentCount, e.g. 5 - 3
        // = 2.
        tvNoFullTip.text =
            "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${totalCount - currentCount}${
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }"
    }

    /**
     * Hands requestListener a callback; a non-null text shows the success dialog, a null text does
     * nothing further.
     */
    private fun startWatchVideo() {
        requestListener?.invoke { text ->
            fun doubleItSuccessRedEnvelopeViewDone(bounds: IntArray?, addText: String) {
                EventBus.getDefault().post(DramaEvent(1))
                DataCenter.getInstance()
                    .getBalanceInfo { }
                closeCallback?.invoke()
            }
            if (text != null) {
                doubleItSuccessRedEnvelopeViewDialog.progressRedpackBean = redPacket
                doubleItSuccessRedEnvelopeViewDialog.closeRunnable = {
                    doubleItSuccessRedEnvelopeViewDone(null, text)
                }
                doubleItSuccessRedEnvelopeViewDialog.goRunnable = { bounds ->
                    doubleItSuccessRedEnvelopeViewDone(bounds, text)
                }
                // Fired before show, matching the order used for showListener.
                successDialogShowCallback?.invoke()
                doubleItSuccessRedEnvelopeViewDialog.show()
            }
        }
    }

    fun startCirque() {
        doubleItRedEnvelopeCirqueView.pauseAnimation()
    }

    fun stopCirque() {
        doubleItRedEnvelopeCirqueView.resumeAnimation()
    }

    fun test() {
        // Makes the view visible and runs the ring with fixed arguments, revealing the counter
        // from the first callback, without any ActivityData.
        visibility = VISIBLE
        doubleItRedEnvelopeCirqueView.playArc(3, 1000, {
            tvCircle.visibility = VISIBLE
        }, {})
    }

    @SuppressLint("")
    fun start(redPacket: ActivityData?) {
        // Stored before the status check, so the dialogs see this bean even when the view stays
        // hidden.
        this.redPacket = redPacket
        ivRedPocket.visibility = VISIBLE
        doubleItRedEnvelopeCirqueView.visibility = VISIBLE
        //状态为0且有达成条件时才展示
        this.redPacket?.let { bean ->
            if (bean.status == 0) {
                // A null achieveCondition leaves the view invisible and the counts unchanged.
                bean.achieveCondition?.let { achieveCondition ->
                    visibility = VISIBLE
                    //圈数
                    totalCount = achieveCondition.requireCircles
                    // Example: requireCircles 5 and currCircle 2 pass 5 - 2 - 1 = 2 to playArc; if
                    // the per-circle callback runs twice the count reaches 4, and the end callback
                    // snaps it to 5 and refreshes.
                    currentCount = achieveCondition.currCircle
                    //初始化进度文案
                    tvCircle.text = "$currentCount/$totalCount"
                    tvNoFullTip.text =
                        "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${totalCount - currentCount}${
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        }"
                    tvCircle.visibility = VISIBLE
                    // Full-state views are hidden and zeroed here so a view reused after an
                    // earlier full run starts with the tip hidden.
                    ivFullTip.alpha = 0f
                    ivFullTipBg.alpha = 0f
                    tvFullTip.alpha = 0f
                    ivFullTip.visibility = INVISIBLE
                    ivFullTipBg.visibility = INVISIBLE
                    tvFullTip.visibility = INVISIBLE
                    //圈圈动画
                    doubleItRedEnvelopeCirqueView.playArc(achieveCondition.circleTime,
                        totalCount - currentCount - 1,
                        {
                            // Increment before showBalanceNum, which relies on currentCount
                            // already naming the finished circle.
                            currentCount += 1
                            showBalanceNum(achieveCondition)
                            tvCircle.visibility = VISIBLE
                        }, {
                            // Guards against the ring ending before the count caught up;
                            // showBalanceNum then updates the labels to full, skipping the balance
                            // branch because the counts are now equal.
                            if (currentCount != totalCount) {
                                currentCount = totalCount
                                showBalanceNum(achieveCondition)
                            }
                            alpha = 1f
                            // Keeps the view at full opacity for 15 seconds after completion, then
                            // dims it.
                            ThreadUtils2.postToMainThreadDelayed({
                                alpha = 0.6f
                            }, 15000)
                            //已经转满圈了，隐藏进度，显示满圈后要显示的东西
                            tvCircle.visibility = INVISIBLE
                            // Progress and hint give way to the full tip, which is faded in from
                            // alpha 0 below.
                            tvNoFullTip.visibility = INVISIBLE
                            ivFullTip.alpha = 0f
                            ivFullTipBg.alpha = 0f
                            tvFullTip.alpha = 0f
                            ivFullTip.visibility = VISIBLE
                            ivFullTipBg.visibility = VISIBLE
                            tvFullTip.visibility = VISIBLE

                            // Only ivFullTip is tracked here, so reset cancels its fade through
                            // viewList.
                            viewList.add(ivFullTip)
                            ivFullTip.animate()
                                .setDuration(300)
                                .alpha(1f)
                                .start()

                            tvFullTip.animate()
                                .setDuration(300)
                                .alpha(1f)
                                .start()

                            ivFullTipBg.animate()
                                .setDuration(300)
                                .alpha(1f)
                                .start()
                        })
                }
            }
        }
    }

    /**
     * Adds a throwaway envelope image to flAni and moves it from the start rectangle to the center
     * of the target rectangle while shrinking it; both arrays are read as x, y, width, height.
     */
    private fun flyRedPocket(
        view: View,
        nums: IntArray,
        target: IntArray,
        scale: Float,
        delay: Long
    ) {
        val iv = ImageView(view.context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.hh_drama_detail_red_pocket)
        }
        // Sized from the start rectangle; position is then set through translation, which offsets
        // from flAni's top-left corner.
        flAni.addView(iv, FrameLayout.LayoutParams(nums[2], nums[3]))
        //从起点飞到目标控件的中心
        val upY = nums[1].toFloat()
        // Centers the image on the target: a 100 px tall image over a 40 px tall target at y 500
        // gets topY 470, placing its center at 520, the same as the target's.
        val topY = target[1] - (nums[3] - target[3]) / 2f
        val fromX = nums[0].toFloat()
        val toX = target[0] - (nums[2] - target[2]) / 2f
        val set = AnimatorSet()
        iv.translationY = upY
        iv.translationX = fromX
        set.playTogether(
            ValueAnimator.ofFloat(upY, topY).apply {
                interpolator = LinearInterpolator();
                duration = 500;
                addUpdateListener { iv.translationY = it.animatedValue as Float }
            },
            ValueAnimator.ofFloat(fromX, toX).apply {
                // scale is used as the overshoot tension, so a larger value swings further past
                // the target on the horizontal axis only.
                interpolator = OvershootInterpolator(scale);
                duration = 500;
                addUpdateListener { iv.translationX = it.animatedValue as Float }
            },
            ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = LinearInterpolator();
                duration = 500;
                // Shrinks from full size to nothing over the same 500 ms as the flight.
                addUpdateListener {
                    iv.scaleX = it.animatedValue as Float
                    iv.scaleY = it.animatedValue as Float
                }
            }
        )
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
            }
        })
        // Lets callers stagger several envelopes from the same start point.
        set.startDelay = delay
        set.start()
    }

    /**
     * 余额增加的浮层、红包飞入和数字累加动画
     */
    fun playDoubleAnimation(initText: String, text: String, bounds: IntArray?, scale: Float) {
        // Shows the starting balance and the added amount, then runs three overlapping timelines:
        // the balance panel, the rising add tip, and, when both rectangles are known, the flying
        // envelopes with a balance count-up.
        tvBalanceNum.text = "$initText"
        tvBalanceAdd.text = "+$text"
        viewList.add(llBalanceNum)
        // Cancelled before the views are reset so an old set cannot overwrite the fresh alpha
        // values.
        balanceAnimator?.cancel()
        llBalanceNum.alpha = 0f
        llBalanceNum.visibility = VISIBLE
        // Both parts start together: fade in over 0–150 ms, fade out at 1150–1300 ms, leaving the
        // panel fully visible in between.
        balanceAnimator = AnimatorSet().apply {
            playTogether(
                ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 150
                    addUpdateListener {
                        llBalanceNum.alpha = it.animatedValue as Float
                    }
                },
                ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    startDelay = 1150
                    duration = 150
                    addUpdateListener {
                        llBalanceNum.alpha = it.animatedValue as Float
                    }
                }
            )
        }
        balanceAnimator?.start()
        // Same reason as balanceAnimator: a running entry set would fight the new one over alpha
        // and translation.
        entryAnimator?.cancel()
        llBalanceAddTip.alpha = 0f
        llBalanceAddTip.visibility = VISIBLE
        llBalanceAddTip.translationY = offsetY
        // Runs in sequence after a 400 ms delay: fade in 400–500 ms, slide up from offsetY to 0
        // during 500–1500 ms, fade out 1500–1600 ms.
        entryAnimator = AnimatorSet().apply {
            playSequentially(
                ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 100
                    addUpdateListener {
                        llBalanceAddTip.alpha = it.animatedValue as Float
                    }
                },
                ValueAnimator.ofFloat(offsetY, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 1000
                    addUpdateListener {
                        llBalanceAddTip.translationY = it.animatedValue as Float
                    }
                },
                ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 100
                    addUpdateListener {
                        llBalanceAddTip.alpha = it.animatedValue as Float
                    }
                }
            )
            startDelay = 400
        }
        entryAnimator?.start()

        // The balance icon is the destination; a null result skips the envelopes and the count-up,
        // leaving only the two fades.
        val tar = ViewBoundsHelper.getBoundsInWindow(ivBalanceNum)//终点是余额图标
        // Clears envelope images left from earlier calls, since flyRedPocket never removes them
        // itself.
        flAni.removeAllViews()
        // Envelopes leave at 0, 100 and 200 ms and each flies for 500 ms, so the first lands as
        // the 500 ms delayed count-up begins.
        if (bounds != null && tar != null) {
            flyRedPocket(this, bounds, tar, scale, 0)
            flyRedPocket(this, bounds, tar, scale, 100)
            flyRedPocket(this, bounds, tar, scale, 200)
            val animationSet = AnimatorSet().apply {
                playTogether(
                    ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                        interpolator = LinearInterpolator()
                        // One repeat plays the 1 to 1.2 to 1 pulse twice, 200 ms in total,
                        // matching the count-up's duration.
                        repeatCount = 1
                        duration = 100
                        addUpdateListener {
                            ivBalanceNum.scaleX = it.animatedValue as Float
                            ivBalanceNum.scaleY = it.animatedValue as Float
                        }
                    },
                    //余额数字累加
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        interpolator = LinearInterpolator()
                        duration = 200
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                super.onAnimationEnd(animation)
                            }
                        })
                        addUpdateListener {
                            // Each frame adds text scaled by the animated fraction to initText, so
                            // the label moves from the old balance toward old plus added over 200
                            // ms.
                            var s = NumberUtils.addAndFormat(
                                initText,
                                NumberUtils.multiplyBig(text, it.animatedValue.toString()).toString()
                            )
                            //位数与初始文案保持一致
                            val i2 = initText.length - s.length
                            // Keeps the label the same width as initText: if initText is "1.20"
                            // and s is "1.3", one "0" gives "1.30"; if s is "1.345", it is cut to
                            // "1.34".
                            if (i2 > 0) {
                                for (i in 0 until i2) {
                                    s += "0"
                                }
                            } else {
                                s = s.substring(0, initText.length)
                            }
                            tvBalanceNum.text = s
                        }
                    }
                )
                // Delay times the pulse and count-up to the first envelope's arrival.
                startDelay = 500
            }
            animationSet.start()
        }
    }

    /**
     * 重置动画
     */
    fun reset() {
        // Stops every animation source the view owns and clears envelope images, pending handler
        // posts and the ring's animation, so a reused view starts quiet.
        viewList.forEach { view ->
            view.animate()?.cancel()
        }
        // Emptied after cancelling so the next run registers its views again.
        viewList.clear()
        balanceAnimator?.cancel()
        entryAnimator?.cancel()
        flAni.removeAllViews()
        doubleItRedEnvelopeCirqueView.cancelAnimation()
        noFullTipHandler.removeCallbacksAndMessages(null)
        llBalanceNumHandler.removeCallbacksAndMessages(null)

        //回调相关
        showListener = null
        // Cleared so a reused view cannot call back into a previous host; the host must set these
        // again before the next start.
        doubleSuccessCallback = null
        onGiveUpListener = null
        watchVideoCallback = null
        successDialogShowCallback = null
        giveUpCallback = null
        hideCallback = null
        closeCallback = null
        stringCallback = null
    }
}

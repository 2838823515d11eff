/*
 * Draws a filled circle with a gradient ring that sweeps clockwise from twelve o'clock, one full
 * sweep per ValueAnimator cycle. playArc builds the animator, starts it and wires its repeat and
 * end callbacks. The other public methods act on that same animator and do nothing before playArc.
 * onLayout sets the centre, radius and ring bounds that onDraw relies on.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.syvetor.drama.R
import unnamed.DimenUtils
import unnamed.StringDecoder

/**
 * des : 翻倍领取圆形进度条形成的view
 */
class DoubleItRedEnvelopeCirqueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    //填充的圆形画笔
    private val circlePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    //进度条描边的画笔
    private val arcPaint by lazy {
        // The paint is lazy, so it is first built in onDraw after layout, by which time the fields
        // declared below are set. The gradient keeps the centre it had at that first access.
        Paint().apply {
            isAntiAlias = true
            strokeWidth = this@DoubleItRedEnvelopeCirqueView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // 创建颜色渐变
            val sweepGradient = SweepGradient(centerX, centerY, gradientColors, null)
            // 旋转渐变，使其从顶部开始
            val matrix = Matrix()
            // Rotating by -90° about the centre moves the gradient's start to twelve o'clock,
            // matching the arc's start angle in onDraw.
            matrix.setRotate(-90f, centerX, centerY)
            sweepGradient.setLocalMatrix(matrix)
            shader = sweepGradient
        }
    }

    //圆形进度条的颜色渐变
    private val gradientColors = intArrayOf()

    private var radius: Float = 0f

    //圆圈中心点的横坐标
    private var centerX: Float = 0f

    //圆圈中心点的纵坐标
    private var centerY: Float = 0f

    //圆圈描边区域
    private var arcBounds: RectF? = null

    //圆圈描边的宽度
    private val strokeWidth = DimenUtils.getDimen(R.dimen.gz_dp_3)

    //弧形运行角度
    private var sweepAngle: Float = 0f

    //动画效果
    private var animator: ValueAnimator? = null

    //执行动画进度回调
    private val animatorUpdateListener =
        ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->
            sweepAngle = animation.animatedFraction * 360F
            // The angle comes from the current cycle's fraction, so 0.25 gives 90°.
            invalidate()
        }


    //动画是否被取消
    private var isCancelled: Boolean = false

    /**
     * 播放
     * @param time 一次动画执行的时间 单位秒
     * @param repeatCount 重复执行的次数 小于0时只执行一次，时长300毫秒
     */
    fun playArc(time: Int, repeatCount: Int, onRepeat: (() -> Unit), onEnd: (() -> Unit)) {
        animator = ValueAnimator.ofFloat(0f, 360f)
        animator?.apply {
            addUpdateListener(animatorUpdateListener)
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // Only cancelAnimation sets this flag and nothing clears it, so after a cancel
                    // later playArc runs stay silent too.
                    if (isCancelled) {
                        return
                    }
                    onEnd.invoke()
                }

                override fun onAnimationRepeat(animation: Animator?) {
                    super.onAnimationRepeat(animation)
                    if (isCancelled) {
                        return
                    }
                    onRepeat.invoke()
                }
            })
            // For example, time 5 with repeatCount 2 gives three 5000 ms cycles, with onRepeat
            // called twice and onEnd once. A negative repeatCount ignores time and keeps the
            // default count of 0, giving one 300 ms cycle.
            var animatorDuration = (time * 1000L)
            if (repeatCount < 0) {
                animatorDuration = 300L
            } else {
                this.repeatCount = repeatCount
            }
            duration = animatorDuration
        }
        animator?.start()
    }

    /**
     * 暂停动画
     */
    fun pauseAnimation() {
        animator?.pause()
    }

    /**
     * 增加重复次数
     */
    fun addRepeat() {
        animator?.apply {
            // Raising the count while the animator runs adds one more cycle and one more onRepeat
            // call.
            this.repeatCount = this.repeatCount + 1
        }
    }

    /**
     * 开始动画
     */
    fun beginAnimation() {
        animator?.apply {
            this.start()
        }
    }

    /**
     * 恢复动画
     */
    fun resumeAnimation() {
        animator?.apply {
            this.resume()
        }
    }

    /**
     * 减少重复次数
     */
    fun removeRepeat() {
        animator?.apply {
            val s = this.repeatCount - 1
            // The count is clamped at 0, since ValueAnimator treats -1 as infinite.
            this.repeatCount = if (s < 0) 0 else s
        }
    }

    /**
     * 取消动画
     */
    fun cancelAnimation() {
        // The flag is set first because cancel also fires onAnimationEnd, which then skips onEnd.
        isCancelled = true
        animator?.cancel()

    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            // The fill is drawn first so the ring lies on top. The ring is skipped until onLayout
            // sets arcBounds.
            it.drawCircle(centerX, centerY, radius, circlePaint)
            arcBounds?.let { arc ->
                it.drawArc(arc, -90F, sweepAngle, false, arcPaint)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        //更新圆心和半径
        centerX = width / 2f
        centerY = height / 2f
        // The radius uses only the width. The ring bounds are inset by half the stroke so it stays
        // inside the view: width 100 with stroke 6 spans 3 to 97.
        radius = width / 2f

        //获取绘制进度条的圆
        arcBounds =
            RectF(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2)
    }
}

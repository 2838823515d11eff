/*
 * Draws a rounded-rectangle outline, inset by half the stroke width and stroked with a
 * bitmap-shaded paint, and moves a dash pattern around it forever. On the first layout, onLayout
 * builds the Path, computes the perimeter and four dash intervals, then starts a ValueAnimator.
 * The animator sweeps the dash phase from 0 to the perimeter over 3 s, and each update swaps the
 * paint's DashPathEffect and invalidates so onDraw redraws. The path and perimeter are computed
 * once from the first layout size, and the animator is cancelled on detach.
 */
package com.syvetor.drama.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.blankj.utilcode.util.SizeUtils
import com.syvetor.drama.R

import kotlin.jvm.JvmOverloads

import unnamed.DimenUtils
import unnamed.StringDecoder

class KSNewUserTipAnimatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0,
) : View(context, attrs, defStyleRes) {

    /**
     * Corner radius in pixels, used both for the arcs in buildPath and for the perimeter in
     * onLayout.
     */
    private val radius: Int = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_20)

    /**
     * 圆框
     */
    private var path: Path? = null

    /**
     * Shared by onDraw and updateDashOffset, which replaces its pathEffect every frame.
     */
    private val paint = Paint()
    private var animator: ValueAnimator? = null
    /**
     * Four values alternating drawn and gap lengths; null until the first layout, so updates
     * before then change nothing.
     */
    private var dashIntervals: FloatArray? = null
    /**
     * Zero means not yet measured; it is also the animator's end value.
     */
    private var pathLength = 0f

    val strokeWidth = SizeUtils.dp2px(6f).toFloat()

    val tipText = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.new_user_tip_color_bg)
        // CLAMP stretches the bitmap's edge pixels beyond its size, so the colours map to view
        // coordinates from the top-left origin.
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

    /**
     * 沿 View 内边缘（内缩半个描边宽度）构建带四个圆角的矩形路径
     */
    private fun buildPath(height: Int, width: Int) {
        // Runs only when onLayout has just assigned a fresh Path.
        path?.run {

            // 拼接边界信息（未使用）
            val bounds = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this@KSNewUserTipAnimatorView.left +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this@KSNewUserTipAnimatorView.top +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this@KSNewUserTipAnimatorView.right +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this@KSNewUserTipAnimatorView.bottom

            // Stroke is centred on the path, so insetting by half its width keeps it inside the
            // view; a 6px stroke gives a 3px inset.
            val top = this@KSNewUserTipAnimatorView.strokeWidth / 2
            val left = this@KSNewUserTipAnimatorView.strokeWidth / 2
            //路径起点
            moveTo(left, top + radius)
            //第1行左边竖排
            lineTo(left, height - radius - top)
            //左下角圆角框
            arcTo(RectF(left, height - top - 2 * radius, left + 2 * radius, height - top), 180f, -90f)
            //第2行下横
            lineTo(width - left - radius, height - top)
            //右下角圆角框
            arcTo(
                RectF(width - left - 2 * radius, height - top - 2 * radius, width - left, height - top), 90f, -90f
            )
            //第3行右边竖排
            lineTo(width - left, top + radius)
            //右上角圆角框
            arcTo(RectF(width - left - 2 * radius, top, width - left, top + 2 * radius), 0f, -90f)

            //第4行上横
            lineTo(left + radius, top)
            //左上角圆角框
            arcTo(RectF(left, top, left + 2 * radius, top + 2 * radius), 270f, -90f)
        }
    }

    private fun startAnimator() {
        // Created once, so later calls restart the same animator.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, pathLength).apply {
                duration = 3000L    //三秒跑完路径
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                addUpdateListener { updateDashOffset(this@KSNewUserTipAnimatorView, it) }
            }
        }
        animator?.start()
    }

    private fun cancelAnimator() {
        animator?.cancel()
    }

    private fun updateDashOffset(view: KSNewUserTipAnimatorView, it: ValueAnimator) {
        dashIntervals?.run {
            // DashPathEffect has a fixed phase, so a new one is made for each animated value.
            view.paint.pathEffect = DashPathEffect(this, it.animatedValue as Float)
            view.invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimator()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        path?.let {
            canvas?.drawPath(it, paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Built from the first layout's size only; later size changes keep this path.
        if (path == null) {
            path = Path()
            buildPath(bottom - top, right - left)
        }
        if (pathLength == 0f) {
            // Four quarter arcs add up to one full circle. For a 206×106 px view with a 6 px
            // stroke and 20 px radius: l≈125.7, w=106−6−40=60, h=206−6−40=160, so
            // pathLength≈125.7+320+120≈565.7.
            val l = 2 * Math.PI * radius         //四个圆角弧总长
            val w = bottom - top - strokeWidth - radius * 2      //框体高
            val h = right - left - strokeWidth - radius * 2      //框体宽
            pathLength = (l + 2 * h + 2 * w).toFloat()
            // Length of one corner arc, so each interval below spans exactly one corner.
            val adj = l / 4
            // Entries 0 and 2 are drawn lengths and 1 and 3 are gaps, each mixing parts of the
            // straight sides with one corner.
            dashIntervals = floatArrayOf(
                (3 * w / 4 + adj + 3 * h / 4).toFloat(),      //0
                (h / 4 + adj + w / 2).toFloat(),           //1
                (w / 2 + adj + h / 3).toFloat(),           //2
                (2 * h / 3 + adj + w / 4).toFloat()        //3
            )
            startAnimator()
        }
    }
}

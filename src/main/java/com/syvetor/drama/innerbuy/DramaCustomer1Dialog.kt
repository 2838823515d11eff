/*
 * Two-panel overlay view in which each panel hosts a fragment obtained through ARouter.
 * showViewOne stores the activity and dismiss callback and places the first fragment; showViewTwo
 * then depends on that activity for the second fragment and the nav bar color, slides the first
 * panel in and reports entry. The first panel's button swaps to the second panel and starts a
 * three-second countdown on a main-thread Handler. Only when the countdown reaches zero does the
 * second button hide the overlay, run the dismiss callback and report exit, while hideView slides
 * out whichever panel is showing.
 */
package com.syvetor.drama.innerbuy

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import unnamed.DimenUtils
import unnamed.SensorsPageTracker
import unnamed.StringDecoder
import unnamed.UserConfigResponse.MemberInfo.MemberGoods

@SuppressLint("")
class DramaCustomer1Dialog @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    /**
     * These lazy lookups must not be read before init inflates the layout, or they would cache a
     * null view.
     */
    private val viewOne by lazy { findViewById<View>(R.id.view_one) } //弹一
    private val viewOneTitle by lazy { findViewById<TextView>(R.id.view_one_title) } //标题
    private val viewTwoTitle by lazy { findViewById<TextView>(R.id.view_two_title) } //弹二标题
    private val viewOneButton by lazy { findViewById<TextView>(R.id.view_one_button) } //button
    private val oneVClose by lazy { findViewById<View>(R.id.one_v_close) } //close
    private val viewTwo by lazy { findViewById<View>(R.id.view_two) } //弹二
    private val viewTwoButton by lazy { findViewById<TextView>(R.id.view_two_button) } //弹二button
    private val twoVClose by lazy { findViewById<View>(R.id.two_v_close) } //弹二close

    // 弹二按钮可点击前的倒计时秒数
    private var countdown = 3
    /**
     * Bound to the main looper so each tick updates the button on the UI thread.
     */
    private val countdownHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Set by showViewOne and run only from the second panel's button once the countdown ends;
     * hideView never runs it.
     */
    private var dismissCallback: Runnable? = null
    /**
     * Holds the goods passed to showViewTwo; every tracking call receives it together with
     * dramaId.
     */
    private var callback: MemberGoods? = null
    private var dramaId : String? = null //为了数据上报

    /**
     * Stored by showViewOne; showViewTwo and hideView skip their fragment and nav bar work while
     * it is null.
     */
    private var activity: FragmentActivity? = null

    init {
        View.inflate(context, R.layout.gz_dialog_drama_customer_1, this)
        // A clickable overlay consumes touches, so taps do not reach views beneath it.
        isClickable = true
        oneVClose.setOnClickListener {
            hideView()
        }
        viewOneButton.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Swaps panels and resets the countdown, so each time the button is pressed the wait
        // starts again from 3 with a dimmed button.
        viewOneButton.setOnClickListener {
            viewOne.visibility = View.INVISIBLE
            viewTwo.visibility = View.VISIBLE
            //region 停留时长 上报
            SensorsPageTracker.trackPageStay(callback, dramaId)
            //endregion

            countdown = 3
            viewTwoButton.alpha = 0.5f
            updateCountdown()
        }
        viewTwoButton.setOnClickListener {
            // Taps are ignored until the countdown reaches zero; the overlay then hides at once,
            // without the slide animation.
            if (countdown == 0) {
                visibility = View.INVISIBLE
                dismissCallback?.run()
                //region 离开页面
                SensorsPageTracker.trackPageExit(callback,dramaId)
                //endregion
            }
        }
        twoVClose.setOnClickListener {
            hideView()
        }

        val appName = AppUtils.getAppName()
        viewOneTitle.text = "$appName${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$appName${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
        viewTwoTitle.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        viewTwoButton.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // The overlay starts hidden and is made visible only by showViewTwo.
        visibility = INVISIBLE
    }

    /**
     * Shows the remaining seconds and schedules the next tick one second later, for example 3,
     * then 2, then 1, and about three seconds later the final text at full alpha.
     */
    private fun updateCountdown() {
        if (countdown == 0) {
            viewTwoButton.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            viewTwoButton.alpha = 1.0f
        } else {
            viewTwoButton.text = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$countdown${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
            // Clearing pending ticks first stops a second chain from starting, which would
            // otherwise decrement twice per second.
            countdownHandler.removeCallbacksAndMessages(null)
            countdownHandler.postDelayed({
                tick()
            }, 1000L)
        }
    }

    private fun tick() {
        // This stops at zero because updateCountdown schedules nothing further once the count is
        // zero.
        countdown--
        updateCountdown()
    }

    fun showViewOne(activity: FragmentActivity, callback: Runnable) {
        dismissCallback = callback
        this.activity = activity
        val fragment = ARouter.getInstance()
            .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .withString(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                DramaRouterPath.buildHostUrl()
            )
            .withBoolean(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                false
            )
            .navigation() as Fragment
        // commitAllowingStateLoss avoids an exception if the activity has already saved its state,
        // but the change may then be lost on restore.
        activity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.view_one_webView, fragment)
            .commitAllowingStateLoss()
    }

    fun showViewTwo(
        memberGoods: MemberGoods?,
        dramaId: String
    ) {
        callback = memberGoods
        this.dramaId = dramaId
        // With null goods the second fragment is not placed, but the overlay is still shown and
        // entry is still reported.
        memberGoods?.let {
            val fragment = ARouter.getInstance()
                .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    DramaRouterPath.buildRechargePath(it.commodityId)
                )
                .withBoolean(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    false
                )
                .navigation() as Fragment
            activity?.apply {
                supportFragmentManager
                    ?.beginTransaction()
                    ?.replace(R.id.view_two_webView, fragment)
                    ?.commitAllowingStateLoss()
            }
        }
        visibility = View.VISIBLE
        // Starts the first panel offset by the gz_dp_400 dimension so that the animation below
        // slides it up to 0 over 300 ms.
        viewOne.translationY = DimenUtils.getDimen(R.dimen.gz_dp_400).toFloat()
        viewOne.visibility = View.VISIBLE
        // Resets any offset that a previous hideView left on the second panel.
        viewTwo.translationY = 0f
        viewTwo.visibility = View.INVISIBLE

        activity?.apply {
            // The nav bar turns white while the overlay shows; hideView sets it back to black when
            // its animation ends.
            BarUtils.setNavBarColor(this, ContextCompat.getColor(this@DramaCustomer1Dialog.context,R.color.color_ffffff))
        }

        viewOne.animate().run {
            // The animator keeps its last listener, so it is cleared here; otherwise a leftover
            // hide listener would hide the overlay when this slide-in ends.
            cancel()
            setListener(null)
            translationY(0f)
                .setDuration(300)
                .start()
        }
        //region 上报
        SensorsPageTracker.trackPageEntry(callback,this.dramaId)
        //endregion
    }

    /**
     * Returns true only when a slide-out has started, so a caller can tell whether the hide was
     * handled; it returns false if the overlay or both panels are already hidden.
     */
    fun hideView(): Boolean {
        if (visibility == View.VISIBLE) {
            // The second panel is checked first because it becomes visible only after the first
            // panel has been made invisible.
            if (viewTwo.visibility == View.VISIBLE) {
                viewTwo.animate().run {
                    cancel()
                    setListener(null)
                    // Slides the panel down by its own height, then hides the whole overlay and
                    // restores the black nav bar.
                    translationY(viewTwo.height.toFloat())
                        .setDuration(300)
                        .setListener(object :AnimatorListenerAdapter(){
                            override fun onAnimationEnd(animation: Animator?) {
                                super.onAnimationEnd(animation)
                                this@DramaCustomer1Dialog.visibility = View.INVISIBLE
                                activity?.apply {
                                    BarUtils.setNavBarColor(this, ContextCompat.getColor(this@DramaCustomer1Dialog.context,R.color.color_000000))
                                }
                            }
                        })
                        .start()
                }
                return true
            } else if (viewOne.visibility == View.VISIBLE) {
                viewOne.animate().run {
                    cancel()
                    setListener(null)
                    // Slides back to the same offset that showViewTwo started from before hiding.
                    translationY(DimenUtils.getDimen(R.dimen.gz_dp_400).toFloat())
                        .setDuration(300)
                        .setListener(object :AnimatorListenerAdapter(){
                            override fun onAnimationEnd(animation: Animator?) {
                                super.onAnimationEnd(animation)
                                this@DramaCustomer1Dialog.visibility = View.INVISIBLE
                                activity?.apply {
                                    BarUtils.setNavBarColor(this,ContextCompat.getColor(this@DramaCustomer1Dialog.context,R.color.color_000000))

                                }
                            }
                        })
                        .start()
                }
                return true
            }
        }
        return false
    }
}

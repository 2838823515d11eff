/*
 * Shows a non-cancelable reward dialog whose layout switches between an experience-only block and
 * an experience-plus-balance block, depending on the award balance reported by DataCenter when the
 * dialog starts. When the touch listener marks the case as new, a 3-second countdown closes the
 * dialog by itself. The go button, the close button and the countdown each pick one of two
 * inherited callbacks before dismissing. Both prepareAnimation and onDismissed measure the window
 * bounds of whichever ticket and red pocket views the visible group holds. onDismissed passes
 * those bounds to the chosen callback, and prepareAnimation hands them to balanceView.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.Function2 as Callback22
import unnamed.DimenUtils
import unnamed.StringDecoder
import unnamed.TouchEventDialog

class SuccessMovieTicketDramaDialog5(activity: Activity) : TouchEventDialog(activity) {
    private var goView: TextView? = null

    private var containerView: ViewGroup? = null
    private var autoCloseTimeView: TextView? = null
    private var successOverTitleView: ImageView? = null
    private var iv_title: ImageView? = null
    private var moveTicketView: ImageView? = null
    private var moveTicket2View: ImageView? = null
    private var redPocketView: ImageView? = null
    private var expNumView: TextView? = null
    private var expUnitView: TextView? = null
    private var expNum2View: TextView? = null
    private var expUnit2View: TextView? = null
    private var balanceNumView: TextView? = null
    private var balanceUnitView: TextView? = null
    private var ticketTitleView: TextView? = null
    private var balanceDescView: TextView? = null
    /**
     * Holds the running countdown so it can be cancelled on restart and on dismissal.
     */
    private var countdownDisposable: Disposable? = null
    private var balanceView: DramaBalanceView? = null
    private var aniContainer: ViewGroup? = null

    // 回调参数
    private var resultCallback: Callback22<IntArray?, IntArray?, Unit>? = null

    /**
     * The lazy lookup happens on first access, so it must not be read before the layout is set.
     * The visibility set in onStart decides which views get measured.
     */
    private val expBalanceGroup by lazy { findViewById<Group>(R.id.g_exp_balance) }
    private val expGroup by lazy { findViewById<Group>(R.id.g_exp) }

    // 动画所需的坐标与尺寸：[x, y, width, height]
    private var ticketBounds: IntArray? = null
    private var redPocketBounds: IntArray? = null

    @SuppressLint("")
    private fun startCountdown() {
        countdownDisposable?.dispose()
        // Emits 0, 1, 2, 3 at 0s, 1s, 2s and 3s, so the label reads 3, 2, 1, 0. The ticks are
        // observed on the main thread because the subscriber touches views. Any earlier
        // subscription is disposed first so two timers never both dismiss.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe { i ->
            autoCloseTimeView?.let { it.text = "" + (3 - i) + StringDecoder.decode(byteArrayOf(), byteArrayOf()) }
            // At i = 3 the stream is disposed before dismissing, so no later tick calls dismiss
            // again.
            if (i >= 3) {
                countdownDisposable?.dispose()
                saveResultAndDismiss()
            }
        }
    }

    private fun saveResultAndDismiss() {
        // The close button and the countdown both go through here and select touchMoveCallback,
        // while the go button selects touchUpCallback.
        resultCallback = touchMoveCallback
        dismiss()
    }

    /**
     * Returns [x, y, width, height] in window coordinates, or null while the view has no size yet.
     * For example, a 120x80 view placed at (40, 600) gives [40, 600, 120, 80].
     */
    private fun computeBounds(view: View): IntArray? {
        val location = IntArray(2)
        if (view.width > 0 && view.height > 0) {
            view.getLocationInWindow(location)
            return intArrayOf(location[0], location[1], view.width, view.height)
        }
        return null
    }

    override fun prepareAnimation() {
        super.prepareAnimation()
        if (expBalanceGroup?.visibility == View.VISIBLE) {
            moveTicketView?.let { ticketBounds = computeBounds(it) }
            redPocketView?.let { redPocketBounds = computeBounds(it) }
        }
        // Whenever the previous block ran, this one runs too. Unless moveTicket2View is missing,
        // ticketBounds therefore ends up measured from moveTicket2View.
        if (expBalanceGroup?.visibility == View.VISIBLE || expGroup?.visibility == View.VISIBLE) {
            moveTicket2View?.let { ticketBounds = computeBounds(it) }
        }
        touchListener?.apply {
            // balanceView is attached to the animation container only when the listener's
            // userNickname equals the decoded text. It receives the bounds just measured, which
            // may be null for views that have no size yet.
            if (userNickname == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                aniContainer?.let { container ->
                    balanceView?.attach(
                        container, ticketBounds, redPocketBounds, this
                    )
                }
            }
        }
    }

    override fun getLayoutId() =
        R.layout.gz_drama_success_movie_ticket_drama_dialog5

    override fun initViews() {
        super.initViews()
        // Back and outside taps cannot dismiss, so every dismissal comes through the go button,
        // the close button or the countdown, each of which chooses resultCallback.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        containerView = findViewById(R.id.container)
        successOverTitleView = findViewById<ImageView>(R.id.iv_success_over_title)
        iv_title = findViewById<ImageView>(R.id.iv_title)
        moveTicketView = findViewById<ImageView>(R.id.iv_move_tickect)
        moveTicket2View = findViewById<ImageView>(R.id.iv_move_tickect2)
        redPocketView = findViewById<ImageView>(R.id.iv_red_pocket)
        expNumView = findViewById<TextView>(R.id.tv_exp_num)
        expUnitView = findViewById<TextView>(R.id.tv_exp_unit)?.apply {
            text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        expUnit2View = findViewById<TextView>(R.id.tv_exp_unit2)?.apply {
            text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        expNum2View = findViewById<TextView>(R.id.tv_exp_num2)
        balanceNumView = findViewById<TextView>(R.id.tv_balance_num)
        balanceUnitView = findViewById<TextView>(R.id.tv_balance_unit)?.apply {
            text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        ticketTitleView = findViewById<TextView>(R.id.tv_tickect_title)
        balanceDescView = findViewById<TextView>(R.id.tv_balance_desc)
        autoCloseTimeView = findViewById<TextView>(R.id.auto_close_time_tv)?.apply {
            text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        balanceView = findViewById<DramaBalanceView>(R.id.drama_balance_view)?.apply {
            this.setVisible(false)
        }
        aniContainer = findViewById(R.id.fl_ani)
        goView = findViewById<TextView>(R.id.iv_go)?.apply {
            text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        goView?.setOnClickListener {
            resultCallback = touchUpCallback
            // balanceView is hidden before dismissing so it does not stay drawn while the dialog
            // closes.
            balanceView?.visibility = View.INVISIBLE
            dismiss()
        }

        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            balanceView?.visibility = View.INVISIBLE
            saveResultAndDismiss()
        }

        moveTicket2View?.setImageResource(R.drawable.hh_drama_detail_exp)
        redPocketView?.setImageResource(R.drawable.hh_drama_detail_exp)
        moveTicketView?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
    }

    override fun onDismissed() {
        // Stops the countdown so a tick cannot call dismiss on an already dismissed dialog.
        countdownDisposable?.dispose()
        // Bounds are measured again here, with the same precedence as in prepareAnimation, so the
        // callback receives positions from the final layout.
        if (expBalanceGroup?.visibility == View.VISIBLE) {
            moveTicketView?.let { ticketBounds = computeBounds(it) }
            redPocketView?.let { redPocketBounds = computeBounds(it) }
        }

        if (expBalanceGroup?.visibility == View.VISIBLE || expGroup?.visibility == View.VISIBLE) {
            moveTicket2View?.let { ticketBounds = computeBounds(it) }
        }
        // If no dismiss path set a callback, nothing is invoked.
        resultCallback?.let {
            it.invoke(redPocketBounds, ticketBounds)
        }
        super.onDismissed()
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        touchListener?.apply {
            // Only new cases get the visible auto-close countdown; otherwise the label is removed
            // from layout with GONE.
            if (this.isNew) {
                autoCloseTimeView?.let {
                    it.visibility = View.VISIBLE
                    startCountdown()
                }
            } else {
                autoCloseTimeView?.visibility = View.GONE
            }
            DataCenter.getInstance().getEpisodeBalanceAward {
                // The product of episodeCount and the award is truncated by toInt, so 3 x 1.5 =
                // 4.5 shows as 4.
                balanceDescView?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (this.statusInfo.episodeCount * it).toInt() + ""
            }
            // The over and success states swap title artwork and size, at 175x40 dp versus 205x40
            // dp. requestLayout is needed because the layout params are changed in place.
            if (isOver) {
                iv_title?.let {
                    it.layoutParams.width = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_175)
                    it.layoutParams.height = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_40)
                    it.setImageResource(R.drawable.drama_over_movie_ticket_drama_dialog_title)
                    it.requestLayout()
                }
                goView?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                successOverTitleView?.visibility = View.VISIBLE
            } else {
                iv_title?.let {
                    it.layoutParams.width = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_205)
                    it.layoutParams.height = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_40)
                    it.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                    it.requestLayout()
                }
                goView?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                successOverTitleView?.visibility = View.INVISIBLE
            }
            DataCenter.getInstance().getBalanceInfo {
                // An award balance of zero or less shows only the experience block (expGroup with
                // moveTicket2View). Otherwise the experience-plus-balance block with the red
                // pocket is shown. These visibilities decide which views prepareAnimation and
                // onDismissed measure.
                if (this.awardBalance <= 0) {
                    moveTicketView?.visibility = View.INVISIBLE
                    redPocketView?.visibility = View.INVISIBLE
                    balanceNumView?.visibility = View.INVISIBLE
                    balanceUnitView?.visibility = View.INVISIBLE
                    ticketTitleView?.visibility = View.INVISIBLE
                    expBalanceGroup?.visibility = View.INVISIBLE
                    expUnitView?.visibility = View.INVISIBLE
                    expNumView?.visibility = View.INVISIBLE
                    expGroup?.visibility = View.VISIBLE
                    moveTicket2View?.visibility = View.VISIBLE
                    expNum2View?.visibility = View.VISIBLE
                    expUnit2View?.visibility = View.VISIBLE
                } else {
                    ticketTitleView?.visibility = View.INVISIBLE
                    moveTicket2View?.visibility = View.INVISIBLE
                    expGroup?.visibility = View.INVISIBLE
                    expNum2View?.visibility = View.INVISIBLE
                    expUnit2View?.visibility = View.INVISIBLE
                    expBalanceGroup?.visibility = View.VISIBLE
                    moveTicketView?.visibility = View.VISIBLE
                    redPocketView?.visibility = View.VISIBLE
                    balanceNumView?.visibility = View.VISIBLE
                    balanceUnitView?.visibility = View.VISIBLE
                    expUnitView?.visibility = View.VISIBLE
                    expNumView?.visibility = View.VISIBLE
                }
                // The experience texts are filled in for both blocks whichever one is visible, so
                // either layout shows the same awardExp.
                expNum2View?.text = "+" + this.awardExp
                expNumView?.text = "+" + this.awardExp
                expUnitView?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                expUnit2View?.text = "+" + this.awardExp
                balanceUnitView?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }
    }
}

/*
 * A reward dialog that shows either an experience-only award or an experience-plus-balance award,
 * choosing between the two once balance info arrives. initViews binds the views and click
 * handlers. onStart reads the touchListener config to set the title, the button text and an
 * optional three-second auto-close countdown. prepareAnimation measures the ticket and red pocket
 * rectangles and attaches balanceView when the user is signed in. Each way out (go, close,
 * countdown) first stores a callback; onDismissed measures again and passes the rectangles to that
 * callback.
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
import unnamed.DimenUtils
import unnamed.StringDecoder
import unnamed.TouchEventDialog

class SuccessMovieTicketDramaDialog2(activity: Activity) : TouchEventDialog(activity) {

    override fun getLayoutId() = R.layout.gz_drama_success_movie_ticket_drama_dialog2

    private var container: ViewGroup? = null
    private var ivTitle: ImageView? = null

    private var ivMoveTicket: ImageView? = null
    private var ivMoveTicket2: ImageView? = null
    private var ivRedPocket: ImageView? = null
    
    private var tvExpNum: TextView? = null
    private var tvExpUnit: TextView? = null
    
    private var tvExpNum2: TextView? = null
    private var tvExpUnit2: TextView? = null
    
    private var tvBalanceNum: TextView? = null
    private var tvBalanceUnit: TextView? = null

    private var tvTicketTitle: TextView? = null
    private var tvBalanceDesc: TextView? = null

    private var autoCloseTimeTv: TextView? = null
    private var balanceView: DramaBalanceView? = null
    private var flAni: ViewGroup? = null
    private var ivGo: TextView? = null

    /**
     * Lazy lookup, so the group is found only on first access. It is used for the visibility
     * checks in prepareAnimation and onDismissed, which decide which views get measured.
     */
    private val gExpBalance by lazy {
        findViewById<Group>(R.id.g_exp_balance)
    }

    private val gExp by lazy {
        findViewById<Group>(R.id.g_exp)
    }

    /**
     * Kept so startCountdown can cancel an earlier timer and onDismissed can stop ticks after the
     * dialog closes.
     */
    private var countdownDisposable: Disposable? = null

    private var ivSuccessOverTitle: ImageView? = null

    /**
     * Each holds [x, y, width, height] from locationRect, or null when unmeasured or when the view
     * had zero size. They carry over from prepareAnimation until onDismissed measures again.
     */
    private var ticketRect: IntArray? = null
    private var redPocketRect: IntArray? = null

    // Invoked on dismiss with the red pocket and ticket positions.
    private var pendingCallback: ((IntArray?, IntArray?) -> Unit)? = null

    /**
     * The go button picks touchUpCallback. The close and countdown paths pick touchMoveCallback
     * instead, so the receiver can tell how the dialog ended.
     */
    private fun onGoClick(it: View) {
        pendingCallback = touchUpCallback

        balanceView?.visibility = View.INVISIBLE

        // pendingCallback must be set before dismiss because onDismissed is where it is invoked.
        dismiss()
    }


    private fun onCloseClick(it: View) {
        balanceView?.visibility = View.INVISIBLE
        closeWithMoveCallback()
    }

    @SuppressLint("")
    private fun startCountdown() {
        // Disposing the old subscription first means a restart never leaves two timers ticking.
        countdownDisposable?.dispose()
        // interval emits 0 at once and then one value per second. Ticks are observed on the main
        // thread because they update a TextView.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { count ->
                onCountdownTick(count)
            }
    }

    private fun onCountdownTick(count: Long) {
        // Shows the remaining seconds followed by a decoded suffix. Ticks 0, 1, 2, 3 display 3, 2,
        // 1, 0.
        autoCloseTimeTv?.text = "${3 - count}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
        // At tick 3, about three seconds after start, the timer is disposed before closing so no
        // later tick calls closeWithMoveCallback again.
        if (count >= 3) {
            countdownDisposable?.dispose()
            closeWithMoveCallback()
        }
    }

    private fun closeWithMoveCallback() {
        pendingCallback = touchMoveCallback
        dismiss()
    }

    // Returns [x, y, width, height] in window coordinates, or null if the view has no size yet.
    private fun locationRect(view: View): IntArray? {
        // Before layout a view reports zero width or height, so null is returned instead of a
        // rectangle with no size.
        val location = IntArray(2)
        if (view.width <= 0 || view.height <= 0) {
            return null
        }
        view.getLocationInWindow(location)
        return intArrayOf(location[0], location[1], view.width, view.height)
    }

    override fun initViews() {
        super.initViews()
        // Back presses and outside touches do not dismiss the dialog. That leaves the go button,
        // the close button and the countdown as the exits handled here.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        container = findViewById(R.id.container)

        ivSuccessOverTitle = findViewById(R.id.iv_success_over_title)

        ivTitle = findViewById(R.id.iv_title)

        ivMoveTicket = findViewById(R.id.iv_move_tickect)
        ivMoveTicket2 = findViewById(R.id.iv_move_tickect2)
        ivRedPocket = findViewById(R.id.iv_red_pocket)

        tvExpNum = findViewById(R.id.tv_exp_num)
        tvExpUnit = findViewById(R.id.tv_exp_unit)
        tvExpUnit?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        tvExpUnit2 = findViewById(R.id.tv_exp_unit2)
        tvExpUnit2?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        tvExpNum2 = findViewById(R.id.tv_exp_num2)

        tvBalanceNum = findViewById(R.id.tv_balance_num)
        tvBalanceUnit = findViewById(R.id.tv_balance_unit)
        tvBalanceUnit?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        tvTicketTitle = findViewById(R.id.tv_tickect_title)
        tvBalanceDesc = findViewById(R.id.tv_balance_desc)
        autoCloseTimeTv = findViewById(R.id.auto_close_time_tv)
        autoCloseTimeTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        balanceView = findViewById(R.id.drama_balance_view)
        // Kept hidden until prepareAnimation attaches it, and only for signed-in users.
        balanceView?.setVisible(false)
        flAni = findViewById(R.id.fl_ani)
        ivGo = findViewById(R.id.iv_go)
        ivGo?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ivGo?.setOnClickListener(this::onGoClick)

        val ivClose = findViewById<View>(R.id.iv_close)
        ivClose?.setOnClickListener(this::onCloseClick)

        ivMoveTicket2?.setImageResource(R.drawable.hh_drama_detail_exp)
        ivRedPocket?.setImageResource(R.drawable.hh_drama_detail_exp)
        ivMoveTicket?.setImageResource(R.drawable.hh_drama_detail_red_pocket)

    }

    override fun prepareAnimation() {
        super.prepareAnimation()

        // Measurements follow whichever award branch is currently visible. When the balance group
        // is visible, both conditions hold, so the ivMoveTicket2 measurement taken second becomes
        // ticketRect.
        val balanceVisible = gExpBalance?.visibility == View.VISIBLE
        if (balanceVisible) {
            ivMoveTicket?.let { ticketRect = locationRect(it) }
            ivRedPocket?.let { redPocketRect = locationRect(it) }
        }

        val expVisible = gExp?.visibility == View.VISIBLE
        if (balanceVisible || expVisible) {
            ivMoveTicket2?.let { ticketRect = locationRect(it) }
        }

        // Attached only for signed-in configs, after measuring, so balanceView gets the rectangles
        // from this pass; either may be null.
        touchListener?.let {
            if (it.signedIn) {
                flAni?.let { it1 -> balanceView?.attach(it1, ticketRect, redPocketRect, it) }
            }
        }
    }

    override fun onDismissed() {
        // The countdown is disposed first so a tick arriving during dismissal cannot start a
        // second close.
        countdownDisposable?.dispose()

        // Positions are measured again because layout may have changed since prepareAnimation,
        // using the same visibility rules.
        val balanceVisible = gExpBalance?.visibility == View.VISIBLE
        if (balanceVisible) {
            ivMoveTicket?.let { ticketRect = locationRect(it) }
            ivRedPocket?.let { redPocketRect = locationRect(it) }
        }
        val expVisible = gExp?.visibility == View.VISIBLE
        if (balanceVisible || expVisible) {
            ivMoveTicket2?.let { ticketRect = locationRect(it) }
        }
        // Arguments are red pocket first, then ticket. If no exit path set pendingCallback,
        // nothing is invoked.
        pendingCallback?.invoke(redPocketRect, ticketRect)
        super.onDismissed()
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()

        // All configuration depends on touchListener. When it is null, the texts set in initViews
        // stay and no countdown runs.
        touchListener?.let { config ->
            if (config.isNew) {
                autoCloseTimeTv?.visibility = View.VISIBLE
                startCountdown()
            } else {
                autoCloseTimeTv?.visibility = View.GONE
            }
            // The appended count is episodeCount times ratio, cut toward zero. For example, 7
            // episodes at ratio 1.5 gives 10.5, shown as 10.
            DataCenter.getInstance().getEpisodeBalanceAward { ratio: Double ->
                tvBalanceDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (config.statusInfo.episodeCount * ratio).toInt() + ""
            }

            // Signed-in users and not-over states get the 205dp-wide title image with the over
            // title hidden. Only the over state uses the 175dp title and shows ivSuccessOverTitle.
            if (config.signedIn) {
                ivTitle?.apply {
                    layoutParams.width = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_205)
                    layoutParams.height = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_40)

                    setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                    requestLayout()
                }
                ivGo?.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                ivSuccessOverTitle?.visibility = View.INVISIBLE
            } else {
                if (config.isOver) {
                    ivTitle?.apply {
                        layoutParams.width = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_175)
                        layoutParams.height = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_40)

                        setImageResource(R.drawable.drama_over_movie_ticket_drama_dialog_title)
                        requestLayout()
                    }
                    ivGo?.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    ivSuccessOverTitle?.visibility = View.VISIBLE
                } else {
                    ivTitle?.apply {
                        layoutParams.width = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_205)
                        layoutParams.height = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_40)

                        setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                        requestLayout()
                    }
                    ivGo?.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    ivSuccessOverTitle?.visibility = View.INVISIBLE
                }
            }

            // The branch is chosen inside this callback. Measurements taken by prepareAnimation
            // before it runs reflect the layout's earlier group visibility.
            DataCenter.getInstance().getBalanceInfo {

                // Zero or negative awardBalance selects the experience-only branch around
                // ivMoveTicket2. For example, 0.0 shows only "+exp", while 2.5 shows both
                // experience and balance.
                if (config.awardBalance <= 0.0) {
                    ivRedPocket?.visibility = View.INVISIBLE
                    ivMoveTicket?.visibility = View.INVISIBLE

                    tvBalanceNum?.visibility = View.INVISIBLE
                    tvBalanceUnit?.visibility = View.INVISIBLE

                    tvTicketTitle?.visibility = View.INVISIBLE
                    gExpBalance?.visibility = View.INVISIBLE
                    tvExpUnit?.visibility = View.INVISIBLE
                    tvExpNum?.visibility = View.INVISIBLE

                    gExp?.visibility = View.VISIBLE
                    ivMoveTicket2?.visibility = View.VISIBLE
                    tvExpNum2?.visibility = View.VISIBLE
                    tvExpUnit2?.visibility = View.VISIBLE
                } else {

                    tvTicketTitle?.visibility = View.INVISIBLE
                    ivMoveTicket2?.visibility = View.INVISIBLE
                    gExp?.visibility = View.INVISIBLE
                    tvExpNum2?.visibility = View.INVISIBLE
                    tvExpUnit2?.visibility = View.INVISIBLE
                    gExpBalance?.visibility = View.VISIBLE
                    ivMoveTicket?.visibility = View.VISIBLE
                    ivRedPocket?.visibility = View.VISIBLE
                    tvBalanceNum?.visibility = View.VISIBLE

                    tvBalanceUnit?.visibility = View.VISIBLE
                    tvExpUnit?.visibility = View.VISIBLE
                    tvExpNum?.visibility = View.VISIBLE
                }

                // Both experience number views are filled whichever branch is visible, so the
                // hidden one already holds the same value.
                tvExpNum2?.setText("+" + config.awardExp)
                tvExpNum?.setText("+" + config.awardExp)
                tvExpUnit?.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                // The Double is concatenated directly, so 2.0 shows as "+2.0" and 1.5 as "+1.5".
                tvBalanceNum?.setText("+" + config.awardBalance)
                tvBalanceUnit?.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }
}

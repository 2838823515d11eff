/*
 * Shows a non-cancelable result dialog with an experience award, a balance description and a red
 * pocket image, then closes itself after a three-second countdown or when the go or close button
 * is pressed. onStart fills the texts from touchListener and two DataCenter callbacks, and
 * prepareAnimation can attach the balance view over the red pocket's on-screen rectangle. Each
 * close path that sets resultCallback before dismissing leads to onDismissed, which passes the
 * measured rectangles to that callback.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import unnamed.DimenUtils
import unnamed.StringDecoder
import unnamed.TouchEventDialog

class SuccessMovieTicketDramaDialog3(activity: Activity) : TouchEventDialog(activity) {
    private var containerView: ViewGroup? = null
    private var balanceView: DramaBalanceView? = null
    private var expNumText: TextView? = null

    private var redPocketImage: ImageView? = null
    private var expUnitText: TextView? = null
    private var titleImage: ImageView? = null
    private var balanceDescText: TextView? = null
    private var aniContainer: ViewGroup? = null
    private var countdownText: TextView? = null

    private var successOverTitleImage: ImageView? = null
    private var goButton: TextView? = null

    /**
     * Stays null until a close path copies touchUpCallback into it, so a dismissal from elsewhere
     * invokes no callback.
     */
    private var resultCallback: ((anchorLocation: IntArray?, redPocketLocation: IntArray?) -> Unit)? = null
    /**
     * Holds [x, y, width, height] in window coordinates, or null when the red pocket has no size
     * yet.
     */
    private var redPocketRect: IntArray? = null
    private var anchorRect: IntArray? = null
    private var countdownSubscription: Disposable? = null

    // Ticks once per second; the dialog closes itself after three seconds.
    @SuppressLint("")
    private fun startCountdown() {
        countdownSubscription?.dispose()
        // interval emits 0 at once and then 1, 2, 3 each second, so disposing any earlier
        // subscription first keeps repeated onStart calls from running two countdowns.
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { countdown: Long -> onCountdownTick(countdown) }
    }

    private fun onCountdownTick(countdown: Long) {
        // The shown number is 3 minus the tick, so ticks 0 to 3 display 3, 2, 1 and 0, with 0
        // appearing just before the dialog closes.
        countdownText?.text = "${3 - countdown}${StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf())}"
        if (countdown >= 3) {
            countdownSubscription?.dispose()
            onCountdownFinished()
        }
    }

    private fun onCountdownFinished() {
        // Must be set before dismiss, because onDismissed reads resultCallback to decide whether
        // to report the rectangles.
        resultCallback = touchUpCallback
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.gz_drama_success_movie_ticket_drama_dialog3
    }

    override fun initViews() {
        super.initViews()
        // Back presses and touches outside the dialog cannot close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        containerView = findViewById(R.id.container)
        successOverTitleImage = findViewById(R.id.iv_success_over_title)
        titleImage = findViewById(R.id.iv_title)
        redPocketImage = findViewById(R.id.iv_move_tickect2)
        expUnitText = findViewById(R.id.tv_exp_unit2)
        expUnitText?.text = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf())
        expNumText = findViewById(R.id.tv_exp_num2)
        balanceDescText = findViewById(R.id.tv_balance_desc)
        countdownText = findViewById(R.id.auto_close_time_tv)
        countdownText?.text = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf())
        balanceView = findViewById(R.id.drama_balance_view)
        // The balance view starts hidden and is only attached later in prepareAnimation for
        // signed-in results.
        balanceView?.setVisible(false)
        aniContainer = findViewById(R.id.fl_ani)
        goButton = findViewById(R.id.iv_go)
        goButton?.text = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf())
        goButton?.setOnClickListener { onGoClick(it) }
        findViewById<View?>(R.id.iv_close)?.setOnClickListener { onCloseClick(it) }
        redPocketImage?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
    }

    private fun measureViewRect(anchorView: View): IntArray? {
        val location = IntArray(2)
        // A view that has not been laid out has zero size, and null is returned rather than a
        // meaningless position. For example, a view at (40, 300) sized 120 by 80 yields [40, 300,
        // 120, 80].
        if (anchorView.width > 0 && anchorView.height > 0) {
            anchorView.getLocationInWindow(location)
            return intArrayOf(location[0], location[1], anchorView.width, anchorView.height)
        }
        return null
    }

    override fun prepareAnimation() {
        super.prepareAnimation()
        // Measuring comes first so the balance view is attached using the red pocket's current
        // rectangle.
        redPocketImage?.let { redPocketRect = measureViewRect(it) }
        touchListener?.let {
            if (it.signedIn) {
                aniContainer?.let { container ->
                    balanceView?.attach(container, null, redPocketRect, it)
                }
            }
        }
    }

    override fun onDismissed() {
        // Disposing here stops ticks from reaching a dismissed dialog on every close path.
        countdownSubscription?.dispose()
        // Measured again at close so the callback receives the latest layout position, or null if
        // the view has no size.
        redPocketImage?.let { redPocketRect = measureViewRect(it) }
        resultCallback?.invoke(anchorRect, redPocketRect)
        super.onDismissed()
    }

    @SuppressLint("")
    public override fun onStart() {
        super.onStart()
        startCountdown()
        // Nothing below runs without touchListener, so the texts keep their initViews values.
        touchListener?.let { result ->
            DataCenter.getInstance().getEpisodeBalanceAward { factor ->
                balanceDescText?.text = StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()) + (result.statusInfo.episodeCount * factor).toInt() + ""
            }
            if (result.isOver) {
                titleImage?.let { title ->
                    title.layoutParams.width = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_175)
                    title.layoutParams.height = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_40)
                    title.setImageResource(R.drawable.drama_over_movie_ticket_drama_dialog_title)
                    // The layout params are changed in place, so requestLayout is needed for the
                    // new 175 by 40 size to take effect.
                    title.requestLayout()
                }
                goButton?.text = StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf())
                successOverTitleImage?.visibility = View.VISIBLE
            } else {
                titleImage?.let { title ->
                    title.layoutParams.width = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_205)
                    title.layoutParams.height = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_40)
                    title.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                    title.requestLayout()
                }
                if (result.signedIn) {
                    goButton?.text = StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf())
                } else {
                    goButton?.text = StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf())
                }
                // INVISIBLE keeps the image's space in the layout, so the rest of the dialog does
                // not shift between the two branches.
                successOverTitleImage?.visibility = View.INVISIBLE
            }
            // The callback's value is unused, and the award views only become visible once the
            // balance info call reports back. An awardExp of 20 shows as "+20".
            DataCenter.getInstance().getBalanceInfo { _ ->
                redPocketImage?.visibility = View.VISIBLE
                expNumText?.visibility = View.VISIBLE
                expUnitText?.visibility = View.VISIBLE
                expNumText?.text = "+${result.awardExp}"
                expUnitText?.text = StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf())
            }
        }
    }

    @SensorsDataInstrumented
    private fun onGoClick(v: View?) {
        resultCallback = touchUpCallback
        // Hiding the balance view before dismissing keeps it from showing during the close.
        balanceView?.visibility = View.INVISIBLE
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View?) {
        balanceView?.visibility = View.INVISIBLE
        // The close button reuses the countdown's close path, so it reports through the same
        // callback as the go button.
        onCountdownFinished()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)

    }
}

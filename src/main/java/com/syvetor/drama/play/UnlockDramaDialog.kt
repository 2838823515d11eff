/*
 * Shows a modal dialog that offers to unlock a drama episode, with open, close, member and back
 * actions and an optional auto-open countdown. Callers assign the Runnable fields, then call
 * show(dramaItem, episode, style); style picks the layout and the title texts. Each exit path
 * stores one Runnable in the private runnable field and then dismisses, and callDismiss stops the
 * timer and runs whatever was stored. pauseOpenTimber and resumeOpenTimber only toggle a flag that
 * each countdown tick checks.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.DramaEpisodeInfo as DramaItem
import unnamed.StringDecoder

class UnlockDramaDialog(var activity: Activity) : NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {
    /**
     * The open, close and back-pressed actions run only after dismissal through callDismiss, while
     * gotoMemberRunnable runs at once and leaves the dialog open.
     */
    var openRunnable: Runnable? = null
    var closeRunnable: Runnable? = null
    var gotoMemberRunnable: Runnable? = null
    var backPressedRunnable: Runnable? = null
    /**
     * Read only in init, so it must be set before the dialog builds its views to take effect.
     */
    var enableBackPressedCancel = false
    /**
     * Runs after dismissal when the countdown reaches zero.
     */
    var openTimeOutRunnable: Runnable? = null
    val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Pending outcome action; each exit path overwrites it just before dismiss, and callDismiss
     * runs it if non-null.
     */
    private var runnable: Runnable? = null
    private var dramaItem: DramaItem? = null
    private var episode: DramaItem.Episode? = null
    private val tvTitle by lazy {
        findViewById<TextView>(R.id.tv_title)
    }
    private val tvSubTitle by lazy {
        findViewById<TextView>(R.id.tv_sub_title)
    }

    private val tvUnlockitle by lazy {
        findViewById<TextView>(R.id.tv_unlock_title)
    }
    private val tvTitleContent by lazy {
        findViewById<TextView>(R.id.tv_title_content)
    }
    private val ivLottieAnimationView by lazy {
        findViewById<LottieAnimationView>(R.id.iv_lottie_animation_view)
    }
    private val timberTv by lazy {
        findViewById<TextView>(R.id.timber_tv)
    }

    private val canGetMoneyTv by lazy {
        findViewById<TextView>(R.id.tv_can_get_money)
    }
    /**
     * When non-null at onStart, it is wrapped into an HTML string shown in canGetMoneyTv; an empty
     * value uses a separate fixed text instead.
     */
    var addBalance: String? = null
    /**
     * While true, ticks return early and countDownSecond does not advance, so pausing lengthens
     * the wall-clock time until the dialog auto-closes.
     */
    private var pauseOpenCountDown = false
    /**
     * Counts unpaused ticks and is reset to 0 each time startOpenTimber runs.
     */
    private var countDownSecond = 0.0

    /**
     * Stays at its previous value unless the fast-ad config supplies redPacketAutoOpenSec; a value
     * of zero or less hides the timer.
     */
    private var countDownTotalSecond = 0.0

    private var isEnableStartOpenTimber = false

    /**
     * Disposed on time-out and in callDismiss so no tick updates the views after the dialog
     * closes.
     */
    private var openTimberDisposable: Disposable? = null
    private val tvUnlockTitle1 by lazy {
        findViewById<TextView>(R.id.tv_unlock_title1)
    }
    private val tvUnlockTitle2 by lazy {
        findViewById<TextView>(R.id.tv_unlock_title2)
    }

    /**
     * Set by show before show() builds the views; 2, 3 and 4 select alternate layouts and titles,
     * any other value the default ones.
     */
    private var style: Int = 1


    // Ticks once per second; when the remaining time runs out the dialog closes with the time-out action.
    private fun startOpenTimber() {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val countDownTotalSecond = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${this.countDownTotalSecond}"
        var that = this
        this.countDownSecond = 0.0
        this.openTimberDisposable = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (that.pauseOpenCountDown) {
                        return@subscribe
                    }
                    val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    val countDownSecond = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${this.countDownSecond}"
                    // Example with a total of 5: checkStartOpenTimber first shows 5, then ticks
                    // display 4, 3, 2, 1 and 0, so the time-out fires on the fifth unpaused
                    // second.
                    val tempSecond = ((this.countDownTotalSecond - 1) - this.countDownSecond).toInt()
                    timberTv?.text = "$tempSecond${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
                    // Disposes first so no further tick runs, then stores the time-out action so
                    // callDismiss runs it.
                    if (tempSecond <= 0) {
                        this.openTimberDisposable?.dispose()
                        that.runnable = that.openTimeOutRunnable
                        that.dismiss()
                        return@subscribe
                    }
                    this.countDownSecond++
                }
    }

    /**
     * Stops the timer and then runs the stored action, which is whatever the last exit path set,
     * or nothing if it is null.
     */
    override fun callDismiss() {
        super.callDismiss()
        openTimberDisposable?.dispose()
        runnable?.run()
    }

    /**
     * Requires enableStartOpenTimber(true) beforehand; it fetches the fast-ad config
     * asynchronously and in the callback either shows the starting number and starts the
     * countdown, or hides the timer.
     */
    fun checkStartOpenTimber() {
        if (isEnableStartOpenTimber) {
            DataCenter.instance.getFastAdConfig() {
                if (it != null) {
                    countDownTotalSecond = it.redPacketAutoOpenSec
                }
                if (countDownTotalSecond > 0) {
                    timberTv?.also {
                        it.visibility = View.VISIBLE
                        it.text = "${countDownTotalSecond.toInt()}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
                        this.startOpenTimber()
                    }
                } else {
                    timberTv?.also {
                        it.visibility = View.GONE
                    }
                }
            }
        } else {
            timberTv?.also {
                it.visibility = View.GONE
            }
        }
    }

    fun enableStartOpenTimber(enable: Boolean) {
        isEnableStartOpenTimber = enable
    }

    /**
     * Depends on style, so style must be assigned before the layout is inflated, as show does.
     */
    override fun getLayoutResource(): Int {
        return if (style == 2) {
            R.layout.gz_drama_un_lock_drama_dialog2
        } else if (style == 3) {
            R.layout.gz_drama_un_lock_drama_dialog3
        } else if (style == 4) {
            R.layout.gz_drama_un_lock_drama_dialog4
        } else {
            R.layout.gz_drama_un_lock_drama_dialog
        }
    }

    override fun init() {
        super.init()
        // The back key cancels only when enableBackPressedCancel is set; touches outside never
        // cancel.
        if (enableBackPressedCancel) {
            setCancelable(true)
        } else {
            setCancelable(false)
        }
        setCanceledOnTouchOutside(false)
        // Each layout holds different views, and the safe calls skip any view missing from the
        // chosen one.
        if(style==2){
            tvUnlockTitle1?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            tvUnlockTitle2?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            tvSubTitle?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }else if(style==3){
            tvUnlockTitle1?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            tvUnlockTitle2?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }else if(style==4){
            tvTitle?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            tvSubTitle?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            tvUnlockTitle1?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            tvUnlockTitle2?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            tvSubTitle?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        findViewById<View>(R.id.iv_open)?.also {
            it.setOnClickListener {
                this.runnable = this.openRunnable
                this.dismiss()
            }
        }

        findViewById<View>(R.id.iv_close)?.also {
            it.setOnClickListener() {
                this.runnable = this.closeRunnable
                this.dismiss()
            }
        }

        // Clearing runnable means a later dismissal runs no earlier choice unless another exit
        // path sets one again.
        findViewById<View>(R.id.iv_member)?.also {
            it.setOnClickListener() {
                this.runnable = null
                this.gotoMemberRunnable?.run()
            }
        }
        // The ticket value arrives in a callback and is written into the unlock title whenever it
        // returns.
        DataCenter.instance.getGlobalAdAwardTicket() {
            tvUnlockitle?.text = "$it"
        }
    }

    override fun onBackPressed() {
        // Stored before super handles the key, so if the key cancels the dialog, callDismiss runs
        // the back-pressed action.
        runnable = backPressedRunnable
        super.onBackPressed()
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // Example: a 10-character code becomes its first seven characters plus the suffix, while
        // an 8-character code is kept whole; a null dramaItem or episode shows as "null" in the
        // title content.
        var code = dramaItem?.dramaCode
        // Long drama codes are shortened to their first seven characters plus a suffix.
        if (code != null && code.length > 8) {
            code = code.substring(0, 7) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        addBalance?.also {
            val value = "$it"
            val htmlTitle = if (value == "") {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + value + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            canGetMoneyTv?.text = Html.fromHtml(htmlTitle)
            canGetMoneyTv?.visibility = View.VISIBLE
        }
        tvTitleContent?.text = "$code ${episode?.episodeLabel}"
    }


    /**
     * The interval keeps emitting while paused; the next unpaused tick continues from the same
     * countDownSecond.
     */
    fun pauseOpenTimber() {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val countDownTotalSecond = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${this.countDownTotalSecond}"
        this.pauseOpenCountDown = true
        val tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val countDownTotalSecond1 = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${this.countDownTotalSecond}"
    }

    /**
     * The shown number changes again only at the next tick after the flag is cleared.
     */
    fun resumeOpenTimber() {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val countDownTotalSecond = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${this.countDownTotalSecond}"
        this.pauseOpenCountDown = false
        val tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val countDownTotalSecond1 = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${this.countDownTotalSecond}"
    }


    /**
     * Data and style are stored before show() so the layout choice, init and onStart see them; the
     * countdown check runs only after the dialog is showing.
     */
    fun show(dramaItem: DramaItem?, episode: DramaItem.Episode?, style: Int) {
        this.dramaItem = dramaItem
        this.episode = episode
        this.style = style
        this.show()
        this.checkStartOpenTimber()
    }

}

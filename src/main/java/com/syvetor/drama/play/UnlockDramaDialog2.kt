/*
 * A dialog offers three choices for an episode: open, double open or close. Each button stores the
 * caller's matching runnable and dismisses the dialog, and callDismiss runs the stored runnable
 * after the base dismissal. Every time the dialog starts, it asks DataCenter for a minimum ecpm
 * and fills the balance and double texts from kpEcpm and jlEcpm. The caller must set those two
 * fields and the runnables before calling show.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import unnamed.DramaEpisodeInfo as DramaItem
import unnamed.NumberUtils
import unnamed.StringDecoder
import unnamed.TextHighlighter

class UnlockDramaDialog2(
    var activity: Activity
) : NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {

    private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * These callbacks are supplied by the caller, and each button hands one of them to runnable.
     */
    var openRunnable: Runnable? = null
    var closeRunnable: Runnable? = null
    var doubleRunnable: Runnable? = null
    /**
     * Holds the action picked by the last button press. It stays null, so nothing runs, if the
     * dialog closes without a press.
     */
    private var runnable: Runnable? = null
    private var dramaItem: DramaItem? = null
    private var episode: DramaItem.Episode? = null
    /**
     * The chosen action runs after the base dismissal, so it fires once the dialog is already
     * closing.
     */
    override fun callDismiss() {
        super.callDismiss()
        runnable?.run()
    }
    /**
     * Both fields are read only in onStart. A value of zero or less selects the fallback path
     * there, so set them before show.
     */
    var kpEcpm = 0.0
    var jlEcpm = 0.0

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_un_lock_drama_dialog5
    }

    val tvBalanceNum: TextView? by lazy { findViewById(R.id.tv_balance_num) }
    val tvDouble: TextView? by lazy { findViewById(R.id.tv_double) }
    override fun init() {
        super.init()
        // Back presses and outside touches cannot close the dialog, so the buttons are the way to
        // leave it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<View>(R.id.iv_open)?.setOnClickListener {
            runnable = openRunnable
            dismiss()
        }
        findViewById<View>(R.id.v_double_open)?.setOnClickListener {
            runnable = doubleRunnable
            dismiss()
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            runnable = closeRunnable
            dismiss()
        }

        tvTitle?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvTitleDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        TextHighlighter.applyGradient(
            tvBalanceNum,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )

        TextHighlighter.applyGradient(
            tvBalanceNumUnitRight,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )

        tvBalanceNumUnitRight?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // The texts are filled in the loadMinEcpm callback, not at once, and this repeats on every
        // start.
        DataCenter.getInstance().loadMinEcpm { value ->
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val kpEcpmText = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + kpEcpm
            // Without an ecpm of its own, the balance falls back to the loaded minimum value
            if (kpEcpm <= 0) {
                DataCenter.getInstance()
                    .showFanliDeal(NumberUtils.divideStringsDefault(value, StringDecoder.decode(byteArrayOf(), byteArrayOf())).toString()) {
                        tvBalanceNum?.text = it
                    }
            } else {
                DataCenter.getInstance()
                    .showFanliDeal(NumberUtils.divideDouble(kpEcpm, 1000.0).toString()) {
                        tvBalanceNum?.text = it
                    }
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val jlEcpmText = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + jlEcpm
            // A jlEcpm of zero or less shows fixed text and skips the showFanliDeal call.
            if (jlEcpm <= 0) {
                tvDouble?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                DataCenter.getInstance().showFanliDeal(NumberUtils.divideDouble(jlEcpm, 1000.0).toString()) {
                    tvDouble?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it +"" }
            }

        }
    }


    private val tvTitle: TextView? by lazy { findViewById(R.id.tv_title) }

    private val tvTitleDesc: TextView? by lazy { findViewById(R.id.tv_title_desc) }

    private val tvBalanceNumUnitRight: TextView? by lazy { findViewById(R.id.tv_balance_num_unit_right) }

    /**
     * The item and episode are stored before show() so they are set by the time onStart runs.
     */
    fun show(dramaItem: DramaItem?, episode: DramaItem.Episode?) {
        this.dramaItem = dramaItem
        this.episode = episode
        show()
    }
}

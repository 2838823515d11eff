/*
 * Shows a non-cancellable dialog with a doubled red-envelope award, the user's total balance and
 * how much is still needed before withdrawal. init sets fixed label text once and wires the close
 * and go buttons, which record the red pocket view's window bounds, dismiss, then pass those
 * bounds to the caller's callback. onStart fills per-show values: optional button text, the award
 * from progressRedpackBean and an asynchronously fetched balance. Callers set the public
 * properties before showing so onStart can read them.
 */
package com.syvetor.drama.play

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import unnamed.ActivityData
import unnamed.NumberUtils
import unnamed.StringDecoder
import unnamed.ViewBoundsHelper

class DoubleItSuccessRedEnvelopeViewDialog(context: Context) :
    NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog2) {
    private val ivRedPocket by lazy { findViewById<View>(R.id.iv_red_pocket) }
    private val tvBalanceNum by lazy { findViewById<TextView>(R.id.tv_balance_num) }

    private val tvTotalBalanceNum by lazy { findViewById<TextView>(R.id.tv_total_balance_num) }
    private val tvTotalBalanceDesc by lazy { findViewById<TextView>(R.id.tv_total_balance_desc) }
    private val tvBalanceNumUnitLeft by lazy { findViewById<TextView>(R.id.tv_balance_num_unit_left) }
    private val tvBalanceNumUnitRight by lazy { findViewById<TextView>(R.id.tv_balance_num_unit_right) }
    private val tvBalanceNumDesc by lazy { findViewById<TextView>(R.id.tv_balance_num_desc) }
    private val ivGo by lazy { findViewById<TextView>(R.id.iv_go) }
    public var progressRedpackBean: ActivityData? = null
    /**
     * Receives the red pocket's window bounds, or null when that view is missing from the layout.
     */
    public var closeRunnable: ((IntArray?) -> Unit)? = null
    public var goRunnable: ((IntArray?) -> Unit)? = null
    public var goTvText: String = ""
    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope_double_success_dialog
    }

    override fun init() {
        super.init()
        // Back press and outside taps cannot close it, so it only closes through the two buttons
        // and their callbacks.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        tvBalanceNumUnitLeft?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvBalanceNumUnitRight?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvBalanceNumDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ivGo?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Both buttons hand the red pocket's on-screen bounds to their callback
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            // Bounds are read before dismiss(), while the view is still laid out in the window.
            val points: IntArray? = ivRedPocket?.let { ViewBoundsHelper.getBoundsInWindow(it) }
            dismiss()
            closeRunnable?.invoke(points)
        }
        findViewById<View>(R.id.iv_go)?.setOnClickListener {
            val points: IntArray? = ivRedPocket?.let { ViewBoundsHelper.getBoundsInWindow(it) }
            dismiss()
            goRunnable?.invoke(points)
        }
    }


    override fun onStart() {
        super.onStart()
        // An empty value keeps the decoded default label set in init.
        if (goTvText.isNotEmpty()) {
            ivGo?.text = goTvText
        }
        progressRedpackBean?.let {
            tvBalanceNum?.text = NumberUtils.formatDouble(it.awardNumber).toString()
        }
        // The balance texts are only filled in when this callback runs, so they can appear after
        // the dialog is already visible.
        DataCenter.getInstance().getBalanceInfo { balanceInfo ->
            tvTotalBalanceNum?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + balanceInfo.showBalance + ""

            // Remaining amount is withdrawMinMoney minus showBalance; e.g. 10 and 3.5 give 6.5, so
            // the hint shows, while 10 and 12 give -2, which clears it.
            val toDouble = NumberUtils.subtractBig(balanceInfo.withdrawMinMoney.toString(), balanceInfo.showBalance).toDouble()
            if (toDouble > 0) {
                tvTotalBalanceDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + NumberUtils.formatDouble(toDouble) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                // Clearing matters because onStart runs again when the same dialog is shown again,
                // and an earlier hint would otherwise stay.
                tvTotalBalanceDesc?.text = ""
            }
        }

    }


}

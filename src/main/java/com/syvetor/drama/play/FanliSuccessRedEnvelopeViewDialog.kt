/*
 * Shows an awarded amount and the user's total balance in a modal dialog, and reports where the
 * red-pocket image sits when the user leaves. The caller sets awardNumber and the callbacks before
 * showing it. init wires the close and go buttons: each reads ivRedPocket's window bounds,
 * dismisses the dialog, then passes the bounds on. onStart fills in the award and asks DataCenter
 * for balance info, whose callback sets the total and the amount still needed to reach the minimum
 * withdrawal.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import unnamed.NumberUtils
import unnamed.StringDecoder
import unnamed.UserConfigResponse
import unnamed.ViewBoundsHelper

class FanliSuccessRedEnvelopeViewDialog(context: Context) : NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog2) {

    /**
     * Gets the red-pocket bounds, or null when that view is absent. If this is unset, close only
     * dismisses the dialog.
     */
    var closeRunnable: Function1<IntArray?, Unit>? = null
    var goRunnable: Function1<IntArray?, Unit>? = null
    /**
     * Read in onStart, so it must be set before the dialog is shown; null keeps the layout's own
     * text.
     */
    var awardNumber: String? = null

    /**
     * These views are looked up on first access and are null when the id is missing from the
     * layout.
     */
    private val ivRedPocket: View? by lazy { findViewById<View>(R.id.iv_red_pocket) }
    private val tvBalanceNum: TextView? by lazy { findViewById<TextView>(R.id.tv_balance_num) }
    private val tvTotalBalanceNum: TextView? by lazy { findViewById<TextView>(R.id.tv_total_balance_num) }
    private val tvTotalBalanceDesc: TextView? by lazy { findViewById<TextView>(R.id.tv_total_balance_desc) }
    private val tvBalanceNumDesc: TextView? by lazy { findViewById<TextView>(R.id.tv_balance_num_desc) }
    private val ivGo: TextView? by lazy { findViewById<TextView>(R.id.iv_go) }
    private val tvBalanceNumUnitRight: TextView? by lazy { findViewById<TextView>(R.id.tv_balance_num_unit_right) }
    private val tvBalanceNumUnitLeft: TextView? by lazy { findViewById<TextView>(R.id.tv_balance_num_unit_left) }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope_double_success2_dialog
    }

    override fun init() {
        super.init()
        // With both false, only the two buttons can close the dialog; the back key and outside
        // taps do nothing.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        tvBalanceNumDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ivGo?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvBalanceNumUnitRight?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvBalanceNumUnitLeft?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        findViewById<View>(R.id.iv_close)?.setOnClickListener { view: View ->
            val rectF = ivRedPocket?.let { ViewBoundsHelper.getBoundsInWindow(it) }
            dismiss()
            closeRunnable?.invoke(rectF)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<View>(R.id.iv_go)?.setOnClickListener { view: View ->
            val rectF = ivRedPocket?.let { ViewBoundsHelper.getBoundsInWindow(it) }
            dismiss()
            goRunnable?.invoke(rectF)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        awardNumber?.let { tvBalanceNum?.text = it }
        DataCenter.instance.getBalanceInfo { balanceInfo: UserConfigResponse.BalanceInfo ->
            tvTotalBalanceNum?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + balanceInfo.showBalance + ""

            // amount still missing to reach the minimum withdrawal
            val subtractBig = NumberUtils.subtractBig(balanceInfo.withdrawMinMoney.toString(), balanceInfo.showBalance)
            // For example, a minimum of 10 and a balance of "3.5" give 6.5, which is formatted and
            // shown; 10 and "12" give -2, so the text is cleared.
            val v = subtractBig.toDouble()
            if (v > 0) {
                tvTotalBalanceDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + NumberUtils.formatDouble(v) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                tvTotalBalanceDesc?.text = ""
            }
        }
    }
}

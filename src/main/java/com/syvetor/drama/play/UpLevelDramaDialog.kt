/*
 * A level-up dialog that shows the user's current level and, when withdraw info was supplied,
 * checks it against the first withdraw condition. The check sets the target, the message and
 * whether the caller should open the withdraw page. Call refreshWithdrawInfo before the dialog
 * starts. onStart resets the flag and fills the views from asynchronous level requests. Each
 * button picks a callback, and callDismiss passes it the flag.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView

import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter

import unnamed.StringDecoder
import unnamed.TextHighlighter
import unnamed.UserConfigResponse

/**
 * 升级弹窗
 */
class UpLevelDramaDialog(var activity: Activity) : AnimationDialog(activity, R.style.drama_common_animation_dialog2) {

    private var tvLevel: TextView? = null

    private var ivClose: View? = null
    var tvISee: TextView? = null
    var tvTargetLevel: TextView? = null
    private var tvTargetQian: TextView? = null
    private var tvTargetQianUnit: TextView? = null
    var tvDesc: TextView? = null

    private var withdrawInfo: UserConfigResponse.WithdrawInfo? = null

    /**
     * Holds the callback chosen by the last tapped button; if the dialog is dismissed without a
     * tap it stays as before, possibly null.
     */
    private var runnable: ((Boolean) -> Unit)? = null
    var closeRunnable: ((Boolean) -> Unit)? = null
    var iSeeRunnable: ((Boolean) -> Unit)? = null

    //是否需要去提现页面
    var gotoWithdrawPage = false

    /**
     * Passes the current gotoWithdrawPage to the chosen callback before the base dismissal runs.
     */
    override fun callDismiss() {
        runnable?.invoke(gotoWithdrawPage)
        super.callDismiss()
    }

    override fun getLayoutResource(): Int {
        return R.layout.up_level_drama_dialog
    }

    override fun init() {
        // Back and outside taps cannot cancel, so the two buttons are the user's way out.
        setCancelable(false)
        tvLevel = findViewById(R.id.tv_level)
        TextHighlighter.applyGradient(tvLevel, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        tvTargetLevel = findViewById(R.id.tv_target_level)
        tvTargetQian = findViewById(R.id.tv_target_qian)
        tvDesc = findViewById(R.id.tv_desc)
        tvISee = findViewById(R.id.tv_i_see)
        tvISee?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvTargetQianUnit = findViewById(R.id.tv_target_qian_unit)
        tvTargetQianUnit?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        ivClose = findViewById(R.id.iv_close)
        ivClose?.setOnClickListener {
            // Assigned before dismiss() so callDismiss invokes the close callback.
            runnable = closeRunnable
            dismiss()
        }
        tvISee?.setOnClickListener {
            runnable = iSeeRunnable
            dismiss()
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // Reset so a reshown dialog does not keep an earlier true before the level result arrives.
        gotoWithdrawPage = false
        DataCenter.getInstance().requestLevel { value: Long, level: Int ->
            tvLevel?.text = level.toString()
        }

        // Skipped when no withdraw info was set; then only the current level is shown.
        withdrawInfo?.run {
            val info = this
            tvTargetQian?.text = this.amount.toString()
            DataCenter.getInstance().requestLevel { value: Long, level: Int ->
                info.withdrawConditions?.run {
                    // Only the first condition counts; an empty or null list leaves the target,
                    // description and flag untouched.
                    if (this.isNotEmpty()) {
                        val condition = info.withdrawConditions[0]
                        tvTargetLevel?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + condition.targetNum
                        // With target 5 and level 3, the else branch shows 2 levels remaining and
                        // clears the flag; level 5 or more sets it.
                        if (level >= condition.targetNum) {
                            tvDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + info.amount + ""
                            tvISee?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            gotoWithdrawPage = true
                        } else {
                            tvISee?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            gotoWithdrawPage = false
                            tvDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (condition.targetNum - level) + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + info.amount + ""
                        }
                    }

                }
            }
        }
    }

    /**
     * Takes effect only at the next onStart.
     */
    fun refreshWithdrawInfo(withdrawInfo: UserConfigResponse.WithdrawInfo) {
        this.withdrawInfo = withdrawInfo
    }
}

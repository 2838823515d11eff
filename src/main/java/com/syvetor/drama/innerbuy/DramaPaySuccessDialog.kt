/*
 * Shows a cancelable success dialog whose close icon and confirm button both dismiss it, and runs
 * closeRunnable on dismissal and on back press.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import unnamed.StringDecoder

class DramaPaySuccessDialog(var activity: Activity) :
    AnimationDialog(activity, R.style.drama_common_animation_dialog2) {
    var closeRunnable: Runnable? = null

    override fun getLayoutResource(): Int = R.layout.gz_drama_pay_success_drama_dialog

    override fun init() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        findViewById<View>(R.id.close_iv)?.setOnClickListener { dismiss() }

        val sureTv = findViewById<TextView>(R.id.sure_tv)
        sureTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        sureTv?.setOnClickListener { dismiss() }
    }

    override fun callDismiss() {
        // closeRunnable runs after the base dismissal logic on this path.
        super.callDismiss()
        closeRunnable?.run()
    }


    override fun onBackPressed() {
        // Back presses also run closeRunnable, after the base handling.
        super.onBackPressed()
        closeRunnable?.run()
    }
}

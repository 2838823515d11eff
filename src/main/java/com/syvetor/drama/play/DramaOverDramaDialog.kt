package com.syvetor.drama.play

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import unnamed.StringDecoder

class DramaOverDramaDialog(activity: Activity) : NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {

    private var title: TextView? = null
    // Action picked by the clicked button, run once the dialog is dismissed
    private var runnable: Runnable? = null
    /**
     * Read when the open button is clicked, not during init, so the caller can assign it any time
     * before the user taps.
     */
    var openRunnable: Runnable? = null
    var closeRunnable: Runnable? = null
    var activity: Activity = activity


    /**
     * The parent's dismissal runs first, so the chosen action runs only after the dialog has
     * closed.
     */
    override fun callDismiss() {
        super.callDismiss()
        runnable?.run()
    }

    override fun getLayoutResource(): Int = R.layout.gz_drama_over_drama_dialog

    override fun init() {
        super.init()
        // Back presses and outside taps can't close the dialog, which leaves the two buttons as
        // the user's way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        title = findViewById(R.id.tv_title)
        title?.run {
            text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        findViewById<View?>(R.id.iv_open)?.setOnClickListener {
            // Only the action is recorded here; callDismiss runs it after dismiss() completes.
            runnable = openRunnable
            dismiss()
        }
        findViewById<View?>(R.id.iv_close)?.setOnClickListener {
            runnable = closeRunnable
            dismiss()
        }
    }

}

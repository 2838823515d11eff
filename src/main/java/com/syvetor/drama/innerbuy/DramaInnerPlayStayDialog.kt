/*
 * Shows a cancelable offer dialog with a price, an expiry line and three actions (close, buy,
 * alternative), each forwarding to a Runnable the caller supplies. The caller may set values
 * before or after the views exist. The setters write to the views when they are present, and init
 * copies the stored values in once the views are found. The button label is applied in onStart, so
 * the latest buttonDesc shows each time the dialog starts. Close and cancel dismiss before running
 * their callbacks, while the buy button only calls onPayCallback and leaves the dialog open.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import unnamed.StringDecoder

class DramaInnerPlayStayDialog(var activity: Activity) :  NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {
    var openNowPrice: String = ""
        set(value) {
            field = value
            openNowPriceTv?.text = value
        }
    var expireTime: String = ""
        set(value) {
            field = value
            // A value equal to this decoded constant clears the title description; any other value
            // fills it with a fixed decoded text.
            if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == value) {
                titleDescTv?.text = ""
            } else {
                titleDescTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            expireTimeTv?.text = expireTime
        }

    /**
     * Read only in onStart, so a change shows on the next start rather than at once.
     */
    var buttonDesc: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    var onPayCallback: Runnable? = null

    var onLookGGUseCallback: Runnable? = null

    var onCloseCallback: Runnable? = null
    var onShowCallback: Runnable? = null


    /**
     * These stay null before init, which is why every setter uses safe calls.
     */
    private var expireTimeTv: TextView? = null
    private var titleDescTv: TextView? = null
    private var openNowPriceTv: TextView? = null
    private var sureTv: TextView? = null




    override fun getLayoutResource(): Int = R.layout.gz_drama_inner_play_stay_dialog

    override fun init() {
        super<NavBarColor000000Dialog>.init()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        expireTimeTv = findViewById(R.id.expire_time_tv)
        // Placeholder text, replaced just below when expireTime was set before init.
        expireTimeTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        titleDescTv = findViewById(R.id.title_desc_tv)
        openNowPriceTv = findViewById(R.id.open_now_price_tv)
        sureTv = findViewById(R.id.sure_tv)

        // Reapplies an expiry set before the views existed, using the same title rule as the
        // setter.
        if (!TextUtils.isEmpty(expireTime)) {
            expireTimeTv?.text = expireTime
            if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == expireTime) {
                titleDescTv?.text = ""
            } else {
                titleDescTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }

        }

        openNowPriceTv?.text = openNowPrice
        findViewById<TextView>(R.id.title_tv)?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.free_drama_num_tv)?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.free_drama_num_tv_desc)?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.open_now_text_tv)?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.open_now_price_tv_unit)?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.sure_tv)?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.cancel_tv)?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        findViewById<View>(R.id.close_iv)?.setOnClickListener {
            dismiss()
            onCloseCallback?.run()
        }

        // Does not dismiss, so onPayCallback decides whether the dialog closes.
        findViewById<View>(R.id.sure_tv)?.setOnClickListener {
            onPayCallback?.run()
        }

        findViewById<View>(R.id.cancel_tv)?.setOnClickListener {
            dismiss()
            onLookGGUseCallback?.run()
        }

    }


    override fun onStart() {
        super.onStart()
        window?.apply {
            // Sets the navigation bar colour again on each start.
            BarUtils.setNavBarColor(this, ContextCompat.getColor(context, R.color.color_000000))
        }
        sureTv?.text = buttonDesc
    }

    override fun show() {
        super.show()
        // Runs only after super.show returns.
        onShowCallback?.run()
    }


}

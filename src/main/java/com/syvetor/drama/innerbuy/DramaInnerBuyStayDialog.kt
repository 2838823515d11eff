/*
 * Builds a cancelable animated dialog that shows an expiry time and an open-now price, and turns
 * its close, confirm and cancel taps into optional Runnable callbacks. Callers may set the expiry
 * time and price before or after the views are bound. Each setter stores its value in a field and
 * updates the view only if it already exists. init() binds the views, sets fixed decoded texts and
 * then reapplies the stored values. The show callback runs only after the superclass show()
 * returns.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R

import unnamed.StringDecoder

class DramaInnerBuyStayDialog(var activity: Activity) : AnimationDialog(activity, R.style.drama_common_animation_dialog2) {

    /**
     * Each callback may be null and is then skipped through a safe call.
     */
    var onLeaveCallback: Runnable? = null
    var onPayCallback: Runnable? = null
    var onShowCallback: Runnable? = null
    var onCloseCallback: Runnable? = null
    private var titleDescTv: TextView? = null
    private var expireTimeTv: TextView? = null
    private var openNowPriceTv: TextView? = null

    private var freeDramaNumTv: TextView? = null

    /**
     * Cached so a value set before init() is still shown once the views are found.
     */
    private var expireTime: String = ""

    private var openNowPrice: String = ""

    /**
     * Before init() the view fields are null, so only the field changes. The title description is
     * cleared when expireTime equals the decoded comparison string, and gets another decoded text
     * otherwise.
     */
    fun setExpireTime(expireTime: String) {
        this.expireTime = expireTime
        if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == expireTime) {
            titleDescTv?.text = ""
        } else {
            titleDescTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        expireTimeTv?.text = expireTime
    }

    fun setOpenNowPrice(price: String) {
        openNowPrice = price
        openNowPriceTv?.text = price
    }

    override fun callDismiss() {
        super.callDismiss()
    }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_inner_buy_stay_dialog
    }

    override fun init() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        //赋值设置
        findViewById<TextView>(R.id.title_tv)?.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        findViewById<TextView>(R.id.sure_tv)?.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        findViewById<TextView>(R.id.open_now_text_tv)?.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        findViewById<TextView>(R.id.free_drama_num_desc)?.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        findViewById<TextView>(R.id.open_now_price_tv_unit)?.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        expireTimeTv = findViewById<TextView>(R.id.expire_time_tv)
        expireTimeTv?.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        freeDramaNumTv = findViewById<TextView>(R.id.free_drama_num_tv)
        freeDramaNumTv?.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        titleDescTv = findViewById<TextView>(R.id.title_desc_tv)
        openNowPriceTv = findViewById<TextView>(R.id.open_now_price_tv)

        // An empty expireTime skips this block, so the decoded text set just above stays in the
        // expiry view. An empty price is still applied below.
        if (!TextUtils.isEmpty(expireTime)) {
            expireTimeTv?.text = expireTime
            if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == expireTime) {
                titleDescTv?.text = ""
            } else {
                titleDescTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }
        openNowPriceTv?.text = openNowPrice
        // Close and cancel both dismiss first and then run their callback.
        this@DramaInnerBuyStayDialog.findViewById<View>(R.id.close_iv)?.setOnClickListener {
            dismiss()
            onCloseCallback?.run()
        }
        // Confirming does not dismiss, so the dialog stays open after the pay callback runs.
        this@DramaInnerBuyStayDialog.findViewById<View>(R.id.sure_tv)?.setOnClickListener {
            onPayCallback?.run()
        }

        findViewById<TextView>(R.id.cancel_tv)?.also {
            it.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            it.setOnClickListener { v ->
                dismiss()
                onLeaveCallback?.run()
            }
        }


    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun show() {
        super.show()
        onShowCallback?.run()
    }
}

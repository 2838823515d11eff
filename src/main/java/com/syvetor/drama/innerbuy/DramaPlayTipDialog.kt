/*
 * Shows a notice dialog that cannot be cancelled, with two tappable, recolored link ranges in its
 * body and two buttons. init fills the views and builds the body with
 * getVipAndSubscribeProtocolSpanB. Each button dismisses the dialog and stores its caller-supplied
 * Runnable in runnable, which callDismiss later runs. Callers must set cancelRunnable and
 * agreeRunnable before a tap, because the click copies the value current at that moment.
 */
package com.syvetor.drama.innerbuy

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.util.DramaStringUtil

import unnamed.StringDecoder

class DramaPlayTipDialog(context: Context): AnimationDialog(context) {
    /**
     * Only a button click sets this; if the dialog closes any other way it stays null and
     * callDismiss runs nothing.
     */
    private var runnable: Runnable? = null
    var cancelRunnable: Runnable? = null
    var agreeRunnable: Runnable? = null

    private fun getVipAndSubscribeProtocolSpanB(): SpannableString {
        // Each link range is located by lengths: its start and end are the lengths of two other
        // decoded strings, so the span covers [start, end) of this text.
        val spanString =
            SpannableString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // 获取文本中对应字符串的开始索引
        val startIndexUserAgreement =
            StringDecoder.decode(byteArrayOf(),
                byteArrayOf())
                .length
        val endIndexUserAgreement =
            StringDecoder.decode(byteArrayOf(),
                byteArrayOf())
                .length
        // SpannableString.setSpan throws IndexOutOfBoundsException when end is below start or past
        // the text length, so the decoded lengths must fit this text.
        spanString.setSpan(
            UserAgreementSpan(), startIndexUserAgreement, endIndexUserAgreement, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(
            DramaStringUtil.NoUnderlineSpan(),
            startIndexUserAgreement,
            endIndexUserAgreement,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Color.parseColor throws IllegalArgumentException if the decoded color string is not a
        // valid color.
        spanString.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
            startIndexUserAgreement,
            endIndexUserAgreement,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        val startIndexPrivacyPolicy =
            StringDecoder.decode(byteArrayOf(),
                byteArrayOf())
                .length
        val endIndexPrivacyPolicy =
            StringDecoder.decode(byteArrayOf(),
                byteArrayOf())
                .length
        spanString.setSpan(
            PrivacyPolicySpan(),
            startIndexPrivacyPolicy,
            endIndexPrivacyPolicy,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(
            DramaStringUtil.NoUnderlineSpan(),
            startIndexPrivacyPolicy,
            endIndexPrivacyPolicy,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
            startIndexPrivacyPolicy,
            endIndexPrivacyPolicy,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanString
    }

    override fun getLayoutResource(): Int {
        return R.layout.hh_drama_play_tip_dialog
    }

    override fun init() {
        // Under standard Dialog behavior, back presses and outside taps no longer cancel the
        // dialog.
        setCancelable(false)
        val contentView = findViewById<TextView>(R.id.tv_content)
        val cancelView = findViewById<TextView>(R.id.tv_cancel)
        val agreeView = findViewById<TextView>(R.id.tv_agree)
        val ivTitle = findViewById<TextView?>(R.id.tv_title)
        ivTitle?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        contentView?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        cancelView?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        agreeView?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Replaces the text set on contentView above with the spanned version.
        contentView?.text = getVipAndSubscribeProtocolSpanB()
        // ClickableSpan ranges receive taps only with LinkMovementMethod; the transparent
        // highlight keeps a pressed link from showing a colored background.
        contentView?.setMovementMethod(LinkMovementMethod.getInstance())
        contentView?.setHighlightColor(Color.TRANSPARENT)
        // Reads cancelRunnable at click time, so reassigning it afterwards does not change this
        // dismissal.
        cancelView?.setOnClickListener {
            dismiss()
            runnable = cancelRunnable
        }

        agreeView?.setOnClickListener {
            dismiss()
            runnable = agreeRunnable
        }
    }

    /**
     * Finishes the base dismissal first, then runs whichever Runnable the last click stored.
     */
    override fun callDismiss() {
        super.callDismiss()
        runnable?.run()
   }

    /**
     * The first link range routes through DramaRouterPath.navigateToFullPath; the tapped view is
     * not used.
     */
    class UserAgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            DramaRouterPath.navigateToFullPath()

        }
    }

    class PrivacyPolicySpan : ClickableSpan() {
        override fun onClick(widget: View) {
            DramaRouterPath.navigateToApp()
        }
    }
}

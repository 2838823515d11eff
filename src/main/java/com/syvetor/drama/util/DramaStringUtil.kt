/*
 * Builds ready-made SpannableString texts in which one or two character ranges become tappable
 * links. Each builder decodes its text and puts a route span, a NoUnderlineSpan and a
 * ForegroundColorSpan over the same range. Tapping a link runs its route span, which navigates
 * through DramaRouterPath and then reports the click to the Sensors Data tracker. The span classes
 * hold no state, so each range gets fresh instances.
 */
package com.syvetor.drama.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.syvetor.drama.constant.DramaRouterPath
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.StringDecoder

object DramaStringUtil {

    /**
     * Link bounds are lengths of separately decoded strings, not fixed numbers. Each link starts
     * at the length of one decoded string and ends at the length of another. The end must not be
     * below the start or past the text length, or setSpan throws.
     */
    fun createDualLinkSpannable(): SpannableString {
        val spannableString = SpannableString(StringDecoder.decode(byteArrayOf(),
            byteArrayOf()))

        // 设置第一个链接
        val firstStart = StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        val firstEnd = StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        spannableString.setSpan(RouteSpanFour(), firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(NoUnderlineSpan(), firstStart, firstEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Color.parseColor throws IllegalArgumentException when the decoded colour text is not a
        // form it accepts, such as #RRGGBB.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))), firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置第二个链接
        val secondStart = StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        val secondEnd = StringDecoder.decode(byteArrayOf(),
            byteArrayOf()).length

        spannableString.setSpan(RouteSpanThree(), secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(NoUnderlineSpan(), secondStart, secondEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))), secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    /**
     * Fixed bounds 2 to 10 link the eight characters at indexes 2 through 9, so the decoded text
     * must have at least 10 characters.
     */
    fun createLinkSpannable(): SpannableString {
        val spannableString = SpannableString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        spannableString.setSpan(
            RouteSpanOne(),
            2,
            10,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 去掉下划线
        spannableString.setSpan(NoUnderlineSpan(), 2, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
            2,
            10,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    /**
     * Indexes 2 to 9 link to RouteSpanFive and 11 to 18 link to RouteSpanTwo, leaving index 10
     * unlinked. The decoded text needs at least 19 characters.
     */
    fun createSplitLinkSpannable(): SpannableString {
        val spannableString = SpannableString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        spannableString.setSpan(
            RouteSpanFive(),
            2,
            10,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 去掉下划线
        spannableString.setSpan(NoUnderlineSpan(), 2, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
            2,
            10,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            RouteSpanTwo(),
            11,
            19,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 去掉下划线
        spannableString.setSpan(NoUnderlineSpan(), 11, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
            11,
            19,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )



        return spannableString
    }

    /**
     * 自定义 UnderlineSpan，隐藏下划线
     */
    class NoUnderlineSpan : UnderlineSpan() {
        /**
         * Paints with the paint's link colour and turns the underline off, so the range shows as
         * coloured text without an underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor // 保持链接颜色
            ds.isUnderlineText = false // 去掉下划线
        }
    }

    /**
     * Used by the second link of createSplitLinkSpannable.
     */
    class RouteSpanTwo : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.navigateToApp()
            // Tracking runs only after navigation returns, so an exception from the router skips
            // it.
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }

    /**
     * Used by the second link of createDualLinkSpannable. It behaves like RouteSpanTwo.
     */
    class RouteSpanThree : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.navigateToApp()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }

    /**
     * Used by createLinkSpannable. RouteSpanFour and RouteSpanFive make the same
     * navigateToFullPath call and then track the click.
     */
    class RouteSpanOne : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.navigateToFullPath()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }


    /**
     * Used by the first link of createDualLinkSpannable.
     */
    class RouteSpanFour : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.navigateToFullPath()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }

    /**
     * Used by the first link of createSplitLinkSpannable.
     */
    class RouteSpanFive : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.navigateToFullPath()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }


}

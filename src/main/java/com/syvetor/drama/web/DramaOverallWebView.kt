/*
 * Hosts a QuanWebView with pull-to-refresh, loading and error pages turned off, and lets the page
 * decide which touches it receives. The page reports rectangles and a back-press flag through a
 * DisableTouchAreaHandler registered at construction. Each ACTION_DOWN is tested against those
 * rectangles, and the result gates every event of that gesture in dispatchTouchEvent. The URL
 * comes from loadUrl, which reloadIfNeeded reuses.
 */
package com.syvetor.drama.web

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.FrameLayout
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.debug.DramaDebug
import com.syvetor.web.view.QuanWebView
import kotlin.jvm.JvmOverloads
import unnamed.DisableTouchAreaHandler
import unnamed.DisplayUtils
import unnamed.FeatureFlags
import unnamed.ResultCallback7 as ResultCallback
import unnamed.StringDecoder

class DramaOverallWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var quanWebView: QuanWebView? = null

    /**
     * Rectangles in dp as last sent by the page; while null, checkTouchArea leaves touchAllowed
     * unchanged.
     */
    private var disableTouchAreas:List<DisableTouchAreaBean>? = null
    /**
     * Decided once per gesture on ACTION_DOWN and reused for its later events; starts false, so
     * nothing reaches the page before a list arrives.
     */
    private var touchAllowed = false
    private var backPressEnabled = false
    init {
        // Attaching the layout to this view lets findViewById below locate the QuanWebView.
        inflate(context, R.layout.gz_drama_overall_web, this)
        val view = findViewById<QuanWebView>(R.id.quan_web_view)
        view.enablePullToRefresh(false)
        // Both callbacks only store what the page sends; nothing is re-laid-out or redrawn here.
        view.setJsCallback(null, object : DisableTouchAreaHandler() {
            override fun applyTouchAreas(list: List<DisableTouchAreaBean>) {
                disableTouchAreas = list
            }

            override fun enableOnBackPressed(b: Boolean) {
                setBackPressEnabled(b)
            }
        })
        view.setLoadingEnabled(false)
        view.setErrorPageEnabled(false)
        // Runs before quanWebView is assigned, which is why the view is passed in rather than read
        // from the field.
        loadUrl(view)
        quanWebView = view
    }

    // A gesture reaches the page only when it starts inside one of the areas the page reported.
    private fun checkTouchArea(x:Float,y:Float){
        // An empty list leaves touchAllowed false, so every gesture is refused.
        disableTouchAreas?.apply {
            touchAllowed = false
            forEach {
                // Each rectangle is converted to pixels; if dpToPxRound maps x=10 to 20 and w=100
                // to 200, the horizontal span is 20 to 220.
                val l = DisplayUtils.dpToPxRound(it.x)
                val right = l + DisplayUtils.dpToPxRound(it.w)
                val t = DisplayUtils.dpToPxRound(it.y)
                val bottom = t + DisplayUtils.dpToPxRound(it.h)
                val debug = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + l + "-" + right +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + t + "-" + bottom

                // Strict comparisons exclude the edges: with span 20 to 220, rawX 20 or 220 is
                // refused. rawX/rawY are screen coordinates, so the rectangles are treated as
                // screen-relative.
                if (x > l && x < right && y > t && y < bottom) {
                    val debug2 = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + l + "-" + right +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + t + "-" + bottom
                    touchAllowed = true
                    // Leaves the whole method at the first matching rectangle.
                    return
                }
            }
        }
    }


    private fun loadUrl(view: QuanWebView?){
        var floatWindowUrl = ""
        // The debug URL is consulted only when FeatureFlags.isNightMode() is true; an empty result
        // falls back to the withdraw path.
        if(FeatureFlags.isNightMode()){
            floatWindowUrl = DramaDebug.getFloatWindowUrl()
        }
        if(floatWindowUrl.isNotEmpty()){
            view?.loadPage(floatWindowUrl,true)
        }else{
            view?.loadPage(DramaRouterPath.instance.getWithdrawPath(),true)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.rawX
        val y = ev.rawY
        when(ev.actionMasked){
            MotionEvent.ACTION_DOWN -> checkTouchArea(x,y)
        }

        // Returning false marks the event as unhandled, so the page never sees a gesture that
        // began outside every rectangle.
        return if(touchAllowed){
            super.dispatchTouchEvent(ev)
        }else{
            false
        }
    }

    /**
     * Reflects the last value the page sent through enableOnBackPressed, false until then.
     */
    fun isBackPressEnabled():Boolean{
        return backPressEnabled
    }

    fun setBackPressEnabled(backPressEnabled:Boolean){
        this.backPressEnabled = backPressEnabled
    }

    fun setRefreshCallback(callback:ResultCallback<Boolean>){
        quanWebView?.setRefreshCallback(callback)
    }

    val webView: WebView?
        get() = quanWebView?.getWebView()

    /**
     * Reloads through loadUrl, so the same URL choice applies as at construction.
     */
    fun reloadIfNeeded(){
        val quanWebView = this.quanWebView
        if (quanWebView?.needsReload() == true) {
            loadUrl(quanWebView)
        }
    }

    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}

/*
 * Shows a DramaOverallWebView as a full-screen translucent sub-window over an activity. show
 * records the activity, creates the view once and schedules attachWindowToken on a main-looper
 * Handler. attachWindowToken polls every 100 ms until the activity's decor view has a window
 * token, then fetches the WindowManager and adds the view. The added flag prevents adding it
 * twice. Every other OverlayController method is empty, and isShowing and canShow return false.
 */
package com.syvetor.drama.windows

import android.app.Activity
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import com.syvetor.drama.web.DramaOverallWebView
import unnamed.LazyFactory
import unnamed.OverlayController
import unnamed.StringDecoder

class FloatWindow1 : OverlayController {
    private var webView: DramaOverallWebView? = null
    private var windowManager: WindowManager? = null
    /**
     * Set before addView and reset if it throws, so a failed add can be retried by a later
     * attempt.
     */
    private var added = false
    private val windowParams = LazyFactory.create { WindowManager.LayoutParams() }
    private val handler = LazyFactory.create { Handler(Looper.getMainLooper()) }
    private var activity: Activity? = null

    private fun getWindowParams(): WindowManager.LayoutParams {
        return windowParams.value
    }

    private fun getHandler(): Handler {
        return handler.value
    }

    init {
        // A sub-window type needs its parent window's token, which attachWindowToken fills in
        // before addView.
        getWindowParams().type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
        getWindowParams().height = WindowManager.LayoutParams.MATCH_PARENT
        getWindowParams().width = WindowManager.LayoutParams.MATCH_PARENT
        getWindowParams().format = PixelFormat.TRANSLUCENT
        getWindowParams().windowAnimations = android.R.style.Animation_Toast
        // NOT_FOCUSABLE keeps key input with the activity; NOT_TOUCH_MODAL lets touches outside
        // this window pass to windows behind it.
        getWindowParams().flags = (WindowManager.LayoutParams.FLAG_DIM_BEHIND
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
    }

    private fun attachWindowToken(){
        val token = activity?.window?.decorView?.windowToken
        if(token == null){
            // The activity's window has no token yet, so try again shortly.
            getHandler().removeCallbacksAndMessages(null)
            getHandler().postDelayed({
                attachWindowToken()
            }, 100)
        } else {
            windowManager = this.activity?.getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as WindowManager?
            getWindowParams().token = token
            addViewToWindow()
        }
    }

    private fun addViewToWindow() {
        try {
            if(added){
                return
            }
            added = true
            // addView can throw, for example when the token is no longer valid; the catch then
            // clears added.
            windowManager?.addView(webView, getWindowParams())
        } catch (e: Exception) {
            added = false
            e.printStackTrace()
        }
    }

    override fun attach(activity: Activity) {

    }

    override fun detach(activity: Activity) {

    }

    /**
     * The view is built with the first activity passed in and reused by later calls, even for a
     * different activity.
     */
    override fun show(activity: Activity) {
        try {
            this.activity = activity
            if (webView == null) {
                webView = DramaOverallWebView(activity)
            }
            // Cancels any pending attach or retry, so repeated show calls leave a single scheduled
            // attempt.
            getHandler().removeCallbacksAndMessages(null)
            getHandler().postDelayed({
                attachWindowToken()
            }, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showWithTag(activity: Activity, tag: String) {

    }

    override fun showAt(x: Int, y: Int, tag: String) {

    }

    override fun hide() {

    }

    override fun removeTag(tag: String) {

    }

    override fun release() {

    }

    /**
     * Returns false whatever added holds.
     */
    override fun isShowing(): Boolean {
        return false
    }

    override fun canShow(activity: Activity): Boolean {
        return false
    }

}

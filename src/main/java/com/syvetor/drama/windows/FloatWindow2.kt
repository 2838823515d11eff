/*
 * Keeps one DramaOverallWebView overlay that follows the user across activities. show() creates or
 * reloads it once DataCenter holds a marker for the requested id, then attaches it to the
 * activity's content view and registers lifecycle callbacks, so every later resume moves it to the
 * resumed activity. While a move is in progress the pageChanging flag is set; page-change
 * notifications that arrive then are queued in pendingActions and replayed when
 * attachWebViewToActivity finishes. Commands reach the page by loading a script URL built from a
 * decoded prefix plus a JSON payload, and hide() tears everything down so the next show() starts
 * fresh.
 */
package com.syvetor.drama.windows

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.JsonUtils
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainService
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.web.DramaOverallWebView
import com.syvetor.web.view.BaseWebView
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import unnamed.AppHelper
import unnamed.DramaEvent
import unnamed.OverlayController
import unnamed.ResultCallback7
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.WebViewHelper
import unnamed.WebViewRemover

class FloatWindow2 : OverlayController {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }


    /**
     * The overlay wrapper; its inner webView is the page that receives scripts. It is null before
     * show() and after hide(), so every use goes through ?.
     */
    private var webView: DramaOverallWebView? = null

    /**
     * Only one move runs at a time. compareAndSet claims pageChanging, and the flag stays set
     * until the posted attach clears it, so resumes that arrive in between are dropped. If the
     * view already sits in this activity's content view, the flag is released and nothing else
     * happens. Otherwise the view is detached, its page paused, and the attach posted 10 ms later
     * after cancelling any earlier pending attach.
     */
    private fun scheduleAttach(activity: Activity) {
        val currentTag = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + activity.toString()
        if (pageChanging.compareAndSet(false, true)) {
            // 检查父容器是否正确（以 Activity 的根视图为例）
            // 1. 清理旧WebView
            webView?.let { wv ->
                val contentView = activity.findViewById<View>(android.R.id.content)
                if (contentView is ViewGroup && wv.parent == contentView) {
                    pageChanging.set(false)
                    return // 已经在正确容器中，直接结束
                }
                WebViewRemover.removeFromParent(webView)
                wv.webView?.onPause()
            }

            // 2. 延迟添加新WebView
            showHandler.removeCallbacksAndMessages(null) // 清除旧任务
            showHandler.postDelayed({
                attachWebViewToActivity(activity, this@FloatWindow2)
            }, 10)
        }
    }

    /**
     * Set from the moment scheduleAttach claims a move until attachWebViewToActivity ends;
     * onPageChange reads it to choose between sending now and queueing.
     */
    private val pageChanging = AtomicBoolean(false)
    /**
     * Main-looper handler; removeCallbacksAndMessages(null) drops every attach still waiting to
     * run.
     */
    private val showHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Simple class name recorded by detach(); a page change is reported only when the newly
     * attached activity's simple name differs from it.
     */
    private var activityClassName: String? = null
    /**
     * localClassName of the activity the view was last attached to. It is empty before the first
     * attach and after hide(), which makes onPageChange queue instead of send.
     */
    private var currentPageName = ""
    /**
     * Names of every activity the view has been attached to; entries are never removed, not even
     * by hide().
     */
    private val visitedPages = mutableSetOf<String>()
    /**
     * Deferred sendPageInfo calls, run in insertion order and then cleared by runPendingActions.
     */
    private val pendingActions = CopyOnWriteArrayList<() -> Unit>()
    private var callbacksRegistered: Boolean = false
    /**
     * True until the first delayed call in sendPageInfo runs; hide() resets it so the first call
     * after each show waits 200 ms.
     */
    private var readyToShow = true

    /**
     * Lazy, so register and unregister receive the same callback instance.
     */
    private val floatWindowActivityLifecycle by lazy {
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {
            }

            /**
             * Resume is the only event used: each resumed activity triggers a move of the overlay.
             */
            override fun onActivityResumed(activity: Activity) {
                scheduleAttach(activity)
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        }
    }

    /**
     * Compares by localClassName, so two instances of the same activity class count as the same
     * page.
     */
    private fun isCurrentActivity(activity: Activity) = currentPageName == activity.localClassName

    /**
     * Returns early unless the activity is the current page. It does not call the page directly:
     * it installs a refresh callback, and each true result invokes the JS function with this tag,
     * while null and false results are ignored.
     */
    private fun sendPageInfo(activity: Activity, tag: String) {
        val msg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + tag + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + currentPageName + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + webView + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (webView?.webView)
        if (!isCurrentActivity(activity)) {
            return
        }
        webView?.setRefreshCallback(object : ResultCallback7<Boolean> {
            override fun onResult(result: Boolean?) {
                if (result == null) {
                    return
                }
                if (result) {
                    // The first true result after a show waits 200 ms on the main thread and then
                    // clears readyToShow; later results invoke at once.
                    if (readyToShow) {
                        ThreadUtils2.postToMainThreadDelayed({
                            invokeJsFunction(tag)
                            readyToShow = false
                        }, 200)
                    } else {
                        invokeJsFunction(tag)
                    }
                }
            }
        })
    }

    /**
     * Wraps the tag in a one-field JSON object, appends it to a decoded prefix closed with ")",
     * and loads it as a URL. Nothing happens if either view is null.
     */
    private fun invokeJsFunction(functionTag: String) {
        webView?.webView?.apply {
            try {
                val sendData = JSONObject()
                sendData.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), functionTag)
                val url = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sendData + ")"
                loadUrl(url)
                logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), sendData)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * True only for activities the overlay has been attached to at least once.
     */
    override fun canShow(activity: Activity): Boolean {
        return visitedPages.contains(activity.localClassName)
    }

    /**
     * Sends y, action and x as fields of one JSON object in the same script-URL form.
     */
    override fun showAt(x: Int, y: Int, action: String) {
        webView?.webView?.apply {
            try {
                val sendData = JSONObject()
                sendData.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), y)
                sendData.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), action)
                sendData.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), x)

                val url = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sendData + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                loadUrl(url)
                doNothing(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sendData + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun doNothing(methodName: String) {

    }


    override fun showWithTag(activity: Activity, tag: String) {
    }

    /**
     * Matches the argument against two decoded constants. When one matches and the current page
     * name contains DramaPlayActivity's simple name, it posts DramaEvent(0) or DramaEvent(1).
     * Other values, or other pages, do nothing.
     */
    override fun removeTag(removeAnim: String) {
        if (removeAnim == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            val currentName = DramaPlayActivity::class.simpleName
            if (currentName != null && currentPageName.contains(currentName)) {
                EventBus.getDefault().post(DramaEvent(0))
            }
        } else if (removeAnim == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            val currentName = DramaPlayActivity::class.simpleName
            if (currentName != null && currentPageName.contains(currentName)) {
                EventBus.getDefault().post(DramaEvent(1))
            }
        }
    }

    /**
     * Runs queued actions in order, then empties the list.
     */
    private fun runPendingActions() {
        if (pendingActions.isNotEmpty()) {
            pendingActions.forEach { action ->
                action()
            }
            pendingActions.clear()
        }
    }
    override fun refresh() {
        invokeJsFunction(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun release() {
        webView?.webView?.apply {
            try {
                val methodName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                loadUrl(methodName)
                logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns false when there is no view, back press is disabled, or the inner view is null.
     * Otherwise it returns true if evaluateScript on the inner view, cast to BaseWebView,
     * completes, and false if it throws, including a failed cast.
     */
    override fun isShowing(): Boolean {
        val webView = webView
        webView?.let {
            if (!it.isBackPressEnabled()) return false
            it.webView?.let { webViews ->
                try {
                    WebViewHelper.evaluateScript(webViews as BaseWebView, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    return true
                } catch (e: Exception) {
                    return false
                }
            }
        }
        return false
    }

    /**
     * Sends the decoded script only when the activity is the current page.
     */
    override fun attach(activity: Activity) {
        if (isCurrentActivity(activity)) {
            webView?.webView?.apply {
                try {
                    val methodName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    loadUrl(methodName)
                    logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends at once only when the view has been attached somewhere and no move is in progress;
     * otherwise the send is queued. For example, a call during the 10 ms delay after a resume is
     * replayed at the end of that attach.
     */
    override fun onPageChange(activity: Activity, pageName: String) {
        val msg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pageName + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pageChanging.get() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + currentPageName
        if (currentPageName.isNotEmpty() && !pageChanging.get()) {
            sendPageInfo(activity, pageName)
        } else {
            pendingActions.add {
                sendPageInfo(activity, pageName)
            }
        }
    }

    /**
     * Only records the class name; the view stays attached.
     */
    override fun detach(activity: Activity) {
        activityClassName = activity::class.simpleName
    }

    /**
     * Asynchronous: nothing happens until DataCenter returns an id that has a marker. Then, on the
     * main thread and only if the activity is not destroyed, the view is created or reloaded and
     * attached. Lifecycle callbacks are registered once until hide() resets the flag.
     */
    override fun show(activity: Activity) {
        DataCenter.getInstance().requestId { id ->
            if (DataCenter.getInstance().containsMarker(id)) {
                val mainService: IMainService = ComponentManager.getInstance().getMainService()
                mainService.runOnMainThread {
                    if (activity.isDestroyed) return@runOnMainThread
                    if(null == webView) {
                        webView = DramaOverallWebView(activity)
                    } else {
                        webView?.reloadIfNeeded()
                    }
                    scheduleAttach(activity)

                    if (!callbacksRegistered) {
                        callbacksRegistered = true
                        AppHelper.getApplication()
                            ?.registerActivityLifecycleCallbacks(floatWindowActivityLifecycle)
                    }
                }
            }
        }
    }

    /**
     * Detaches and destroys the page, drops the wrapper, and resets the page name, readyToShow and
     * the registration flag, so the next show() builds a new view. visitedPages and pendingActions
     * are kept.
     */
    override fun hide() {
        webView?.let {
            WebViewRemover.removeFromParent(it)
        }
        webView?.webView?.destroy()
        webView = null
        currentPageName = ""
        readyToShow = true
        callbacksRegistered = false
        AppHelper.getApplication()
            ?.unregisterActivityLifecycleCallbacks(floatWindowActivityLifecycle)
    }

    /**
     * Runs on the main looper from scheduleAttach's post. It adds the view with back press
     * disabled, resumes the page, and fades it in from alpha 0 to 1. currentPageName is set before
     * onPageChange so that check passes, but pageChanging is still true then, so the change is
     * queued. It is sent only after the flag is cleared and runPendingActions runs. The
     * bookkeeping runs even when the content view is not a ViewGroup.
     */
    private fun attachWebViewToActivity(activity: Activity, floatWindow: FloatWindow2) {
        val contentView = activity.findViewById<View>(android.R.id.content)
        if (contentView is ViewGroup) {
            val tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            floatWindow.webView?.setBackPressEnabled(false)
            floatWindow.webView?.let {
                contentView.addView(it)
            }
            floatWindow.webView?.webView?.onResume()
            floatWindow.webView?.animate()?.cancel()
            val msg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            floatWindow.webView?.alpha = 0f
            floatWindow.webView?.animate()?.cancel()
            val msg2 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            floatWindow.webView?.animate()?.alpha(1f)?.start()
        }
        floatWindow.currentPageName = activity.localClassName
        val className = activity::class.simpleName
        if (className != floatWindow.activityClassName) {
            floatWindow.onPageChange(activity, activity::class.java.simpleName)
        }
        floatWindow.visitedPages.add(activity.localClassName)
        floatWindow.pageChanging.set(false)
        floatWindow.runPendingActions()
    }


    /**
     * data defaults to an empty JSONObject for calls with no payload; the text combines the method
     * name with the pretty-printed JSON.
     */
    private fun logEvent(methodName : String, data : JSONObject = JSONObject()) {
        val tag = methodName + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + JsonUtils.formatJson(data.toJSONString())
    }
}

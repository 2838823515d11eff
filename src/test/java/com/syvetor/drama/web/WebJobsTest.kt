/*
 * Drives the web tabs, the page's JavaScript bridge and the withdraw jump inside Robolectric
 * activities. Tests that depend on config first load an index into DataCenter through loadIndex,
 * which idles the main looper so posted work settles. Route attempts end in ARouter's
 * HandlerException, which the tests expect as proof that a route was tried.
 */
package com.syvetor.drama.web

import android.app.Activity
import android.os.Looper
import android.webkit.WebSettings
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.exception.HandlerException
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.NeedConfigSuccessCallback
import com.syvetor.drama.fuli.DramaFuliFragment
import com.syvetor.drama.fuli.FragmentStartListener
import com.syvetor.drama.mine.DramaMineFragment
import com.syvetor.web.CommonWebViewFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The web tabs, the pages' JavaScript bridge and withdraw, as the app joins them; route paths are hidden, so a route
 * stops at ARouter's build("").
 */
@RunWith(RobolectricTestRunner::class)
class WebJobsTest {

    /**
     * Runs the tasks due on the main looper, so posted callbacks and evaluated JavaScript take
     * effect before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun loadIndex(index: JSONObject) {
        val center = DataCenter.getInstance()
        // The index is given an empty configInfo object in place and passed as a string under an
        // empty key; -1L and true are passed as they stand.
        DataCenter.applyConfigResponse(-1L, center, NeedConfigSuccessCallback(center), true,
            JSONObject().put("", index.put("configInfo", JSONObject()).toString()))
        idle()
    }

    @Test
    fun mineTabRoutesToItsWebPageAndTheWelfareTabHearsItsPageLoad() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Attaching the mine tab routes to its web page; that route ends in HandlerException.
        assertThrows(HandlerException::class.java) {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DramaMineFragment()).commitNow()
        }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = CommonWebViewFragment()
        // The listener is registered before the page is added so it sees the page's whole
        // lifecycle; false limits it to this manager's direct fragments.
        host.supportFragmentManager.registerFragmentLifecycleCallbacks(FragmentStartListener(page), false)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        var loaded = false
        DramaFuliFragment.whenFragmentLoaded { loaded = true }
        // The callback must not fire on registration, only when the page finishes.
        assertFalse(loaded)
        val webView = page.mQuanWebView.webView
        // Calls the client's onPageFinished by hand, since Robolectric's WebView loads nothing.
        shadowOf(webView).webViewClient.onPageFinished(webView, "about:blank")
        assertTrue(loaded)
    }

    @Test
    fun bridgeCallAnswersFromDataCenter() {
        // An index holding memberInfo makes isMemberUser answer true.
        loadIndex(JSONObject().put("memberInfo", JSONObject()))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = CommonWebViewFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val webView = page.mQuanWebView.webView
        // Calls isMemberUser with empty JSON arguments; the reply is evaluated as a call to the
        // named callback, answer.
        webView.call("isMemberUser", "{}", "answer")
        idle()
        assertEquals("answer(\"true\")", shadowOf(webView).lastEvaluatedJavascript)
        // The page's settings: an https page loads no plain-http content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
    }

    @Test
    fun withdrawOfAUserWithAModeRoutesInsteadOfShowingTheFloatingLayer() {
        // An index with a userMode set makes jumpToWithdraw route instead of showing the floating
        // layer.
        loadIndex(JSONObject().put("userMode", "weak"))
        val activity: Activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertThrows(HandlerException::class.java) {
            DramaRouterPath.jumpToWithdraw(activity)
            // The idle sits inside the block, so a route posted to the main looper also throws
            // within assertThrows.
            idle()
        }
        // The floating layer must stay hidden after the route attempt.
        assertFalse(DramaCommonWebView.getFloatWindow().isShowing())
    }
}

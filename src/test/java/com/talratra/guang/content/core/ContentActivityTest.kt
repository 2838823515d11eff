package com.talratra.guang.content.core

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.talratra.guang.content.R
import com.talratra.guang.content.baidu.ContentBaiduInfoFragment
import com.talratra.guang.content.base.model.ContentConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SceneAdSdk
import java.net.InetSocketAddress

/**
 * A content route opened through the ad SDK's openUrl (LaunchRouter, its content handler) reaches the page that
 * shows the content id's fragment. The app's server is settingName36 (this machine, port 8080, as DramaPlayTest
 * holds it); the test answers there.
 */
@RunWith(RobolectricTestRunner::class)
class ContentActivityTest {

    @Test
    fun theContentRouteOpensThePageThatShowsTheFragmentOfItsContentId() {
        // The app's server (settingName36, this machine) answers the content id's config; its path and parameter
        // names are hidden (""), so the id is sent as "=42".
        val asked = mutableListOf<String>()
        // Port 8080 has to match the app's server setting. Binding fails if something else already
        // holds it.
        val server = HttpServer.create(InetSocketAddress("localhost", 8080), 0)
        server.createContext("/") { exchange ->
            asked += exchange.requestURI.query.orEmpty()
            // The type "info" with the platform "baidu" should lead to ContentBaiduInfoFragment.
            // contentPosId is checked at the end.
            val body = """{"type":"info","platform":"baidu","contentPosId":"pos-9"}""".toByteArray()
            // The exact length is sent before the body. Closing the body stream ends the exchange.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            SceneAdSdk.openUrl(app, """{"type":"content","param":{"title":"News","contentId":"42","sessionId":"s1"}}""")
            // Robolectric records the started activity instead of launching it, so the page is
            // built from that intent.
            val intent = shadowOf(app).nextStartedActivity
            val activity = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()
            var fragment: ContentBaiduInfoFragment? = null
            // The config arrives off the main thread, so the test polls for up to 10 s. Each round
            // idles the looper to run posted results and the fragment commit. If the fragment
            // never appears, fragment!! fails.
            val end = System.currentTimeMillis() + 10_000
            while (fragment == null && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
                fragment = activity.supportFragmentManager.findFragmentById(R.id.content_sdk_content_layout_content) as? ContentBaiduInfoFragment
            }
            // The parameter name is empty, so the id shows up as "=42" among the '&'-separated
            // pairs.
            assertTrue(asked.any { it.split('&').contains("=42") })
            val config = fragment!!.requireArguments().getSerializable("intent_extra_data") as ContentConfig
            assertEquals("pos-9", config.contentPosId)
        } finally {
            // In finally, so the port is freed even when an assert fails. 0 means no wait.
            server.stop(0)
        }
    }
}

package com.talratra.guang.content.core

import android.os.Looper
import android.view.View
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
        var fragment: ContentBaiduInfoFragment? = null
        open("""{"type":"info","platform":"baidu","contentPosId":"pos-9"}""", asked) { activity ->
            fragment = activity.supportFragmentManager.findFragmentById(R.id.content_sdk_content_layout_content) as? ContentBaiduInfoFragment
            fragment != null
        }
        assertTrue(asked.any { it.split('&').contains("=42") })
        val config = fragment!!.requireArguments().getSerializable("intent_extra_data") as ContentConfig
        assertEquals("pos-9", config.contentPosId)
    }

    @Test
    fun aConfigOfATypeThePageDoesNotShowEndsTheLoadingWithTheErrorView() {
        val activity = open("""{"type":"video","platform":"baidu"}""", mutableListOf()) {
            it.findViewById<View>(R.id.content_sdk_content_layout_error).visibility == View.VISIBLE
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.content_sdk_content_layout_loading).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.content_sdk_content_layout_error).visibility)
    }

    /** Opens the content route while the server answers [body], idling until [done] or ten seconds have passed. */
    private fun open(body: String, asked: MutableList<String>, done: (ContentActivity) -> Boolean): ContentActivity {
        val server = HttpServer.create(InetSocketAddress("localhost", 8080), 0)
        server.createContext("/") { exchange ->
            asked += exchange.requestURI.query.orEmpty()
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            SceneAdSdk.openUrl(app, """{"type":"content","param":{"title":"News","contentId":"42","sessionId":"s1"}}""")
            val intent = shadowOf(app).nextStartedActivity
            val activity = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()
            val end = System.currentTimeMillis() + 10_000
            while (!done(activity) && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            return activity
        } finally {
            server.stop(0)
        }
    }
}

package com.syvetor.drama.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.exception.HandlerException
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.NeedConfigSuccessCallback
import com.syvetor.main.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AdRequest
import unnamed.DramaEpisodeInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DramaNotificationTest {

    @Test
    fun theNotificationShowsTheDramaBeingPlayedAndItsClickOpensThePlayRoute() {
        val app = RuntimeEnvironment.getApplication()
        // The index answer, handed to DataCenter's response handler as the request layer does: the watch history.
        val center = DataCenter.getInstance()
        DataCenter.applyConfigResponse(-1L, center, NeedConfigSuccessCallback(center), true, JSONObject().put("",
            JSONObject().put("configInfo", JSONObject())
                .put("viewDramaDetails", JSONArray().put(JSONObject().put("id", "7"))).toString()))
        // What the player hands on when its drama arrives.
        center.setListener(DramaEpisodeInfo().apply { gzdpDrama = AdRequest().apply { id = 7; title = "Watched" } })

        DramaNotificationManagement.getInstance().initNotification()
        // Its receiver takes the app's own broadcasts only, as Android 14 requires of an app that targets it.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, shadowOf(app).registeredReceivers
            .single { it.intentFilter.hasAction(DramaNotificationManagement.ACTION_SHOW) }.flags)
        val views = DramaNotificationManagement.getInstance().remoteViews
        var shown = false
        views.queryPermission { shown = it }
        assertTrue(shown)
        val row = views.apply(app, FrameLayout(app))
        assertEquals("Watched", row.findViewById<TextView>(R.id.title).text.toString())
        // Its click intent is immutable, as Android 12 requires of an app that targets it.
        val click = Intent(DramaNotificationManagement.ACTION_SHOW).setClass(app, NotificationPolytechnicActivity::class.java)
        assertNotNull(PendingIntent.getActivity(app, 0, click, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE))

        // The click opens the polytechnic activity; the app is locked until its main page is up, then the click
        // routes to the player (the route path is hidden: "" throws).
        Robolectric.buildActivity(NotificationPolytechnicActivity::class.java,
            Intent(DramaNotificationManagement.ACTION_SHOW).setClass(app, NotificationPolytechnicActivity::class.java)).setup()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertThrows(HandlerException::class.java) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }
}

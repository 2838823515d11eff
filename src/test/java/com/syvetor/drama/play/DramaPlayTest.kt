package com.syvetor.drama.play

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.NeedConfigSuccessCallback
import com.syvetor.drama.play.csj.CSJDramaPlayFragment
import com.syvetor.drama.play.csj.CSJDramaPlayFragmentDramaResultAction
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppConfig
import unnamed.DramaEpisodeInfo
import unnamed.GzipJsonRequest
import unnamed.UserProfile
import unnamed.VolleyQueues

/**
 * The player on the drama SDK's stand-in and the example catalogue (docs/dramas.json, drama 1001 has 12 episodes).
 * The route path is hidden, so the activity is opened on its other branch and the test hosts the routed fragment
 * there as initView does. DataCenter.requestDramaDetails asks a fresh index each time and no server answer passes
 * GzipJsonRequest's check (its keys are the hidden ""), so a socket on settingName36's port holds that request open
 * and the index answer is handed in, as the server's answer is handled, through the pending request's callback.
 * It frees the first two episodes; the third is locked.
 */
@RunWith(RobolectricTestRunner::class)
class DramaPlayTest {

    private lateinit var server: ServerSocket
    private val held = CopyOnWriteArrayList<Socket>()

    @Before
    fun holdIndexRequest() {
        server = ServerSocket(8080)
        thread(isDaemon = true) { runCatching { while (true) server.accept().also { held += it; answerAdService(it) } } }
    }

    /** The ad service's answer to a position's strategy request: the Baidu reward video code "reward". */
    private fun answerAdService(socket: Socket) = thread(isDaemon = true) {
        runCatching {
            val input = socket.getInputStream().bufferedReader()
            val length = generateSequence { input.readLine() }.takeWhile { it.isNotEmpty() }
                .firstOrNull { it.startsWith("Content-Length:", true) }?.substringAfter(':')?.trim()?.toInt() ?: 0
            if (String(CharArray(length).also { input.read(it) }).contains("\"adPosId\"")) {
                val body = JSONObject().put("adConfig", JSONArray().put(JSONObject().put("adPlatform", "baidu")
                    .put("positionId", "reward").put("adType", 4).put("ecpm", 10.0))).toString()
                socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\n" +
                    "Content-Length: ${body.length}\r\n\r\n$body").toByteArray())
            }
        }
    }

    @After
    fun release() {
        server.close()
        held.forEach { it.close() }
    }

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /** The server's index answer, handed to DataCenter's response handler as the request layer does. */
    private fun index(index: JSONObject) {
        val center = DataCenter.getInstance()
        DataCenter.applyConfigResponse(-1L, center, NeedConfigSuccessCallback(center), true,
            JSONObject().put("", index.toString()))
        idle()
    }

    private fun idleWhile(millis: Long, going: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (going() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun open(tickets: Int = 0): Pair<DramaPlayActivity, CSJDramaPlayFragment> {
        val controller = Robolectric.buildActivity(DramaPlayActivity::class.java)
        controller.get().dramaSourceType = 2
        val activity = controller.setup().get()
        val fragment = CSJDramaPlayFragment().apply {
            dramaId = "1001"
            dramaPlayCallBack = DramaPlayCallBack(activity)
        }
        activity.csjDramaPlayFragment = fragment
        activity.supportFragmentManager.beginTransaction().replace(R.id.fl_play_container, fragment).commitNow()
        idle()
        index(JSONObject().put("userStatisticalData", JSONObject()).put("currMovieTicket", tickets)
            .put("totalMovieTicket", tickets).put("balanceInfo", JSONObject()).put("configInfo", JSONObject()
            .put("unlockEpisodeConfigInfo", JSONObject().put("globalUnlockEpisode", 2))))
        return activity to fragment
    }

    private fun shown(activity: DramaPlayActivity) =
        activity.findViewById<ViewGroup>(R.id.fl_container)
            .let { (0 until it.childCount).map { i -> it.getChildAt(i) } }
            .filterIsInstance<TextView>().joinToString { it.text }

    @Test
    fun episodePlaysForTheDramaChosen() {
        val (activity, fragment) = open()

        assertEquals(1001L, activity.dramaItem!!.gzdpDrama.id)
        assertEquals(1, fragment.gzDPWidget!!.getCurrentDramaIndex())
        assertTrue(shown(activity).contains("The Lighthouse Keeper  1/12"))
    }

    @Test
    fun choosingAnotherEpisodeMovesThePlayerThere() {
        val (activity, fragment) = open()
        val item = activity.dramaItem!!

        CSJDramaPlayFragmentDramaResultAction(fragment, item).invoke(item.getEpisode(2))
        idle()

        assertEquals(2, fragment.gzDPWidget!!.getCurrentDramaIndex())
        assertTrue(shown(activity).contains("The Lighthouse Keeper  2/12"))
    }

    @Test
    fun lockedEpisodeAsksForTheRewardAdWhenTheUserHasNoTicket() {
        val (activity, fragment) = open()
        val item = activity.dramaItem!!
        assertTrue(item.isEpisodeLocked(3))

        CSJDramaPlayFragmentDramaResultAction(fragment, item).invoke(item.getEpisode(3))
        idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is UnlockDramaDialog && dialog.isShowing)

        // The app starts the ad SDK in AppStarter.launchMainPage, which the start-up does not reach (it stops before,
        // at DisplayUtils' hidden system-service name); the test starts it there.
        ComponentManager.getInstance().getSdkProvider().initSdk(activity.application, AppConfig())
        val before = serverRequests(activity)
        dialog.findViewById<View>(R.id.iv_open).performClick()
        val end = System.currentTimeMillis() + 20_000
        while ((serverRequests(activity) - before).isEmpty() && System.currentTimeMillis() < end) idle()
        idle()

        // The reward ad was loaded and shown through the Baidu stand-in, and its reward asked the server for the
        // ticket. No server answer passes GzipJsonRequest's check (its keys are the hidden ""), so the unlock
        // stops there: the episode stays locked.
        assertFalse(dialog.isShowing)
        assertEquals(1, (serverRequests(activity) - before).size)
        assertTrue(item.isEpisodeLocked(3))
    }

    @Test
    fun theRedEnvelopeAdIsShownOnceReadyAndItsCloseAsksTheServerForTheEnvelope() {
        val (activity, _) = open()
        ComponentManager.getInstance().getSdkProvider().initSdk(activity.application, AppConfig())
        val before = serverRequests(activity)
        (activity.presenter as DramaPlayPresenter).watchRedEnvelopeAd(1, 2, {}, {})
        idleWhile(20_000) { (serverRequests(activity) - before).isEmpty() }
        assertEquals(1, (serverRequests(activity) - before).size)
    }

    private fun serverRequests(activity: DramaPlayActivity) = mutableSetOf<Any>().also { requests ->
        VolleyQueues.getQueue(activity.application).cancelAll { if (it is GzipJsonRequest) requests += it; false }
    }

    @Test
    fun lockedEpisodeIsUnlockedByATicketWhenTheUserHasOne() {
        val (activity, fragment) = open(tickets = 1)
        val item = activity.dramaItem!!

        CSJDramaPlayFragmentDramaResultAction(fragment, item).invoke(item.getEpisode(3))
        idle()

        assertEquals(3, fragment.gzDPWidget!!.getCurrentDramaIndex())
        assertFalse(ShadowDialog.getLatestDialog() is UnlockDramaDialog)
    }

    /** The finish-ticket count is the server's answer, handed to DataCenter's own handler of that request. */
    @Test
    fun theLastEpisodeOverGivesTheFinishTicketOnceThenShowsTheOverDialog() {
        val (activity, fragment) = open()
        val item = activity.dramaItem!!
        fun dramaOver(awardTickets: Int) {
            fragment.dramaPlayCallBack!!.onDramaOver(item)
            DataCenter.handleResponseCount(DataCenter.getInstance(), JSONObject().put("", JSONObject().put("", awardTickets)))
            idle()
        }

        dramaOver(1)
        assertFalse(ShadowDialog.getLatestDialog() is DramaOverDramaDialog)

        item.receiveFinishAwardNo = 1
        dramaOver(1)
        assertTrue(ShadowDialog.getLatestDialog().let { it is DramaOverDramaDialog && it.isShowing })
    }

    @Test
    fun unlockedEpisodesThatAreNotOneRangeAreListedApartOnTheTicketBar() {
        val (activity, _) = open()
        index(JSONObject().put("userMode", "weak")
            .put("configInfo", JSONObject().put("globalAdAwardTicket", 2)))
        activity.canUserMovieTicket(activity.dramaItem!!.getEpisode(3),
            UserProfile().apply { unlockedEpisodes = listOf(3, 5, 8) })
        idle()
        assertEquals("3,5,8", activity.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.text.toString())
    }

    /** Dialog 1 is the ordinary one, dialog 2 shows balance and experience, dialog 3 closes itself. */
    @Test
    fun theTicketSuccessDialogsShowTheAwardAndTheThirdClosesItselfAfterItsCountdown() {
        val (activity, _) = open()
        val award = UserProfile().apply {
            uid = "user"; awardBalance = 0.5; awardExp = 30; awardMovieTicket = 1; statusInfo = DramaEpisodeInfo()
        }
        val first = activity.successMovieTicketDramaDialog1.apply { touchListener = award; show() }
        val second = activity.successMovieTicketDramaDialog2.apply { touchListener = award; show() }
        idle()
        assertEquals("+0.5", first.findViewById<TextView>(R.id.tv_balance_num).text.toString())
        assertEquals("+30", second.findViewById<TextView>(R.id.tv_exp_num).text.toString())

        val third = activity.successMovieTicketDramaDialog3.apply { touchListener = award; show() }
        idleWhile(10_000) { third.isShowing }
        assertFalse(third.isShowing)
    }

    @Test
    fun theUnlockDialogsAutoOpenCountdownStartsAgainEachTimeItIsShown() {
        val (activity, _) = open()
        index(JSONObject().put("fastAdConfig", JSONObject().put("redPacketAutoOpenSec", 3)).put("configInfo", JSONObject()))
        val dialog = UnlockDramaDialog(activity).apply { enableStartOpenTimber(true) }
        dialog.show(activity.dramaItem, activity.dramaItem!!.getEpisode(3), 1)
        idleWhile(10_000) { dialog.isShowing }
        assertFalse(dialog.isShowing)

        dialog.show(activity.dramaItem, activity.dramaItem!!.getEpisode(3), 1)
        idleWhile(2_000) { dialog.isShowing }
        assertTrue(dialog.isShowing)
    }
}

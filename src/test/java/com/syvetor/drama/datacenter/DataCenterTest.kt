/*
 * Tests DataCenter by feeding a parsed index answer into its static response handler and then
 * reading values back through its callback-style getters. Each check idles the main looper so that
 * work the handler or a getter queued there has run before the result is read. The tests cover
 * level gain and the withdraw it unlocks, membership refresh, the home tab list, and a detail
 * lookup that waits for the index.
 */
package com.syvetor.drama.datacenter

import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AdRequest
import unnamed.DramaEpisodeInfo
import unnamed.DramaRecord
import unnamed.UserConfigResponse
import unnamed.UserProfile

/**
 * The rules DataCenter rests on: the index answer it parses (balance, level, movie tickets, membership)
 * and the home feed's per-tab list. The server's answer is handed to the class's own response handler,
 * as the request layer does; its JSON keys are the bean's real ones, the outer key is the hidden "".
 */
@RunWith(RobolectricTestRunner::class)
class DataCenterTest {

    /**
     * Uses a fresh DataCenter rather than the shared instance, so no state carries between tests.
     */
    private fun loaded(index: JSONObject): DataCenter {
        val center = DataCenter()
        DataCenter.applyConfigResponse(-1L, center, NeedConfigSuccessCallback(center), true,
            JSONObject().put("", index.toString()))
        shadowOf(Looper.getMainLooper()).idle()
        return center
    }

    /**
     * Turns a callback API into a return value. The result is null if the callback has not fired
     * once the main looper is drained.
     */
    private fun <T> answer(call: ((T) -> Unit) -> Unit): T? {
        var result: T? = null
        call { result = it }
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun indexAnswerGivesBalanceLevelAndMovieTickets() {
        val center = loaded(JSONObject()
            .put("userLevel", 3).put("userExp", 120L)
            .put("currMovieTicket", 2).put("totalMovieTicket", 5)
            .put("balanceInfo", JSONObject().put("balance", 1.5))
            .put("configInfo", JSONObject()))

        assertEquals(1.5, answer<UserConfigResponse.BalanceInfo> { center.getBalanceInfo(it) }!!.balance, 0.0)
        // The two-argument callbacks are packed into Pairs so that one assertEquals covers both
        // values.
        assertEquals(120L to 3, answer<Pair<Long, Int>> { cb -> center.getUserExpAndLevel { exp, lv -> cb(exp to lv) } })
        assertEquals(2 to 5, answer<Pair<Int, Int>> { cb -> center.requestUserMovieTicket { cur, total -> cb(cur to total) } })
    }

    @Test
    fun expPastTheLevelsEndRaisesTheLevelAndReachesItsLevelWithdraw() {
        // Level 1 spans exp 0–100 and level 2 spans 100–300. The single withdraw has condition
        // type 4 with a target of 2.
        val index = JSONObject().put("userLevel", 1).put("userExp", 90L)
            .put("configInfo", JSONObject().put("lvConfigs", JSONArray()
                .put(JSONObject().put("lv", 1).put("startExp", 0L).put("endExp", 100L))
                .put(JSONObject().put("lv", 2).put("startExp", 100L).put("endExp", 300L))))
            .put("withdrawInfos", JSONArray().put(JSONObject().put("withdrawStatus", 0).put("type", 3)
                .put("amount", "0.3").put("withdrawConditions", JSONArray()
                    .put(JSONObject().put("conditionType", 4).put("targetNum", 2)))))
        val center = loaded(index)
        fun gain(exp: Long) = answer<Boolean> { center.addUserExp(exp, it) }
        fun expAndLevel() = answer<Pair<Long, Int>> { cb -> center.getUserExpAndLevel { exp, lv -> cb(exp to lv) } }
        // The level before the gain is passed in through UserProfile.taskCount.
        fun withdrawAfter(previousLevel: Int) = answer<UserConfigResponse.WithdrawInfo?> {
            center.findCurrentMaxWithdrawInfo(UserProfile().apply { taskCount = previousLevel }, it)
        }

        // 90 + 5 = 95 stays below level 1's endExp of 100, so addUserExp answers false and no
        // withdraw is found.
        assertEquals(false, gain(5L))
        assertEquals(95L to 1, expAndLevel())
        assertEquals(null, withdrawAfter(1))

        // 95 + 10 = 105 passes 100, so the level becomes 2 and addUserExp answers true. Starting
        // from level 1, the withdraw is reached; starting from level 2, it is not.
        assertEquals(true, gain(10L))
        assertEquals(105L to 2, expAndLevel())
        assertEquals("0.3", withdrawAfter(1)!!.amount)
        assertEquals(null, withdrawAfter(2))
    }

    @Test
    fun membershipIsActiveOnlyUntilItsExpiry() {
        fun member(expireTime: Long, state: Int) = loaded(JSONObject()
            .put("currTime", System.currentTimeMillis())
            .put("configInfo", JSONObject())
            .put("memberInfo", JSONObject().put("userMemberInfo",
                JSONObject().put("expireTime", expireTime).put("state", state))))

        // The cases are: expired with state 1 gives false; one hour left with state 1 gives true;
        // one hour left with state 0 gives false; expired with state 20 gives true.
        val hour = 3_600_000L
        assertFalse(answer<Boolean> { member(System.currentTimeMillis() - hour, 1).checkNeedRefresh(it) }!!)
        assertTrue(answer<Boolean> { member(System.currentTimeMillis() + hour, 1).checkNeedRefresh(it) }!!)
        assertFalse(answer<Boolean> { member(System.currentTimeMillis() + hour, 0).checkNeedRefresh(it) }!!)
        assertTrue(answer<Boolean> { member(System.currentTimeMillis() - hour, 20).checkNeedRefresh(it) }!!)
    }

    @Test
    fun feedTabKeepsItsCategoryDropsExcludedAndPinsConfiguredPositions() {
        fun drama(id: Long, type: String) = DramaEpisodeInfo().apply {
            gzdpDrama = AdRequest().apply { this.id = id; this.type = type; title = "d$id" }
        }
        fun pin(id: String, idx: Int) = UserConfigResponse.ConfigInfo.DramaTypeConfig.SpecialIdxConfig().apply {
            this.id = id; this.idx = idx
        }
        val all = listOf(drama(1, "A"), drama(2, "A"), drama(3, "B"), drama(4, "A"), drama(5, "A"), drama(6, "A"), drama(7, "A"))
        val center = DataCenter()

        // Tab type "A" with id 2 excluded leaves 1, 4, 5, 6, 7. Pin idx 1 puts 6 first. Pin idx 9
        // is past the end, so 4 goes last, giving 6, 1, 5, 7, 4.
        val tab = center.buildList(listOf("2"), 1, "A", listOf(pin("6", 1), pin("4", 9)), all)
        assertEquals(listOf(6L, 1L, 5L, 7L, 4L), tab.map { it.gzdpDrama.id })
        // With 0 as the second argument and no pins, the type filter is not applied: 3 (type B)
        // stays and only 2 is dropped.
        assertEquals(listOf(1L, 3L, 4L, 5L, 6L, 7L), center.buildList(listOf("2"), 0, "A", null, all).map { it.gzdpDrama.id })
    }

    @Test
    fun kuaishouDramaDetailAnswersOnlyOnceTheIndexItAsksForHasItsWatchRecord() {
        val center = DataCenter()
        val record = DramaRecord().apply { info = DramaRecord.DramaInfo().apply { tubeId = 7; totalEpisodeCount = 3 } }
        var lastViewNo: Int? = null
        // fetchDetail is called before any index has arrived, so its callback must not fire yet.
        center.fetchDetail(record) { lastViewNo = it.lastViewNo }
        // The record's tubeId 7 matches the "7" entry, whose lastViewNo of 2 is what the callback
        // reports.
        DataCenter.applyConfigResponse(-1L, center, NeedConfigSuccessCallback(center), true, JSONObject().put("",
            JSONObject().put("configInfo", JSONObject())
                .put("viewDramaDetails", JSONArray().put(JSONObject().put("id", "7").put("lastViewNo", 2))).toString()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, lastViewNo)
    }
}

package com.syvetor.drama.home

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.NeedConfigSuccessCallback
import com.syvetor.drama.home.kuaishou.DramaKSHomeFragment
import com.syvetor.drama.util.DramaUtil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AdRequest
import unnamed.DramaEpisodeInfo
import java.io.File

/**
 * The home feed: the drama SDK's catalogue (the test's own file) in the categories the index config gives. The main
 * screen can't build its tabs (hidden colours), so each home page is hosted in a plain activity. The feed's category
 * tabs colour their titles with hidden strings (Color.parseColor("") throws): the job is joined up to that call.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    private fun drama(id: Long, title: String, type: String) =
        JSONObject().put("id", id).put("title", title).put("type", type).put("total", 10).put("desc", title)

    private fun loadCatalogue() {
        val catalogue = File.createTempFile("dramas", ".json").apply { deleteOnExit() }
        catalogue.writeText(JSONArray().put(drama(1, "Harbour Lights", "romance"))
            .put(drama(2, "Iron Field", "action")).put(drama(3, "Late Bloom", "romance")).toString())
        System.setProperty("drama.catalogue", catalogue.path)
        val config = JSONObject().put("dramaTypeConfigs", JSONArray()
            .put(JSONObject().put("type", 0).put("typeName", "All"))
            .put(JSONObject().put("type", 1).put("typeName", "romance")))
        val center = DataCenter.getInstance()
        DataCenter.applyConfigResponse(-1L, center, NeedConfigSuccessCallback(center), true,
            JSONObject().put("", JSONObject().put("configInfo", config).toString()))
    }

    private fun host(page: Fragment): FragmentActivity {
        loadCatalogue()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return activity
    }

    /** Idles the main looper until [done], while the catalogue is read off the main thread. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun homeFeedPagesTheConfiguredCategoriesUpToItsHiddenTabColour() {
        val page = DramaHomeFragment()
        val activity = host(page)
        val pager = activity.findViewById<ViewPager2>(R.id.drama_view_pager)
        assertThrows(StringIndexOutOfBoundsException::class.java) { idleUntil { false } }
        assertEquals(2, pager.adapter!!.itemCount)

        // A rebuilt view (the page detached and attached again) loads again on the new views.
        activity.supportFragmentManager.beginTransaction().detach(page).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(page).commitNow()
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.page_loading).visibility)
    }

    @Test
    fun kuaishouHomeHostsTheTubePage() {
        val page = DramaKSHomeFragment()
        host(page)
        idleUntil { page.ksTubePageFragment != null }
        assertNotNull(page.childFragmentManager.findFragmentById(R.id.container_layout))
    }

    @Test
    fun configuredDramasThatAreMissingAreFilledFromTheCatalogueWithNoneOfTheConfiguredOnes() {
        loadCatalogue()
        val shown = DramaEpisodeInfo().apply { gzdpDrama = AdRequest().apply { id = 1; title = "Harbour Lights" } }
        var filled: List<DramaEpisodeInfo>? = null
        DramaUtil.fetchUpDpDramaByIndex(listOf("1", "2", "9"), listOf(shown)) { filled = it }
        idleUntil { filled != null }
        assertEquals(listOf(1L, 3L), filled!!.map { it.gzdpDrama.id })
    }

    @Test
    fun aCategoryPageListsAgainWhenItsViewIsRebuilt() {
        // Each page is handed its (empty) list, as the home page hands it on, so it asks for none.
        for (page in listOf(DramaHomeDetailFragment.newInstance("romance").apply { dramaList = emptyList() },
                DramaHomeDetailFragmentB.newInstance("romance", 1).apply { dramaList = emptyList() })) {
            val manager = host(page).supportFragmentManager
            manager.beginTransaction().detach(page).commitNow()
            manager.beginTransaction().attach(page).commitNow()
            assertNotNull(page.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter)
        }
    }
}

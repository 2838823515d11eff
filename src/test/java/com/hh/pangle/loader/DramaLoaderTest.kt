package com.hh.pangle.loader

import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AdRequest
import java.io.File

/**
 * The drama SDK adapter's loader, under the home feed and the watch history: the whole catalogue (the test's own
 * file), page after page, as the app's drama beans, and dramas by id in the order asked.
 */
@RunWith(RobolectricTestRunner::class)
class DramaLoaderTest {

    private val saved = System.getProperty("drama.catalogue")

    @After
    fun restore() {
        System.setProperty("drama.catalogue", saved)
    }

    @Test
    fun catalogueAndDramasByIdComeBackAsTheAppsDramas() {
        val file = File.createTempFile("dramas", ".json").apply { deleteOnExit() }
        file.writeText(JSONArray((1..3).map {
            JSONObject().put("id", 10L + it).put("title", "Drama $it").put("type", "t$it").put("total", 20 + it)
        }).toString())
        System.setProperty("drama.catalogue", file.path)

        var all: List<AdRequest> = emptyList()
        DramaLoader().requestFirstDramaPage { all = it }
        assertEquals(listOf(11L, 12L, 13L), all.map { it.id })
        assertEquals(listOf("Drama 2", "t2", 22), listOf(all[1].title, all[1].type, all[1].total))

        var byId: List<AdRequest> = emptyList()
        DramaLoader().requestDramasByIds(listOf(13L, 11L)) { byId = it }
        assertEquals(listOf("Drama 3", "Drama 1"), byId.map { it.title })
    }

    @Test
    fun aKuaishouDramaThatCannotBeFetchedIsAnsweredWithNone() {
        System.setProperty("drama.catalogue", File("no-such-catalogue.json").path)
        var answered = false
        DramaKSLoader().requestDrama(RuntimeEnvironment.getApplication(), 0L, 11L) { answered = it == null }
        assertTrue(answered)
    }
}

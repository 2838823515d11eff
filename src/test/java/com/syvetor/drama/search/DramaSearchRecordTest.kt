/*
 * Checks that a flow layout already holding ten tags puts a new tag first and drops the last one,
 * when the add comes before the main looper has idled.
 */
package com.syvetor.drama.search

import android.os.Looper
import com.syvetor.drama.view.SearchFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The search page's record of past keys (DramaSearchActivity's flow layout): ten at most, the newest first. */
@RunWith(RobolectricTestRunner::class)
class DramaSearchRecordTest {

    @Test
    fun aNewKeyBeforeTheSavedRecordsAreDrawnDropsTheOldest() {
        val records = SearchFlowLayout(RuntimeEnvironment.getApplication())
        records.setFlowLayoutTags((1..10).map { "key$it" })
        assertTrue(records.addTag("new"))
        // Idling runs what the layout posted to the main looper, so the assertion sees the settled
        // list.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("new") + (1..9).map { "key$it" }, records.flowLayoutTags)
    }
}

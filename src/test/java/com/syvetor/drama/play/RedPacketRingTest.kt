/*
 * Checks, under Robolectric, that a ring whose arc animation is cancelled never runs the end
 * callback passed to playArc, even after the main looper's clock moves five seconds on.
 */
package com.syvetor.drama.play

import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The ring that counts the player's double-it red-packet circles. */
@RunWith(RobolectricTestRunner::class)
class RedPacketRingTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aCancelledDoubleItRingDoesNotRunItsEndAction() {
        val ring = DoubleItRedEnvelopeCirqueView(context)
        var ended = false
        ring.playArc(1, 2, {}, { ended = true })
        ring.cancelAnimation()
        // Five seconds of main-looper time lets any delayed end callback run if it were still
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(ended)
    }
}

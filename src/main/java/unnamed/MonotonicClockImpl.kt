/*
 * Reads the clock with System.nanoTime. Readings mean something only when compared with each other
 * inside one process, never as wall time.
 */
package unnamed

import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds

/** The monotonic clock behind TimeSource.MonotonicTimeSource: readings are System.nanoTime() values. */
object MonotonicClockImpl {
    fun readNanos(): Long = System.nanoTime()

    /**
     * Example: a reading 1_500_000 ns ago gives 1.5 ms.
     */
    fun elapsedFrom(reading: Long): Duration = (readNanos() - reading).nanoseconds

    fun plusNanos(reading: Long, duration: Duration): Long = reading + duration.inWholeNanoseconds

    override fun toString(): String = "TimeSource(System.nanoTime())"
}

/*
 * Supplies time marks; the monotonic source wraps each raw Long reading from MonotonicClockImpl in
 * a value class and delegates elapsed time and shifting to that clock.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.jvm.JvmInline
import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlin.time.TimeMark

/**
 * Source of time marks.
 */
@SinceKotlin("1.3")
@ExperimentalTime
interface TimeSource {
    /** Returns a time mark denoting the current point of time. */
    fun now(): TimeMark

    companion object
    object MonotonicTimeSource : TimeSource {

        fun readNanos(): Long = MonotonicClockImpl.readNanos()

        override fun now(): ValueTimeMark = ValueTimeMark(readNanos())

        override fun toString(): String = MonotonicClockImpl.toString()

        @JvmInline
        @SinceKotlin("1.7")
        @ExperimentalTime
        value class ValueTimeMark(@PublishedApi internal val reading: Long) : TimeMark {
            override fun elapsedNow(): Duration = MonotonicClockImpl.elapsedFrom(reading)

            // Zero elapsed time counts as passed, and hasNotPassedNow is its exact negation.
            override fun hasPassedNow(): Boolean = !elapsedNow().isNegative()
            override fun hasNotPassedNow(): Boolean = elapsedNow().isNegative()

            override fun plus(duration: Duration): TimeMark = plusMark(duration)

            // Subtraction reuses plusMark with the negated duration, so both directions go through
            // MonotonicClockImpl.plusNanos.
            override fun minus(duration: Duration): TimeMark = plusMark(-duration)

            fun plusMark(duration: Duration): ValueTimeMark =
                ValueTimeMark(MonotonicClockImpl.plusNanos(reading, duration))
        }
    }
}

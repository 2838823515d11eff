package unnamed

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Converts this [java.time.Duration] value to a [Duration] value.
 */
@SinceKotlin("1.6")
private fun java.time.Duration.toKotlinDuration(): Duration =
    seconds.toDuration(DurationUnit.SECONDS) + nano.toDuration(DurationUnit.NANOSECONDS)

/**
 * Converts this [Duration] value to a [java.time.Duration] value.
 */
@SinceKotlin("1.6")
private fun Duration.toJavaDuration(): java.time.Duration =
    toComponents { seconds, nanos -> java.time.Duration.ofSeconds(seconds, nanos.toLong()) }

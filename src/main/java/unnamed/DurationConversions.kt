package unnamed

import kotlin.time.DurationUnit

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
    java.time.Duration.ofSeconds(inWholeSeconds, nanosecondsComponent.toLong())

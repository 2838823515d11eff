/*
 * Tracks the time between successive log calls in shared process-wide state: the first call only
 * records a timestamp, and later calls count themselves and measure the elapsed milliseconds.
 */
package unnamed

/**
 * describe :LogTimer
 */
object LogTimer {
    @JvmField
    val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private var lastLogTime: Long = 0
    private var logCount: Int = 1

    fun log(message: String) {
        val thisLogTime = System.currentTimeMillis()
        // Zero marks that no call has happened yet.
        if (lastLogTime == 0L) {
            lastLogTime = thisLogTime
            val logText = "$message${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
        } else {
            logCount++
            val logText = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$logCount,$message${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${thisLogTime-lastLogTime}"
        }
        lastLogTime = thisLogTime
    }
}

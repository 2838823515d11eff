package unnamed

/**
 * describe :LogTimer
 */
object LogTimer {
    @JvmField
    val TAG: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private var lastLogTime: Long = 0
    private var logCount: Int = 1

    fun log(message: String) {
        val thisLogTime = System.currentTimeMillis()
        if (lastLogTime == 0L) {
            lastLogTime = thisLogTime
            val logText = "$message${StringFog.decrypt(byteArrayOf(), byteArrayOf())}"
        } else {
            logCount++
            val logText = "${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$logCount,$message${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${thisLogTime-lastLogTime}"
        }
        lastLogTime = thisLogTime
    }
}

package unnamed

/** Logs the message at debug level under this string as the tag. */
fun String.logD(message: String) {
    // Dropped unless YgLog's debugging is on, like every debug line.
    YgLog.debug(this, message)
}

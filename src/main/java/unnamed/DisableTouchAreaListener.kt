package unnamed

interface DisableTouchAreaListener {
    /**
     * True turns back-press handling on, and false turns it off.
     */
    fun enableOnBackPressed(enable: Boolean)
}

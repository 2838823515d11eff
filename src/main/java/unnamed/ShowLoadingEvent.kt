package unnamed

/** EventBus event: the player shows a loading hint; type -1 hides it again after a second. */
class ShowLoadingEvent {
    /**
     * Defaults are type 0 and an empty hint, never null.
     */
    var type: Int = 0
    var hint: String = ""
}

package unnamed

/** The Kuaishou player's presenter: the tube page keeps its own state, so it has nothing to follow. */
class KSDramaPlayPresenter : LifecycleCallback {
    /**
     * All three lifecycle methods are empty, so forwarding calls here has no effect.
     */
    override fun resume() {
    }

    override fun pause() {
    }

    override fun destroy() {
    }
}

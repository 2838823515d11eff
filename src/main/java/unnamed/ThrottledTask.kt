package unnamed

class ThrottledTask(@JvmField val checkTask: Runnable) : DelayedTaskBase() {
  @JvmField @Volatile var ready = true

  // Runs the check after 500 ms; further requests are ignored until it has run.
  override fun scheduleCheck() {
    if (!ready) {
      return
    }
    ready = false
    handler.removeCallbacks(checkTask)
    handler.postDelayed({
      checkTask.run()
      ready = true
    }, 500)
  }
}

package unnamed

/** EventBus event of the player: status 0 pauses the playing episode, 1 resumes it. */
class DramaEvent(@JvmField val status: Int)

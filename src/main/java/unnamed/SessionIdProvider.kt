package unnamed

import java.util.UUID

/** A new id for one viewing session of the player. */
object SessionIdProvider {
    @JvmStatic
    fun newSessionId(): String = UUID.randomUUID().toString()
}

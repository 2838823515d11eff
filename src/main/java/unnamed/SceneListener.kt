/*
 * Single-method listener notified with a scene name whenever the scene changes.
 */
package unnamed

/**
 * describe :SceneListener
 */
interface SceneListener {
    fun onSceneChanged(scene: String)
}

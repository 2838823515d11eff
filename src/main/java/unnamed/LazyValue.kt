/*
 * A possibly deferred value plus a flag saying whether it is computed yet.
 */
package unnamed

interface LazyValue<T> {
    val value: T
    val isInitialized: Boolean
}

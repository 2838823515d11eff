/*
 * Marker interface that adds nothing to BaseResult beyond its own type.
 */
package unnamed

interface TaskApi : BaseResult {
}

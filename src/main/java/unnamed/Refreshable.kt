/*
 * A BaseResult that can additionally be asked to refresh.
 */
package unnamed

interface Refreshable : BaseResult {
    fun refresh()
}

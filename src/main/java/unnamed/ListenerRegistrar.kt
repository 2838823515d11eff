/*
 * A BaseResult that also accepts a ParamsListener through addListener.
 */
package unnamed

interface ListenerRegistrar : BaseResult {
    fun addListener(listener: ParamsListener)
}

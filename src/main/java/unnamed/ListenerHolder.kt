/*
 * Keeps one listener slot: addListener overwrites it and removeListener clears it to null.
 */
package unnamed

interface ListenerHolder {
    fun setListener(eventListener: ParamsListener?)
    fun getListener(): ParamsListener?
    fun addListener(eventListener: ParamsListener) {
        setListener(eventListener)
    }

    fun removeListener() {
        setListener(null)
    }
}

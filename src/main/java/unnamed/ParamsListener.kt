/*
 * Callback for events made of a key and an optional string-to-string parameter map.
 */
package unnamed

interface ParamsListener {
    fun onEvent(key: String, params: Map<String, String>?)

}
